/*
 * Camera screen for a signed-in exhibitor: each QR code it decodes is sent, with the exhibitor id
 * read from the ex_id table, to the exhibitor share endpoint. The server's message is then shown
 * in a dialog. The decode callback passes the text to getdata on the UI thread, which shows a
 * blocking progress dialog that onResponse or onError closes. onResume starts the camera and
 * onPause releases it. The exit button signs out by dropping the stored ids and returns to
 * verify_id.
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class ex_scanner extends AppCompatActivity implements IServiceListener, IAlertListener, View.OnClickListener {
    String TAG = "Scanner";
    private CodeScanner mCodeScanner;
    String ex_id;
    FloatingActionButton exit;
    JsonServiceHelper serviceHelper= new JsonServiceHelper(this);
    ProgressDialog loading;
    alertdialog alert= new alertdialog(this);
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_scanner);
        exit=(FloatingActionButton)findViewById(R.id.exit);
        exit.setOnClickListener(this);
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // getdata creates a ProgressDialog, which has to happen on the UI thread, so the
                // decoded text is handed over through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getdata(result.getText());
                    }
                });
            }
        });
        // Tapping the preview starts it again, for example to scan the next code.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        getid();
    }

    /**
     * If exit has dropped ex_id and nothing has recreated it, the query throws, the exception is
     * caught and ex_id stays null. An empty table also leaves it null, because moveToLast returns
     * false.
     */
    public void getid(){
        db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
        try {
            // Each sign-in adds a row, so the last one is the exhibitor signed in now.
            Cursor cr = db.rawQuery("SELECT * FROM ex_id", null);
            if (cr.moveToLast()) {
                ex_id=cr.getString(0);
            }
            cr.close();
        } catch (Exception e) {
            e.getStackTrace();
        }
        db.close();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseResources in onPause, so the camera is held only while this screen is
        // in front.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }
    public void getdata(String qr) {
        loading= ProgressDialog.show(this, "", "Please wait...", false, false);
        try {
            JSONObject jsonBody=new JSONObject();
            // The QR text is sent unchanged. If ex_id is null, JSONObject.put removes that key, so
            // the body carries only visitor_id.
            jsonBody.put("visitor_id", qr);
            jsonBody.put("exibitor_id", ex_id);
            serviceHelper.JsonObjectRequest(Api.exibitor_share,jsonBody,"scanner");
        }catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();
        }
    }
    @Override
    public void onResponse(JSONObject response, String tag) {
        switch (tag){
            case "scanner":
                loading.dismiss();
                try {
                    // The status value is read but not used. Its only effect is to throw when the
                    // field is missing, which skips the message dialog.
                    response.getString("status");

                    // The server's message is shown whatever the status; the "smsg" tag only
                    // closes the dialog.
                    alert.alert_Msg(response.getString("message"),"smsg");
                } catch (JSONException e) {
                    loading.dismiss();
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onError(String error, String tag) {
        switch (tag){
            case "scanner":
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
            case "smsg":
                dialog.dismiss();

                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.exit){
            // Logging out forgets the stored exhibitor id
            db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
            // The ex_login createdb recreates this table the next time that screen opens.
            db.execSQL("DROP table ex_id");
            db.close();
            startActivity(new Intent(this,verify_id.class));
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling the task moves to the background and System.exit(0) ends
        // the whole process. So back from this screen closes the app instead of returning to the
        // login screen.
        super.onBackPressed();
        finish();
        moveTaskToBack(true);
        System.exit(0);
    }
}
