/*
 * Plain data holder for one speaker's profile, with six String fields exposed through getters and
 * setters that store values as given. Unset fields are null.
 */
package com.quadalin.www.nipm.list;

public class sk_list {

    /**
     * Kept as a String like every other field, so callers compare ids with equals, not ==.
     */
    private String spk_id;
    private String spk_name;
    private String spk_title;
    private String spk_cmp;
    private String spk_desc;
    /**
     * Stored as given; this class does no image loading or checking.
     */
    private String spk_img;

    public String getSpk_id() {
        return spk_id;
    }

    public String getSpk_name() {
        return spk_name;
    }

    public String getSpk_title() {
        return spk_title;
    }

    public String getSpk_cmp() {
        return spk_cmp;
    }

    public String getSpk_desc() {
        return spk_desc;
    }

    public String getSpk_img() {
        return spk_img;
    }


    public void setSpk_id(String spk_id) {
        this.spk_id = spk_id;
    }

    public void setSpk_name(String spk_name) {
        this.spk_name = spk_name;
    }

    public void setSpk_title(String spk_title) {
        this.spk_title = spk_title;
    }

    public void setSpk_cmp(String spk_cmp) {
        this.spk_cmp = spk_cmp;
    }

    public void setSpk_desc(String spk_desc) {
        this.spk_desc = spk_desc;
    }

    public void setSpk_img(String spk_img) {
        this.spk_img = spk_img;
    }

}
