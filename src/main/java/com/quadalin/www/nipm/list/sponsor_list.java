package com.quadalin.www.nipm.list;

/**
 * Holds one sponsor's image address.
 */
public class sponsor_list {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
