/*
 * Receives a request's JSON reply or error along with its request tag.
 */
package com.quadalin.www.nipm.Interfaces;

import org.json.JSONObject;

public interface IServiceListener {
    void onResponse(JSONObject jsonObject, String from);
    void onError(String error, String from);
}
