/*
 * Fetches the notification log from the server and shows it as a list, with a spinner while
 * loading and a text message when offline or when the server reports nothing. onActivityCreated
 * registers the fragment as listener on both the JsonServiceHelper and the alertdialog, finds the
 * views and, if a network is available, calls getData, which posts under the key "Push_info". The
 * matching reply arrives in onResponse, or in onError on failure. Each successful reply rebuilds
 * push_lists and attaches a new push_adapter. Separately, createdb makes sure a local SQLite table
 * named notification exists.
 */
package com.quadalin.www.nipm.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.adapter.push_adapter;
import com.quadalin.www.nipm.list.push_list;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class user_notification extends Fragment implements IServiceListener, IAlertListener {

    /**
     * Log tag used by onError.
     */
    String TAG = "Push";
    JsonServiceHelper serviceHelper;
    alertdialog alert;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; it is emptied and refilled on every "Push_info" reply.
     */
    List<push_list> push_lists;
    ProgressBar n_pb;
    TextView n_err;
    /**
     * Only assigned inside createdb, which closes it before returning, so it cannot be used
     * afterwards without reopening.
     */
    SQLiteDatabase db;
    String dates;
    FloatingActionButton send;

    public user_notification() {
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
        return inflater.inflate(R.layout.fragment_user_notification, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both helpers must call back into this fragment before getData runs, or the reply and
        // dialog clicks would not reach onResponse, onError and onclick.
        serviceHelper = new JsonServiceHelper(getActivity());
        alert = new alertdialog(getActivity());
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        // Views are looked up through the activity, so this works only after the fragment's layout
        // is attached to it, which holds by onActivityCreated.
        recyclerView = getActivity().findViewById(R.id.n_list);
        n_pb = getActivity().findViewById(R.id.n_pb);
        n_err = getActivity().findViewById(R.id.n_err);
        send = getActivity().findViewById(R.id.send);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Must exist before any reply arrives, because onResponse calls clear on it.
        push_lists = new ArrayList<>();
        if (alert.isNetworkAvailable()) {
            getData();
        } else {
            // Offline: the list and spinner are hidden and only the message is shown; no request
            // is sent.
            n_pb.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            n_err.setVisibility(View.VISIBLE);
            n_err.setText("No Network Connection");
        }
        // Runs whether or not the request was sent.
        createdb();
    }

    public void createdb() {
        db = getActivity().openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
        // Every column is text. IF NOT EXISTS makes repeat calls on later fragment creations
        // harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS notification(title varchar,msg varchar,date varchar,status varchar);");
        db.close();

    }


    public void getData() {
        n_pb.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        // The body is an empty JSON object; the "Push_info" key is what routes the reply to the
        // matching case in onResponse or onError.
        serviceHelper.JsonObjectRequest(Api.push_log, jsonObject, "Push_info");
    }

    @Override
    public void onclick(DialogInterface dialog, String name) {
        // Both known dialog names only dismiss the dialog; any other name is ignored and the
        // dialog stays open.
        switch (name) {
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
        }

    }

    @Override
    public void onResponse(JSONObject response, String key) {
        switch (key) {

            case "Push_info":
                try {
                    // Clearing first stops a repeated request from appending duplicate rows.
                    push_lists.clear();
                    n_pb.setVisibility(View.GONE);
                    // status is compared as the string "1"; a missing "status" or "data" key
                    // throws JSONException and falls to the catch.
                    if (response.getString("status").equals("1")) {
                        JSONArray datas = response.getJSONArray("data");
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject jsonObject = datas.getJSONObject(i);
                            push_list push_list = new push_list();
                            push_list.setTitle(jsonObject.getString("title"));
                            push_list.setMsg(jsonObject.getString("msg"));
                            push_list.setDate(jsonObject.getString("date"));
                            // The status is set to "1" for every row, whatever the server sent.
                            push_list.setStatus("1");
                            push_lists.add(push_list);

                        }
                        push_adapter recycleradapter = new push_adapter(push_lists, getActivity());
                        recyclerView.setAdapter(recycleradapter);
                    } else {
                        n_pb.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        n_err.setVisibility(View.VISIBLE);
                        n_err.setText("No Notification");
                    }

                } catch (JSONException e) {
                    n_pb.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onError(String msg, String key) {
        switch (key) {


            case "Push_info":
                // A failed request just hides the spinner and logs; the user sees an empty screen
                // with no error text.
                n_pb.setVisibility(View.GONE);
                Log.d(TAG, "Error: " + msg);
                break;
        }
    }

}
