/*
 * Builds and shows a support-library AlertDialog in a single static call.
 */
package com.aldelor.saikarthik.timelabapplication.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class Helper {

    /**
     * Shows an alert dialog. A button is added only for a text that is given (not null).
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       String positiveText, String negativeText,
                                       DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener,
                                       boolean cancelable) {
        // The dialog is shown at once and never returned, so the caller has no handle to dismiss
        // it. With cancelable false, neither back nor an outside touch closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (positiveText != null) {
            // A given text with a null listener still adds a button, and tapping it simply
            // dismisses the dialog.
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
