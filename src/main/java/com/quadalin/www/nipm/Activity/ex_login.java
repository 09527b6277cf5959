/*
 * Exhibitor sign-in: the user types a unique id, which JsonServiceHelper posts to the exhibitor
 * validation endpoint. The reply comes back through onResponse or onError, matched by the request
 * tag. On status "1" the id is appended to the ex_id table of the shared NIPM_db database, where
 * ex_scanner later reads the newest row, and the scanner screen opens. On launch the activity
 * makes sure ex_id exists and asks for camera permission, asking again through a dialog whenever
 * it is refused. Failures and server rejections appear in dialogs whose tags tell onclick what to
 * do.
 */
package com.quadalin.www.nipm.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ex_login extends AppCompatActivity implements IServiceListener, IAlertListener, View.OnClickListener {
    String TAG="verify_id";
    EditText u_id;
    Button submit;
    JsonServiceHelper serviceHelper= new JsonServiceHelper(this);
    ProgressDialog loading;
    alertdialog alert= new alertdialog(this);
    SQLiteDatabase db;
    String su_id,smsg;
    /**
     * Request code that ties requestPermissions to the matching onRequestPermissionsResult. Only
     * its being equal in both places matters.
     */
    int PERMISSIONS_REQUEST_CAMERA=4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Exhibitor Login");
        }
        u_id=(EditText)findViewById(R.id.u_id);
        submit=(Button)findViewById(R.id.submit);
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        submit.setOnClickListener(this);
        createdb();
        Permission();
    }

    public void createdb(){
        db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
        // The table must be recreated here because the exit button in ex_scanner drops it.
        db.execSQL("CREATE TABLE IF NOT EXISTS ex_id(id varchar);");
        db.close();
    }
    public void Permission() {
        // Runtime permission prompts exist only from API 23 (M); on older versions the
        // install-time grant applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A refusal, a cancelled prompt (empty grantResults) or any other request code all show
        // the "per" dialog. Its button calls Permission again, so the user is asked until they
        // grant access.
        if(requestCode==PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            Log.d(TAG,"PERMISSION_GRANTED");
        }else{
            alert.alert_Msg("To scan QR code DigiHR 2018 needs Camera Permission","per");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
            su_id=u_id.getText().toString();
            // An empty id is caught before the network check, so no request is made for it.
            if (su_id.isEmpty()){
                Snackbar.make(view,"Enter your unique id!",Snackbar.LENGTH_SHORT).show();
            }else if(alert.isNetworkAvailable()){
                try {
                    validateprocess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                alert.alert_Msg("No Network Connection Available","Network");
            }
        }
    }

    public void validateprocess() throws JSONException {
        // The dialog cannot be cancelled, so it stays up until onResponse, onError or the catch
        // below dismisses it. The tag passed with the request must match the visitor_validate case
        // in those callbacks, or nothing closes the dialog.
        loading= ProgressDialog.show(this, "", "Please wait...", false, false);
        try {
            JSONObject jsonBody=new JSONObject();
            jsonBody.put("exibitor_id", su_id);
            serviceHelper.JsonObjectRequest(Api.exibitor_validate,jsonBody,"visitor_validate");
        }catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();
        }

    }
    @Override
    public void onResponse(JSONObject response, String tag) {
        switch (tag){
            case "visitor_validate":
                loading.dismiss();
                try {
                    // Status is compared as a string; org.json's getString also turns a numeric 1
                    // into "1", so either form reaches the success case.
                    String s = response.getString("status");
                    switch (s){
                        case "1":
                            smsg=response.getString("message");
                            db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
                            // The bound ? parameter stores the id exactly as typed. Each success
                            // adds a row, and ex_scanner picks up the last one.
                            db.execSQL("INSERT INTO ex_id VALUES(?);", new Object[]{su_id});
                            db.close();
                            Toast.makeText(this,smsg, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ex_login.this, ex_scanner.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The extra is named visitor_id but carries the exhibitor id;
                            // ex_scanner takes its id from the ex_id table instead.
                            i.putExtra("visitor_id", su_id);
                            startActivity(i);
                            break;
                        default:
                            // For any other status the server's message is shown under "serror",
                            // which only closes the dialog and leaves the user here to try again.
                            smsg=response.getString("message");
                            alert.alert_Msg(smsg,"serror");
                            break;
                    }
                } catch (JSONException e) {
                    // A missing status or message ends up here; the progress dialog was already
                    // dismissed above.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String error, String tag) {
        switch (tag){
            case "visitor_validate":
                // Errors are only logged, so the user sees nothing beyond the progress dialog
                // closing.
                loading.dismiss();
                Log.d(TAG,"Error: "+error);
                break;
        }
    }

    @Override
    public void onclick(DialogInterface dialog, String data) {
        switch (data){
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
            case "per":
                dialog.dismiss();
                Permission();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
