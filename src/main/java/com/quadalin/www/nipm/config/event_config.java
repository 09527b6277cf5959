/*
 * Holds the JSON keys read from the event list reply and the address that list is fetched from.
 */
package com.quadalin.www.nipm.config;

import com.quadalin.www.nipm.Api;

public class event_config {

    //JSON array name
    public static final String TAG_data = "data";

    public static final String TAG_date="date";
    public static final String TAG_status="status";

    public static final String DATA_URL = Api.Event_list_APi;

}
