/*
 * Shows one event chosen on the dashboard: its title and id come from the launching intent, and
 * its visitor count is fetched from the server as soon as the screen opens. A progress dialog that
 * cannot be cancelled stays up until onResponse or onError, both under the tag "count", dismisses
 * it. Two cards open the QR scanner or the question list for the same event id. Back always starts
 * a new dashboard screen and closes this one.
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Admin_event_info extends AppCompatActivity implements View.OnClickListener, IServiceListener, IAlertListener {
    CardView a_scan, a_question;
    TextView event_title, count;
    String TAG="Admin_Event_Info";
    JsonServiceHelper serviceHelper=new JsonServiceHelper(this);
    alertdialog alert = new alertdialog(this);
    String e_id;
    ProgressDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_event_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Event Info");
        }
        a_scan = (CardView) findViewById(R.id.a_scan);
        a_question = (CardView) findViewById(R.id.a_question);
        count=(TextView)findViewById(R.id.count);
        event_title = (TextView) findViewById(R.id.event_title);
        Intent back1 = getIntent();
        event_title.setText(back1.getStringExtra("e_title"));
        // e_id may be null if the extra is missing; it is passed on unchanged to the count request
        // and both child screens.
        e_id=back1.getStringExtra("e_id");

        a_scan.setOnClickListener(this);
        a_question.setOnClickListener(this);
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        getdata();

    }
    public void getdata(){
        // The last argument makes the dialog non-cancelable, so every path out of the request must
        // dismiss it.
        loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so a missing e_id sends a request
            // without event_id.
            json.put("event_id",e_id);
            serviceHelper.JsonObjectRequest(Api.visitor_count, json, "count");
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure to build the request no reply will arrive, so the dialog is dismissed
            // here.
            loading.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_scan:
                Intent done = new Intent(Admin_event_info.this, Scanner.class);
                done.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                done.putExtra("event_id",e_id);
                startActivity(done);
                break;
            case R.id.a_question:
                Intent direct = new Intent(Admin_event_info.this, com.quadalin.www.nipm.Activity.question.class);
                direct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "from" extra tells the question screen it was opened by the admin.
                direct.putExtra("from","admin");
                direct.putExtra("event_id",e_id);
                direct.putExtra("e_title",event_title.getText().toString());
                startActivity(direct);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opens a fresh dashboard instead of returning to the previous one; its onCreate runs
        // again and resends the FCM token.
        Intent re= new Intent(this, Admin_dash.class);
        startActivity(re);
        finish();
    }
    @Override
    public void onResponse(JSONObject object, String tag) {
        switch (tag) {
            case "count":
                loading.dismiss();
                try {
                    switch (object.getString("status")) {
                        case "1":
                            JSONArray mJsonArray = object.getJSONArray("data");
                            // Expects at least one entry, e.g.
                            // {"status":"1","data":[{"count":"12"}]} shows "12"; an empty data
                            // array makes getJSONObject(0) throw, which the catch logs.
                            JSONObject mList = mJsonArray.getJSONObject(0);
                                String countval = mList.getString("count");
                                count.setText(countval);
                            break;
                        // Any status other than "1" leaves the count text unchanged.
                        default:
                           loading.dismiss();
                            break;
                    }
                } catch (JSONException e) {
                    loading.dismiss();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String error, String key) {
        switch (key) {
            case "count":
                loading.dismiss();
                Log.d(TAG, "Error: " + error);
                break;
        }
    }
    @Override
    public void onclick(DialogInterface dialog, String key) {
        switch (key) {
            case "count":
                dialog.dismiss();
                break;
            case "Network":
                dialog.dismiss();
                break;
        }
    }
}
