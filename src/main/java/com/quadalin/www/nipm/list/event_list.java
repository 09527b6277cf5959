/*
 * Plain data holder for one event row, with nine String fields, each read and written through a
 * getter and setter that do no checking. Any field not set stays null.
 */
package com.quadalin.www.nipm.list;

public class event_list {

    private String id;


    /**
     * Start and end times are kept as raw text; nothing here parses them or checks that the end
     * comes after the start.
     */
    private String event_stime;
    private String event_etime;
    private String event_name;
    private String e_pic;
    /**
     * Holds a single String value; it is not a reference to the speaker_list type in this package.
     */
    private String speaker_list;
    private String events_date;
    /**
     * Status is text, so callers compare it as a string rather than a number.
     */
    private String event_status;
    private String event_sname;


    public String getId() {
        return id;
    }

    public String getEvent_stime() {
        return event_stime;
    }

    public String getEvent_etime() {
        return event_etime;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getE_pic() {
        return e_pic;
    }

    public String getSpeaker_list() {
        return speaker_list;
    }

    public String getEvents_date() {
        return events_date;
    }

    public String getEvent_status() {
        return event_status;
    }

    public String getEvent_sname() {
        return event_sname;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setEvent_stime(String event_stime) {
        this.event_stime = event_stime;
    }

    public void setEvent_etime(String event_etime) {
        this.event_etime = event_etime;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setE_pic(String e_pic) {
        this.e_pic = e_pic;
    }

    public void setSpeaker_list(String speaker_list) {
        this.speaker_list = speaker_list;
    }

    public void setEvents_date(String events_date) {
        this.events_date = events_date;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setEvent_sname(String event_sname) {
        this.event_sname = event_sname;
    }




}
