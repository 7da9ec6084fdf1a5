/*
 * Shows a modal AlertDialog built from the loading layout and hides it again; startLoadingdialog
 * must be called before dismissdialog, because only startLoadingdialog assigns the dialog field
 * that dismissdialog uses.
 */
package com.example.eltaxi_driver;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Loading dialog shown while a screen waits for the server.
 */
public class Dialog {
    private final Activity activity;
    private AlertDialog dialog;

    public Dialog(Activity activity) {
        this.activity = activity;
    }

    public void startLoadingdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.loading, null));
        dialog = builder.create();
        dialog.show();
    }

    public void dismissdialog() {
        dialog.dismiss();
    }
}
