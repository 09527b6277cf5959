/*
 * Both helpers use the context given at construction. The alert's only button hands control back
 * to the listener, which decides per tag what to do.
 */
package com.quadalin.www.nipm.services;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.quadalin.www.nipm.Interfaces.IAlertListener;

/**
 * Shows message alerts whose OK button is reported to the listener with the alert's tag, and
 * tells whether a network is connected.
 */
public class alertdialog {
    private Context context;
    private IAlertListener listener;

    public alertdialog(Context context) {
        this.context = context;
    }

    /**
     * The OK button reports to this listener, so it must be set before an alert is answered.
     */
    public void setServiceListener(IAlertListener listener) {
        this.listener = listener;
    }

    public boolean isNetworkAvailable() {
        // Uses the application context for the system service; a null manager counts as no
        // network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // A network that is present but not yet connected counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void alert_Msg(String message, final String tag) {
        // Not cancelable, so Back and outside taps do not close it; OK is the only way out.
        new AlertDialog.Builder(context).setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onclick(dialog, tag);
                    }
                }).show();
    }
}
