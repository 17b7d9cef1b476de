/*
 * Receives ping progress and result callbacks and renders them into the ping dialog's views. Each
 * callback hops to the main thread through App.mainThread before touching any view, so the ping
 * may report from a background thread. Progress lines accumulate in processView, while the final
 * message replaces completeView's text.
 */
package com.renrotor.dns_changer_plus.util;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrotor.dns_changer_plus.app.App;

public final class PingResultListener implements PingUtil.OnPingListener {
    public final TextView processView;
    public final ScrollView scrollView;
    public final TextView completeView;
    public final Context context;

    public PingResultListener(TextView processView, ScrollView scrollView, TextView completeView, Context context) {
        this.processView = processView;
        this.scrollView = scrollView;
        this.completeView = completeView;
        this.context = context;
    }

    @Override
    public final void onComplete(Boolean success, String message) {
        App.mainThread(() -> {
            completeView.setText(message);
            // Only an explicit TRUE picks green; false and null both show red.
            completeView.setTextColor(ContextCompat.getColor(context,
                    Boolean.TRUE.equals(success) ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));
        });
    }

    @Override
    public final void onPing(String output) {
        App.mainThread(() -> {
            processView.append(output + "\n");
            // Scrolls to the bottom of the output once the new line is laid out, so it stays in view.
            scrollView.post(() -> scrollView.scrollTo(0, processView.getBottom()));
        });
    }
}
