/*
 * Shows sponsor images in a two-column grid and opens the experience-sharing screen from an image
 * button. Setup registers the fragment as listener on a JsonServiceHelper and an alertdialog. When
 * online, it then requests the sponsor list under the "sponsor" tag, and onResponse fills the list
 * and sets the adapter. Being offline, a request error or an unexpected status leaves the grid
 * hidden or empty, with no message shown.
 */
package com.quadalin.www.nipm.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadalin.www.nipm.Activity.share_exps;
import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.adapter.sponsor_adapter;
import com.quadalin.www.nipm.list.sponsor_list;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class about extends Fragment implements IServiceListener, IAlertListener, View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Cleared and refilled on each sponsor reply.
     */
    List<sponsor_list> sponsor_lists;

    String TAG="sponsor";

    JsonServiceHelper serviceHelper;
    alertdialog alert;
    ImageView share_exp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        serviceHelper = new JsonServiceHelper(getActivity());
        alert = new alertdialog(getActivity());
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);


        recyclerView = (RecyclerView) getActivity().findViewById(R.id.sp_list);
        // The share image is wired before the network check, so it works offline too.
        share_exp = (ImageView) getActivity().findViewById(R.id.share_exp);
        share_exp.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);

        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        sponsor_lists = new ArrayList<>();

        // Without a connection the grid is hidden and no request is made.
        if (alert.isNetworkAvailable()) {
            getData();
        } else {

            recyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * Posts an empty JSON body to the sponsor endpoint. The reply comes back through onResponse
     * tagged "sponsor".
     */
    public void getData() {

        JSONObject jsonObject = new JSONObject();

        serviceHelper.JsonObjectRequest(Api.sponsor_list, jsonObject, "sponsor");

    }

    @Override
    public void onclick(DialogInterface dialog, String tag) {
        switch (tag) {
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        switch (tag) {
            case "sponsor":
                try {
                    sponsor_lists.clear();

                    String status = response.getString("status");

                    // Here status "0" is the success value; any other status hides the grid.
                    if (status.equals("0")) {
                        JSONArray jsonArray = response.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Only each entry's img field is read. A missing field throws
                            // JSONException, and then no adapter is set.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            sponsor_list sponsor_list;
                            sponsor_list = new sponsor_list();

                            sponsor_list.setImg(jsonObject.getString("img"));

                            //adding the sponsor to the sponsor list
                            sponsor_lists.add(sponsor_list);

                        }


                        //creating adapter object and setting it to recyclerview
                        sponsor_adapter adapter = new sponsor_adapter(sponsor_lists, getActivity());
                        recyclerView.setAdapter(adapter);


                    } else {

                        recyclerView.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A failed sponsor request is only logged; the grid keeps whatever state it had.
     */
    @Override
    public void onError(String error, String tag) {
        switch (tag) {
            case "sponsor":
                Log.d(TAG, "Error: " + error);
                break;


        }

    }

    /**
     * Only the share image is handled; it opens share_exps, and other clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_exp) {

            startActivity(new Intent(getActivity(), share_exps.class));

        }
    }
}
