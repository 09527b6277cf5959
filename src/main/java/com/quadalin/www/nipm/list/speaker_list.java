/*
 * Plain data holder linking a speaker to an event and a rating, with seven String fields behind
 * getters and setters that assign values directly. Unset fields are null.
 */
package com.quadalin.www.nipm.list;

public class speaker_list {

    private String spk_id;
    private String spk_title;
    private String spk_img;
    private String spk_name;
    /**
     * Event id, kept as text alongside the speaker's own id.
     */
    private String e_id;
    /**
     * Rating is kept as a String, so any numeric use needs parsing by the caller.
     */
    private String rating;
    /**
     * A separate field from spk_name; the two are stored and returned independently.
     */
    private String spk_names;

    public String getSpk_id() {
        return spk_id;
    }

    public String getSpk_title() {
        return spk_title;
    }

    public String getSpk_img() {
        return spk_img;
    }

    public String getSpk_name() {
        return spk_name;
    }

    public String getE_id() {
        return e_id;
    }

    public String getRating() {
        return rating;
    }

    public String getSpk_names() {
        return spk_names;
    }

    public void setSpk_id(String spk_id) {
        this.spk_id = spk_id;
    }

    public void setSpk_title(String spk_title) {
        this.spk_title = spk_title;
    }

    public void setSpk_img(String spk_img) {
        this.spk_img = spk_img;
    }

    public void setSpk_name(String spk_name) {
        this.spk_name = spk_name;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSpk_names(String spk_names) {
        this.spk_names = spk_names;
    }

}
