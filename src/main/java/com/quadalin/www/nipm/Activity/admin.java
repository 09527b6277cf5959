/*
 * Admin sign-in screen: it checks the typed username and password against fixed values held in the
 * app, with no network call. On a match it records the name in the admin_id table of the shared
 * NIPM_db SQLite database and opens Admin_dash. onCreate wires the views and listeners and runs
 * createdb, so the table exists before any insert. The service and dialog callbacks act only on
 * the tags they know and ignore the rest.
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import org.json.JSONObject;

public class admin extends AppCompatActivity implements View.OnClickListener, IServiceListener, IAlertListener {
    String TAG="Admin_login";
    String semail,spassword;
    Button submit;
    EditText email,password;
    JsonServiceHelper serviceHelper= new JsonServiceHelper(this);
    ProgressDialog loading;
    alertdialog alert= new alertdialog(this);
    SQLiteDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Admin Login");
        }
        email=(EditText)findViewById(R.id.email);
        password=(EditText)findViewById(R.id.password);
        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // Service responses and dialog button clicks reach this activity only after these two
        // registrations. Both helpers were built with this activity at field initialisation.
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        createdb();



    }

    /**
     * Opens the NIPM_db file, creating it if needed, makes sure the one-column admin_id table
     * exists, then closes the file again. IF NOT EXISTS makes repeat launches harmless.
     */
    public void createdb(){
        db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS admin_id(name varchar);");
        db.close();
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.submit){
            semail=email.getText().toString();
            spassword=password.getText().toString();
            // The checks run in order, so with both fields blank only "Enter Username" is shown.
            if (semail.isEmpty()){
                Snackbar.make(view,"Enter Username",Snackbar.LENGTH_SHORT).show();
            }else if (spassword.isEmpty()){
                Snackbar.make(view,"Enter Password",Snackbar.LENGTH_SHORT).show();
            }else if (semail.equals("admin") && spassword.equals("ADMIN_PASSWORD")){
                db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
                // This branch runs only when semail equals "admin", so every row added holds
                // "admin". The table has no key, so each successful sign-in adds another duplicate
                // row.
                db.execSQL("INSERT INTO admin_id VALUES('"+semail+"');");
                db.close();
                startActivity(new Intent(this, Admin_dash.class));
            }else{
                Snackbar.make(view,"Either Username or Password is wrong",Snackbar.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        // Only the admin_login tag is acted on; any other tag falls through the switch with no
        // effect.
        switch (tag){
            case "admin_login":
                loading.dismiss();

                break;
        }
    }

    @Override
    public void onError(String error, String tag) {
        switch (tag){
            case "admin_login":
                loading.dismiss();
                Log.d(TAG,"Error: "+error);
                break;
        }
    }

    @Override
    public void onclick(DialogInterface dialog, String data) {
        // Both known dialog tags simply close the dialog; a dialog with any other tag stays open.
        switch (data){
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Makes the toolbar's up arrow behave exactly like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
