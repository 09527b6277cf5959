/*
 * Scans a code with the camera and records it as a visitor entry for one event. The event id comes
 * from the "event_id" extra, the decoded text becomes the visitor id, and both go to the server in
 * one JSON request. The decoder's callback hands the text to the main thread, and getdata shows a
 * blocking progress dialog and sends the request. onResponse or onError then closes that dialog,
 * and the server's message is shown in a dialog that onclick dismisses. The camera preview starts
 * in onResume and is released in onPause.
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class Scanner extends AppCompatActivity implements IServiceListener,IAlertListener, View.OnClickListener {

    /**
     * A new dialog is created for each scan in getdata, and it is dismissed by the response or
     * error callback for tag "scanner".
     */
    ProgressDialog loading;
    String TAG = "Scanner";
    JsonServiceHelper serviceHelper = new JsonServiceHelper(this);
    alertdialog alert = new alertdialog(this);
    FloatingActionButton exit;
    String e_id;
    private CodeScanner mCodeScanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // Null if the extra is absent; it is put into the request as it is.
        e_id = getIntent().getStringExtra("event_id");
        exit = (FloatingActionButton)findViewById(R.id.exit);
        exit.setOnClickListener(this);
        CodeScannerView scannerView = findViewById(R.id.scanner_view);

        mCodeScanner = new CodeScanner(this, scannerView);

        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // The text is passed through runOnUiThread so that getdata can show its dialog on
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getdata(result.getText());
                    }
                });
            }
        });

        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the scanner view starts the camera preview again so another code can be
                // scanned.
                mCodeScanner.startPreview();

            }
        });

        serviceHelper.setServiceListener(this);
        alert.setServiceListener(Scanner.this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Camera resources are freed before super.onPause, and onResume starts the preview again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    public void getdata(String id) {
        // The last argument makes the dialog non-cancelable, so only the response and error paths
        // can close it.
        loading = ProgressDialog.show(Scanner.this, "", "Please wait...", false, false);
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", e_id);
            json.put("visitor_id", id);
            // The result arrives in onResponse or onError under the tag "scanner".
            serviceHelper.JsonObjectRequest(Api.eventlog_entry, json, "scanner");
        } catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();

        }


    }

    @Override
    public void onResponse(JSONObject resp, String tag) {
        switch (tag){
            case "scanner":
                loading.dismiss();
                try{
                    // If either "status" or "message" is missing, JSONException skips the message
                    // dialog and is logged.
                    resp.getString("status");
                    String msg = resp.getString("message");
                    alert.alert_Msg(msg,"smsg");

                } catch (JSONException e) {
                    loading.dismiss();
                    e.printStackTrace();
                }
                break;
        }


    }

    @Override
    public void onError(String error, String tag) {
        switch (tag) {
            case "scanner":
                // A failed request is only logged; no dialog tells the user.
                loading.dismiss();
                Log.d(TAG, "Error: " + error);
                break;
        }

    }

    @Override
    public void onclick(DialogInterface dialog, String tag) {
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.exit:
                // The exit button uses the default back handling, which finishes this activity.
                onBackPressed();
                break;

        }
    }
}
