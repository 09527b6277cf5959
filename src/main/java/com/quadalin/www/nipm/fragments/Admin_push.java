/*
 * Lists the push notifications already sent and lets the admin send a new one. Setup creates a
 * JsonServiceHelper and an alertdialog, registers the fragment as listener on both, and requests
 * the log. Replies and errors come back through onResponse and onError, routed by the tag each
 * request was made with, "Push_info" or "push_notification". The send button opens a dialog whose
 * OK handler validates the title and message, stores them in the title and msg fields and calls
 * send_notification, which shows a blocking progress dialog and posts them. That progress dialog,
 * held in loading, is closed by the push_notification branches of onResponse and onError, so those
 * branches depend on send_notification having run first.
 */
package com.quadalin.www.nipm.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class Admin_push extends Fragment implements IAlertListener, IServiceListener, View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Rebuilt on each log reply: cleared, then refilled from the data array.
     */
    List<push_list> push_lists;
    ProgressBar n_pb;
    TextView n_err;
    /**
     * Set by the send dialog's OK handler and read by send_notification, which posts whatever they
     * hold at that moment.
     */
    String title, msg;
    String TAG = "Push";
    String smsg;
    JsonServiceHelper serviceHelper;
    /**
     * Created in send_notification and dismissed by the push_notification reply and error paths.
     * It stays null until a send has started.
     */
    ProgressDialog loading;
    FloatingActionButton send;
    alertdialog alert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_admin_push, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both listeners are registered before any request below is made.
        serviceHelper = new JsonServiceHelper(getActivity());
        alert = new alertdialog(getActivity());
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);


        recyclerView = (RecyclerView) getActivity().findViewById(R.id.n_list);
        n_pb = (ProgressBar) getActivity().findViewById(R.id.n_pb);
        n_err = (TextView) getActivity().findViewById(R.id.n_err);
        send = (FloatingActionButton) getActivity().findViewById(R.id.send);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        push_lists = new ArrayList<>();

        // Connectivity is checked through the alertdialog helper. When offline, no log request is
        // made and the error text replaces the list.
        if (alert.isNetworkAvailable()) {
            getData();
        } else {

            n_pb.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            n_err.setVisibility(View.VISIBLE);
            n_err.setText("No Network Connection");


        }

        send.setOnClickListener(this);
    }

    /**
     * Posts an empty JSON body to the push log endpoint. The reply comes back to onResponse under
     * the "Push_info" tag.
     */
    public void getData() {
        //Showing the progress bar
        n_pb.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        serviceHelper.JsonObjectRequest(Api.push_log, jsonObject, "Push_info");

    }

    /**
     * Both known dialog tags only close the dialog; any other tag is ignored.
     */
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
            case "Push_info":
                try {

                    //Hiding the progress bar
                    n_pb.setVisibility(View.GONE);

                    push_lists.clear();

                    String status = response.getString("status");

                    // Only status "1" produces a list. Each data entry needs title, msg and date,
                    // or getString throws and no adapter is set.
                    if (status.equals("1")) {
                        JSONArray json_array = response.getJSONArray("data");

                        for (int i = 0; i < json_array.length(); i++) {

                            JSONObject json_data = json_array.getJSONObject(i);

                            push_list push_list;
                            push_list = new push_list();

                            push_list.setTitle(json_data.getString("title"));
                            push_list.setMsg(json_data.getString("msg"));
                            push_list.setDate(json_data.getString("date"));
                            // Each logged entry gets status "1" here, whatever the server sent.
                            push_list.setStatus("1");


                            //adding the notification to the notification list
                            push_lists.add(push_list);

                        }


                        //creating adapter object and setting it to recyclerview
                        push_adapter adapter = new push_adapter(push_lists, getActivity());
                        recyclerView.setAdapter(adapter);


                    } else {
                        // Any other status is shown as no notifications sent.
                        n_pb.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        n_err.setVisibility(View.VISIBLE);
                        n_err.setText("No Notification Sent");
                    }

                } catch (JSONException e) {
                    n_pb.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            // This is the reply to send_notification. The progress dialog is closed first. The
            // server's message is then shown in a toast whether the status is "1" or not, so
            // success and failure differ only in the text.
            case "push_notification":
                loading.dismiss();
                try {
                    String status = response.getString("status");

                    switch (status) {
                        case "1":
                            smsg = response.getString("message");
                            Toast.makeText(getActivity(), smsg, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            smsg = response.getString("message");
                            Toast.makeText(getActivity(), smsg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Errors for both tags are logged. The send path also closes its progress dialog, while a
     * failed log load only hides the spinner and shows no error text.
     */
    @Override
    public void onError(String error, String tag) {
        switch (tag) {
            case "Push_info":
                n_pb.setVisibility(View.GONE);
                Log.d(TAG, "Error: " + error);
                break;

            case "push_notification":
                loading.dismiss();
                Log.d(TAG, "Error: " + error);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the send button is handled; clicks from any other view do nothing.
        if (id == R.id.send) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            // Inflated with a null parent because the AlertDialog supplies the container through
            // setView.
            View promptView = layoutInflater.inflate(R.layout.design_notification, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setView(promptView);

            final EditText title_s = (EditText) promptView.findViewById(R.id.title);
            final EditText msg_s = (EditText) promptView.findViewById(R.id.msg);

            TextView cancel = (TextView) promptView.findViewById(R.id.e_cancel);

            TextView ok = (TextView) promptView.findViewById(R.id.e_ok);


            // create an alert dialog
            final AlertDialog alertD = alertDialogBuilder.create();

            // OK keeps the dialog open with a Snackbar until both fields are non-empty. The title
            // is checked first, so when both are blank only "Enter Title" shows.
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        title = title_s.getText().toString();
                        msg = msg_s.getText().toString();
                        if (title.isEmpty()) {
                            Snackbar.make(v, "Enter Title", Snackbar.LENGTH_SHORT).show();
                        } else if (msg.isEmpty()) {
                            Snackbar.make(v, "Enter Message", Snackbar.LENGTH_SHORT).show();
                        } else {
                            // Dismissed before sending, so the progress dialog opened by
                            // send_notification is the only dialog on screen.
                            alertD.dismiss();
                            send_notification();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertD.dismiss();
                }

            });

            alertD.show();

        }
    }

    public void send_notification() throws JSONException {
        // Shown as non-cancelable, so the user can't close it. It stays until the
        // push_notification reply or error dismisses it, or until building the JSON below fails.
        loading = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);


        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("msg", msg);


            // The reply comes back through onResponse with the "push_notification" tag.
            serviceHelper.JsonObjectRequest(Api.push_notification, jsonObject, "push_notification");
        } catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();
        }


    }

}
