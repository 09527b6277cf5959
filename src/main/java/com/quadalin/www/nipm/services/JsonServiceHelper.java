package com.quadalin.www.nipm.services;

import android.content.Context;

import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.volley.MySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POSTs a JSON body through the app's request queue and hands the reply, or the failure, to the
 * listener together with the tag given for the request. The context is only used once a request
 * is sent, so the helper can be built before an activity is attached.
 */
public class JsonServiceHelper {
    private Context context;
    private IServiceListener listener;

    public JsonServiceHelper(Context context) {
        this.context = context;
    }

    public void setServiceListener(IServiceListener listener) {
        this.listener = listener;
    }

    public void JsonObjectRequest(String url, JSONObject body, final String tag) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response, tag);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString(), tag);
            }
        });
        // One attempt with a 120000 ms timeout, as the direct requests in the screens use.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(request);
    }
}
