/*
 * Fetches four overall totals (ID cards, kits, registrations, dinners) and shows them in four text
 * views. When the activity is created, onActivityCreated builds a JsonServiceHelper and an
 * alertdialog, registers this fragment as the listener of both, finds the views and sends one
 * request tagged "count". onResponse fills the views only when the reply's status is "1". onError
 * only logs failures for that tag. Dialog clicks of type "Network" or "serror" simply dismiss the
 * dialog.
 */
package com.quadalin.www.nipm.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import org.json.JSONException;
import org.json.JSONObject;

public class all_count extends Fragment implements IServiceListener,IAlertListener {
    /**
     * These views are looked up in onActivityCreated, so they are null until that runs; only
     * onResponse writes to them.
     */
    TextView total_idcard,total_kit,total_reg,total_dinner;
    JsonServiceHelper serviceHelper;
    alertdialog alert;
    String TAG ="count";
    public all_count() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_count, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        serviceHelper = new JsonServiceHelper(getActivity());
        alert = new alertdialog(getActivity());


        // Both helpers get this fragment as their listener before getdata() sends the request at
        // the end of this method, so the callbacks below are in place first.
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);

        // These are looked up on the whole activity, not on the inflated fragment view, so the ids
        // must be unique within the activity's current layout; if they are not, the first match
        // wins.
        total_idcard = (TextView)getActivity().findViewById(R.id.total_idcard);
        total_kit = (TextView)getActivity().findViewById(R.id.total_kit);
        total_reg = (TextView)getActivity().findViewById(R.id.total_reg);
        total_dinner = (TextView)getActivity().findViewById(R.id.total_dinner);

        getdata();
    }



    /**
     * Sends an empty JSON body to Api.overall_count. The "count" tag is the case that onResponse
     * and onError switch on.
     */
    public void getdata(){
        JSONObject object = new JSONObject();
        serviceHelper.JsonObjectRequest(Api.overall_count,object,"count");
    }



    @Override
    public void onResponse(JSONObject response, String type) {
        switch (type){
            case "count":
                try {

                    // A status other than "1" leaves the views unchanged. A missing key throws
                    // JSONException partway through. For example, if total_kit is absent,
                    // total_idcard and total_reg have already been set and the other two keep
                    // their old text.
                    if (response.getString("status").equals("1")) {
                        JSONObject jsonobject = response.getJSONObject("data");
                        total_idcard.setText(jsonobject.getString("total_idcard"));
                        total_reg.setText(jsonobject.getString("total_reg"));
                        total_kit.setText(jsonobject.getString("total_kit"));
                        total_dinner.setText(jsonobject.getString("total_dinner"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        break;
        }
    }

    @Override
    public void onError(String error, String type) {
        switch (type){
            case "count":
                // The error is only logged, so nothing on screen changes.
                Log.d(TAG, "Error: "+error);
                break;
        }
    }

    @Override
    public void onclick(DialogInterface dialog, String type) {
        // Both known dialog types just dismiss the dialog, and any other type is ignored here.
        switch (type){
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
        }
    }
}
