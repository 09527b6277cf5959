/*
 * Plain holder for one notification entry: title, message, date and status are stored and returned
 * unchanged, with no parsing, checking or defaults, so unset fields read as null.
 */
package com.quadalin.www.nipm.list;

/**
 * Holds one push notification as plain strings.
 */
public class push_list {

    private String title;
    private String msg;
    private String date;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
