/*
 * Shows one modal progress dialog, a spinner beside a message, built in code. The dialog is held
 * in a static field, so any later code can dismiss it or ask whether it is showing. While a dialog
 * is held, showDialog does nothing, so the first message stays until dismissDialog clears the
 * field.
 */
package com.renrotor.dns_changer_plus.util;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ProgressHelper {

    /**
     * Keeps the dialog, and through it the context it was built with, alive until dismissDialog
     * sets it back to null.
     */
    private static AlertDialog alertDialog;

    public static void showDialog(Context context, String message) {
        // A later call with a different message is ignored while a dialog is held.
        if (alertDialog != null) {
            return;
        }

        LinearLayout layout= new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(35, 35, 35, 35);
        layout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams llParam= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);

        llParam.gravity= Gravity.CENTER;
        layout.setLayoutParams(llParam);

        ProgressBar progressBar= new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 35, 0);
        progressBar.setLayoutParams(llParam);


        // A new params object, so the text view does not share the instance already given to the
        // layout and the progress bar.
        llParam= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity= Gravity.CENTER;

        TextView tvText= new TextView(context);
        tvText.setText(message);
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        layout.addView(progressBar);
        layout.addView(tvText);

        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        builder.setView(layout);
        alertDialog= builder.create();

        // Window attributes are changed only after show(), once the window exists. They size the
        // dialog to its content instead of the theme's default width.
        alertDialog.show();
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(alertDialog.getWindow().getAttributes());
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(wlp);
        }
    }

    public static void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog= null;
        }
    }

    /**
     * False when no dialog is held, and also when the held dialog is no longer showing.
     */
    public static boolean isDialogVisible() {
        if (alertDialog != null) {
            return alertDialog.isShowing();
        }
        return false;
    }
}
