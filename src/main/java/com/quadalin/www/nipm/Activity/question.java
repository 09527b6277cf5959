/*
 * Posts a visitor's question about one event and lists questions, or, in admin mode, lists every
 * question of the event with its asker's id, name and company. onCreate reads the mode, visitor id
 * and event id from intent extras and calls getlist when a network is connected. getlist and a
 * submit each send a JSON POST through serviceHelper under a tag, and onResponse branches on that
 * tag. A reply to an ask is followed by a fresh list request. The shared loading field holds the
 * dialog opened before a request, and onResponse or onError dismisses it.
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.adapter.a_question_adapter;
import com.quadalin.www.nipm.adapter.question_adapter;
import com.quadalin.www.nipm.list.question_list;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Questions of one event. Opened with from "user", a visitor asks a question and sees the ones
 * they asked; with from "admin", every question of the event is listed with its asker.
 */
public class question extends AppCompatActivity implements View.OnClickListener, IServiceListener, IAlertListener {
    String TAG = "question";
    EditText ask_text;
    LinearLayout ask_ly;
    Button submit;
    RecyclerView q_list;
    /**
     * Rows backing the current adapter; cleared and refilled on each list reply.
     */
    List<question_list> question_lists;
    /**
     * from selects the mode: only the exact text "admin" gives the admin view, and any other value
     * or none gives the visitor view. squestion holds the last submitted text.
     */
    String from, user_id, event_id, squestion;
    /**
     * Built with this activity at construction; it uses the context only when a request is sent,
     * which happens from onCreate on.
     */
    JsonServiceHelper serviceHelper = new JsonServiceHelper(this);
    alertdialog alert = new alertdialog(this);
    /**
     * Replaced by each new request's dialog; onResponse and onError dismiss whichever is current.
     */
    ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        user_id = intent.getStringExtra("userid");
        event_id = intent.getStringExtra("event_id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Admins see the event title passed as e_title; visitors see a fixed heading.
            getSupportActionBar().setTitle("admin".equals(from) ? intent.getStringExtra("e_title") : "Questions");
        }
        ask_text = (EditText) findViewById(R.id.ask_text);
        ask_ly = (LinearLayout) findViewById(R.id.ask_ly);
        submit = (Button) findViewById(R.id.submit);
        q_list = (RecyclerView) findViewById(R.id.q_list);
        q_list.setLayoutManager(new LinearLayoutManager(this));
        question_lists = new ArrayList<>();
        submit.setOnClickListener(this);
        if ("admin".equals(from)) {
            // Admins only read questions, so the ask row is removed from the layout.
            ask_ly.setVisibility(View.GONE);
        }
        // Both listeners must be set before the first request or alert, since the helpers report
        // replies and OK presses through them.
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        if (alert.isNetworkAvailable()) {
            getlist();
        } else {
            alert.alert_Msg("No Network Connection Available", "Network");
        }
    }

    /**
     * The admin gets every question of the event, a visitor only their own.
     */
    public void getlist() {
        // Not cancelable, so the screen is blocked until a reply or error dismisses it.
        loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        try {
            JSONObject json = new JSONObject();
            json.put("event_id", event_id);
            if ("admin".equals(from)) {
                serviceHelper.JsonObjectRequest(Api.question_list, json, "list");
            } else {
                // Only the visitor request carries visitor_id, and it goes to its own endpoint;
                // both use tag "list" so one parser handles either reply.
                json.put("visitor_id", user_id);
                serviceHelper.JsonObjectRequest(Api.question_user_list, json, "list");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // No request was queued, so nothing else would close the non-cancelable dialog.
            loading.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            squestion = ask_text.getText().toString();
            // Only an empty field is refused; text of only spaces, such as " ", is not empty and
            // is sent.
            if (squestion.isEmpty()) {
                Snackbar.make(v, "Enter your question!", Snackbar.LENGTH_SHORT).show();
            } else if (alert.isNetworkAvailable()) {
                loading = ProgressDialog.show(this, "", "Please wait...", false, false);
                try {
                    JSONObject json = new JSONObject();
                    json.put("visitor_id", user_id);
                    json.put("event_id", event_id);
                    json.put("question", squestion);
                    serviceHelper.JsonObjectRequest(Api.ask_question, json, "ask");
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            } else {
                alert.alert_Msg("No Network Connection Available", "Network");
            }
        }
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        loading.dismiss();
        try {
            switch (tag) {
                case "ask":
                    // The server's message is shown whatever the status; the field is cleared only
                    // when status is "1", so rejected text stays for another try.
                    alert.alert_Msg(response.getString("message"), "smsg");
                    if (response.getString("status").equals("1")) {
                        ask_text.setText("");
                    }
                    // The list is requested again after every ask reply, which reopens the loading
                    // dialog.
                    getlist();
                    break;
                case "list":
                    // Clearing first makes a reload replace the rows; a status other than "1"
                    // leaves them empty, and an empty adapter is still set.
                    question_lists.clear();
                    if (response.getString("status").equals("1")) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            question_list list = new question_list();
                            list.setQuestion(object.getString("question"));
                            // Asker fields are read only in admin mode, where each entry must
                            // carry visitor_id, name and company or parsing stops with a
                            // JSONException.
                            if ("admin".equals(from)) {
                                list.setVisitor_id(object.getString("visitor_id"));
                                list.setName(object.getString("name"));
                                list.setCompany(object.getString("company"));
                            }
                            question_lists.add(list);
                        }
                    }
                    // A new adapter is made for every reply; only the admin adapter gets the asker
                    // fields.
                    if ("admin".equals(from)) {
                        q_list.setAdapter(new a_question_adapter(question_lists, this));
                    } else {
                        q_list.setAdapter(new question_adapter(question_lists, this));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error, String tag) {
        // Errors only close the dialog and log; no message is shown.
        loading.dismiss();
        Log.d(TAG, "Error: " + error);
    }

    @Override
    public void onclick(DialogInterface dialog, String tag) {
        // Both alert tags just close their dialog.
        switch (tag) {
            case "Network":
                dialog.dismiss();
                break;
            case "smsg":
                dialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
