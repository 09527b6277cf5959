/*
 * Collects answers to the overall feedback questions and sends them in one request. onCreate reads
 * the visitor id from the first row of the local user_id table and requests the question list; the
 * "questions" reply fills gen_ques_lists and hands it to ques_adapter. On submit, each listed
 * question's answer is looked up in the same NIPM_db database and gathered into one JSON object,
 * which goes out as answers beside visitor_id under the "feedback" tag. The database is opened and
 * closed within each step rather than held.
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.adapter.ques_adapter;
import com.quadalin.www.nipm.list.gen_ques_list;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overall feedback. ques_adapter keeps each typed answer in the local question table, and submit
 * sends them all by question id once every question has one.
 */
public class share_exps extends AppCompatActivity implements View.OnClickListener, IServiceListener, IAlertListener {
    String TAG = "share_exps";
    RecyclerView q_list;
    Button submit;
    List<gen_ques_list> gen_ques_lists;
    JsonServiceHelper serviceHelper = new JsonServiceHelper(this);
    alertdialog alert = new alertdialog(this);
    ProgressDialog loading;
    SQLiteDatabase db;
    /**
     * Stays null when the user_id table is missing or empty; a null id leaves visitor_id out of
     * the request, since JSONObject.put with null removes the key.
     */
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_exps);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Share your experience");
        }
        q_list = (RecyclerView) findViewById(R.id.q_list);
        submit = (Button) findViewById(R.id.submit);
        q_list.setLayoutManager(new LinearLayoutManager(this));
        gen_ques_lists = new ArrayList<>();
        submit.setOnClickListener(this);
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
        try {
            // The first column of the first row is taken as the visitor id; an error such as a
            // missing table is caught and leaves user_id unset.
            Cursor c = db.rawQuery("SELECT * FROM user_id", null);
            if (c.moveToFirst()) {
                user_id = c.getString(0);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        db.close();
        if (alert.isNetworkAvailable()) {
            loading = ProgressDialog.show(this, "", "Please wait...", false, false);
            // The question list needs no parameters, so the body is an empty object.
            serviceHelper.JsonObjectRequest(Api.feedback_list, new JSONObject(), "questions");
        } else {
            alert.alert_Msg("No Network Connection Available", "Network");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            try {
                JSONObject answers = new JSONObject();
                db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
                // Ensures the table exists so the lookups below can run before any answer has been
                // stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS question(id varchar,question varchar,answer varchar);");
                // ques_adapter stores an emptied answer as the text 'null'.
                for (gen_ques_list list : gen_ques_lists) {
                    // Looked up by id as a bound argument, one query per listed question.
                    Cursor c = db.rawQuery("SELECT answer FROM question where id = ?", new String[]{list.getId()});
                    // A question counts as answered only when a row exists and its text is not
                    // "null".
                    if (c.moveToFirst() && !c.getString(0).equals("null")) {
                        answers.put(list.getId(), c.getString(0));
                    }
                    c.close();
                }
                db.close();
                // With 5 questions and 4 stored answers, 4 < 5 shows the prompt; an empty question
                // list gives 0 < 0, so an empty answers object is sent.
                if (answers.length() < gen_ques_lists.size()) {
                    Snackbar.make(v, "Answer all the questions!", Snackbar.LENGTH_SHORT).show();
                } else {
                    JSONObject json = new JSONObject();
                    json.put("visitor_id", user_id);
                    json.put("answers", answers);
                    // The dialog opens only once a request is actually sent.
                    loading = ProgressDialog.show(this, "", "Please wait...", false, false);
                    serviceHelper.JsonObjectRequest(Api.overall_feedback, json, "feedback");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        loading.dismiss();
        try {
            switch (tag) {
                case "questions":
                    // Cleared first so a reload replaces the rows; a status other than "1" leaves
                    // the list empty, and the adapter is still set.
                    gen_ques_lists.clear();
                    if (response.getString("status").equals("1")) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            gen_ques_list list = new gen_ques_list();
                            list.setId(data.getJSONObject(i).getString("id"));
                            list.setQuestion(data.getJSONObject(i).getString("question"));
                            gen_ques_lists.add(list);
                        }
                    }
                    q_list.setAdapter(new ques_adapter(gen_ques_lists, this));
                    break;
                case "feedback":
                    // The server's message is shown whatever the status; stored answers are left
                    // in the local table.
                    alert.alert_Msg(response.getString("message"), "smsg");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error, String tag) {
        // Errors only close the dialog and log.
        loading.dismiss();
        Log.d(TAG, "Error: " + error);
    }

    @Override
    public void onclick(DialogInterface dialog, String tag) {
        // Both tags only close the dialog.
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
        // The up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
