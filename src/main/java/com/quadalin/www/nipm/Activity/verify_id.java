/*
 * Lets a visitor enter an ID, checks it with the server, and on success opens the events list; the
 * admin, exhibitor and skip links open their screens directly. onCreate connects every clickable
 * view to onClick and makes sure the local SQLite table user_id exists. Submit sends the ID
 * through serviceHelper under the tag "visitor_validate", and the reply comes back through
 * onResponse or onError, which close the progress dialog that validateprocess opened. On status
 * "1" the ID is stored in user_id, and MyFirebaseMessagingService reads that table to choose which
 * screen a notification opens.
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import org.json.JSONException;
import org.json.JSONObject;

public class verify_id extends AppCompatActivity implements IServiceListener, IAlertListener, View.OnClickListener {
    String TAG = "verify_id";
    EditText u_id;
    TextView euid,admin,Exhibitor;
    Button submit;
    TextView skip;
    /**
     * Set only when submit is pressed, and read again in onResponse, so the value stored is
     * whatever was last submitted when the reply arrives.
     */
    String su_id;
    JsonServiceHelper serviceHelper = new JsonServiceHelper(this);
    alertdialog alert = new alertdialog(this);
    /**
     * Opened in validateprocess and dismissed in onResponse or onError, which both expect it to
     * have been set.
     */
    ProgressDialog loading;
    String smsg;
    SQLiteDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_id);
        u_id=(EditText)findViewById(R.id.u_id);
        euid=(TextView)findViewById(R.id.euid);
        submit=(Button)findViewById(R.id.submit);
        skip=(TextView)findViewById(R.id.skip);
        admin=(TextView)findViewById(R.id.admin);
        Exhibitor=(TextView)findViewById(R.id.Exhibitor);
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        submit.setOnClickListener(this);
        admin.setOnClickListener(this);
        Exhibitor.setOnClickListener(this);
        skip.setOnClickListener(this);
        createdb();
    }
    /**
     * Each call opens the database, creates the one-column table only if it is missing, and closes
     * it again, so running this on every onCreate leaves existing rows alone; later uses reopen
     * the database.
     */
    public void createdb()
    {
        db = openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "user_id" +
                "(id varchar);");
        db.close();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.admin:
                startActivity(new Intent(this,admin.class));
                break;
            case R.id.Exhibitor:
                startActivity(new Intent(this,ex_login.class));
                break;
            case R.id.skip:
                startActivity(new Intent(this,Events.class));
                break;
            case R.id.submit:
                su_id=u_id.getText().toString();
                // Only a zero-length field is refused, so input made only of spaces is still sent.
                if(su_id.isEmpty())
                {
                    Snackbar.make(v, "Enter your unique id!", Snackbar.LENGTH_SHORT).show();
                }
                else
                {
                    // The request goes out only when alert reports a network; otherwise the user
                    // gets a dialog tagged "Network", which onclick simply closes.
                    if (alert.isNetworkAvailable())
                    {
                        try {
                            validateprocess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        alert.alert_Msg("No Network Connection Available", "Network");
                    }
                }
                break;
        }
    }
    public void validateprocess() throws JSONException
    {
        // Both flags are false, so the user cannot cancel the dialog; it closes only in the
        // callbacks or when building the JSON fails.
        loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("visitor_id", su_id);
            // The reply comes back asynchronously through onResponse or onError with the tag
            // "visitor_validate".
            serviceHelper.JsonObjectRequest(Api.visitor_validate, jsonObject, "visitor_validate");
        } catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();
        }
    }
    @Override
    public void onResponse(JSONObject jsonObject, String from) {
        switch (from)
        {
            // Replies under any other tag are ignored.
            case "visitor_validate":
                loading.dismiss();
                try
                {
                    String status = jsonObject.getString("status");
                    // Status is compared as a string, so "1" counts as success and any other value
                    // shows the server's message in an "serror" dialog; a reply without status or
                    // message throws JSONException and shows nothing.
                    switch (status)
                    {
                        case "1":
                            smsg = jsonObject.getString("message");
                            db = openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
                            // Every successful check inserts a new row and nothing prevents
                            // duplicates, so the table can hold several IDs; the messaging service
                            // reads only the first row.
                            db.execSQL("INSERT INTO " + "user_id" +
                                    " VALUES" + "(?);", new Object[]{su_id});
                            db.close();
                            Toast.makeText(verify_id.this, smsg, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(this,Events.class));
                            break;
                        default:
                            smsg = jsonObject.getString("message");
                            alert.alert_Msg(smsg, "serror");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    @Override
    public void onError(String error, String from) {
        switch (from)
        {
            // A failed request is only logged, so the user sees the dialog close with no message.
            case "visitor_validate":
                loading.dismiss();
                Log.d(TAG, "Error: " + error);
                break;
        }
    }
    @Override
    public void onclick(DialogInterface dialog, String from) {
        switch (from) {
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
        }
    }
}
