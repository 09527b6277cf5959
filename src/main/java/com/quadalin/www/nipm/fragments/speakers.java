/*
 * Lists speakers fetched from the server in a RecyclerView. onActivityCreated registers this
 * fragment as the listener of a JsonServiceHelper and an alertdialog and sets up the list. It then
 * sends one request tagged "spk", or shows an offline message when alert reports no network.
 * onResponse rebuilds sk_lists from the reply's "data" array and sets a new sk_adapter when the
 * status is "1"; otherwise it hides the list and shows a message. onError only hides the spinner
 * and logs the error.
 */
package com.quadalin.www.nipm.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.quadalin.www.nipm.adapter.sk_adapter;
import com.quadalin.www.nipm.list.sk_list;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class speakers extends Fragment implements View.OnClickListener, IServiceListener,IAlertListener {
    RecyclerView recyclerView;
    TextView n_err;
    ProgressBar n_pb;
    /**
     * Cleared and refilled on each "spk" reply, and each adapter is built over this same list.
     */
    List<sk_list> sk_lists;
    JsonServiceHelper serviceHelper;
    alertdialog alert;
    String TAG = "Push";

    public speakers() {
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
        return inflater.inflate(R.layout.fragment_speakers, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        serviceHelper = new JsonServiceHelper(getActivity());
        alert = new alertdialog(getActivity());

        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);

        // These ids (e_list, pb, err) are the same ones events_list uses, and they are looked up
        // on the activity, so the first match in the activity's layout wins.
        recyclerView = (RecyclerView)getActivity().findViewById(R.id.e_list);

        n_pb = (ProgressBar)getActivity().findViewById(R.id.pb);
        n_err = (TextView)getActivity().findViewById(R.id.err);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        sk_lists = new ArrayList<>();

        // Connectivity is checked through alertdialog rather than locally. When offline, no
        // request is sent and nothing retries later.
        if (alert.isNetworkAvailable()) {

            getData();
        }else{
            n_pb.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            n_err.setVisibility(View.VISIBLE);
            n_err.setText("No Network Connection");
        }

    }

    /**
     * Shows the spinner, then sends an empty body to Api.speaker_list. Both onResponse and onError
     * hide the spinner again under the "spk" tag.
     */
    public void getData(){
        n_pb.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        serviceHelper.JsonObjectRequest(Api.speaker_list,jsonObject,"spk");
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, and no view in this class is given this listener.
        switch (v.getId()){

        }
    }

    @Override
    public void onResponse(JSONObject response, String type) {
        switch (type){
            case "spk":
                try {
                    // The spinner is hidden first, so every reply path, including a JSON error,
                    // ends with it off.
                    n_pb.setVisibility(View.GONE);
                    sk_lists.clear();
                    // Only a status of "1" fills the list. An empty data array still sets an
                    // adapter, which shows an empty list.
                    if (response.getString("status").equals("1")) {

                        JSONArray speaker_array = response.getJSONArray("data");
                        for (int i = 0; i < speaker_array.length(); i++) {

                            JSONObject jsonobject = speaker_array.getJSONObject(i);

                            sk_list speaker = new sk_list();

                            speaker.setSpk_id(jsonobject.getString("id"));
                            speaker.setSpk_name(jsonobject.getString("name"));
                            speaker.setSpk_title(jsonobject.getString("title"));
                            // Every item must have both "company" and "description". A missing key
                            // throws and stops the loop, leaving the speakers read so far in
                            // sk_lists but setting no new adapter.
                            speaker.setSpk_cmp(jsonobject.getString("company"));
                            speaker.setSpk_desc(jsonobject.getString("description"));
                            speaker.setSpk_img(jsonobject.getString("img"));

                            sk_lists.add(speaker);
                        }

                        sk_adapter adapter = new sk_adapter(sk_lists, getActivity());
                        recyclerView.setAdapter(adapter);

                    } else {

                        n_pb.setVisibility(View.GONE);
                        // The list stays GONE after this, because nothing in this class shows it
                        // again.
                        recyclerView.setVisibility(View.GONE);
                        n_err.setVisibility(View.VISIBLE);
                        n_err.setText("No Notification Sent");
                    }
                } catch (JSONException e) {
                    n_pb.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String error, String type) {
        switch (type){
            case "spk":
                n_pb.setVisibility(View.GONE);
                // Nothing is shown to the user, and the error view keeps whatever state it had.
                Log.d(TAG, "Error: "+error);
                break;
        }
    }

    @Override
    public void onclick(DialogInterface dialog, String type) {
        // Both known dialog types dismiss the dialog, and any other type is ignored here.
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
