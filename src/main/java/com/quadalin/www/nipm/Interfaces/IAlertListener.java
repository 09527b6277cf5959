/*
 * Receives a dialog button press along with the tag naming the dialog.
 */
package com.quadalin.www.nipm.Interfaces;

import android.content.DialogInterface;

public interface IAlertListener {
    public  void onclick(DialogInterface dialog, String from);
}
