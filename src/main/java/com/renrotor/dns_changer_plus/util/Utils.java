/*
 * Static helpers behind the app's dialogs, intents, clipboard, keyboard and ad flow. Ad and
 * donation gating both read the RemoteConfigClient model first and consult the pref_ads_enabled
 * preference only when both server flags are on. Dialog button callbacks funnel into the dismiss
 * helpers, which DialogClickListener can also target by kind. The ping dialog ties these together:
 * showServerPing builds the views, then startPing runs on App.executors, and PingResultListener
 * posts each output line and the final result back to the main thread.
 */
package com.renrotor.dns_changer_plus.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrotor.ads_lib.core.AdMediation;
import com.renrotor.dns_changer_plus.R;
import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.renrotor.dns_changer_plus.ui.activities.ConnectTimerTask;
import com.orhanobut.logger.Logger;

import java.util.Timer;

public class Utils {
    private static final String TAG = "__Utils";

    /**
     * Determines whether donation functionality is available to the user.
     *
     * <p>This method evaluates donation availability based on a hierarchical rule set:
     * <ul>
     *   <li>If donations are disabled server-side, return false.</li>
     *   <li>If ads are disabled server-side but donations are enabled, return true.</li>
     *   <li>If both ads and donations are enabled server-side, check user preference.</li>
     *   <li>If the user keeps ads enabled, return false.</li>
     * </ul>
     *
     * @param context    the application or activity context.
     * @return True if donation processing can proceed; False otherwise.
     */
    public static boolean allowDonation(@NonNull final Context context) {
        // getInstance is given the application context cast to Application, so any Activity or
        // Service context can be passed in.
        RemoteConfigClient client = RemoteConfigClient.getInstance((Application) context.getApplicationContext());
        RemoteConfigModel rcm = client.getRemoteConfig();

        final boolean isDonationEnabled = rcm.getDonationEnabled();
        if(!isDonationEnabled) {
            Logger.d(TAG + " allowDonation(): true - server-donation disabled");
            return false;
        } else if(!rcm.getAdsEnabled()) {
            Logger.d(TAG + " allowDonation(): true - server-donation enabled & server-ads disabled");
            return true;
        } else if (!App.getSharedPreferences().getBoolean("pref_ads_enabled", true)) {
            Logger.d(TAG + " allowDonation(): true - server-ads enabled & user disable ads");
            return true;
        } else {
            Logger.d(TAG + " allowDonation(): false - server-ads enabled & user enable ads");
            return false;
        }
    }


    public static void confirmExit(@NonNull final Activity activity, @NonNull final DialogInterface dialog,
                                   @SuppressWarnings("unused") int which) {
        // The activity is finished before System.exit ends the whole process with status 1; dialog
        // and which are not read.
        activity.finish();
        //noinspection CallToSystemExit
        System.exit(1);
    }


    public static void dismissAdsWarning(@NonNull SharedPreferences prefs, @NonNull final DialogInterface dialog,
                                         @SuppressWarnings("unused") int which) {
        // Stores the flag that showAdsWarning checks, so once this button is pressed the warning
        // is not shown again; apply writes asynchronously.
        prefs.edit().putBoolean("pref_ads_dialog_displayed", true).apply();
        dialog.dismiss();
    }

    public static void dismissPingDialog(@NonNull final DialogInterface dialog,
                                         @SuppressWarnings("unused") int which) {
        dialog.dismiss();
    }


    public static void closeKeyBoard(@NonNull final Activity activity) {
        // Routed through App.mainThread so callers on any thread can use it; hideKeyboard does the
        // same work directly on the calling thread.
        App.mainThread(() -> hideSoftKeyboard(activity));
    }


    public static void copyToClipboard(@NonNull final Context context, final String data) {
        App.mainThread(() -> copyTextNow(context, data));
    }

    public static void dismissDialog(@NonNull final DialogInterface dialog, @SuppressWarnings("unused") int which) {
        dialog.dismiss();
    }


    public static void copyText(@NonNull final Context context, @NonNull final String dns) {
        copyTextNow(context, dns);
    }


    public static void startPing(@NonNull final DnsModel model, @NonNull final TextView process, @NonNull final ScrollView scrollView,
                                 @NonNull final TextView complete, @NonNull final Context context) {
        // Only the primary DNS address is pinged; the listener appends each output line to
        // process, keeps scrollView at the bottom and shows the final message in complete.
        PingUtil.fullPing(model.getDnsPrimary(), new PingResultListener(process, scrollView, complete, context));
    }

    public static void dismissAndRun(@Nullable final Runnable task,
                                     @NonNull final DialogInterface dialog, @SuppressWarnings("unused") int which) {
        dialog.dismiss();
        if (task != null) {
            // The task is posted to the main looper rather than run inline, so it always executes
            // on the main thread, after the current click callback returns.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void hideKeyboard(@NonNull final Activity activity) {
        hideSoftKeyboard(activity);
    }

    private static void hideSoftKeyboard(@NonNull final Activity activity) {
        final View focusedView = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (focusedView != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public static void handleExit(@NonNull final Activity activity) {
        // Yes ends the app through confirmExit and Cancel only dismisses; the dialog stays
        // cancelable by default, so back or an outside tap also closes it.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getApplication().getResources().getString(R.string.exit_title))
                .setMessage(activity.getApplication().getResources().getString(R.string.exit_message))
                .setPositiveButton(activity.getApplication().getResources().getString(R.string.yes),
                        (dialog, which) -> confirmExit(activity, dialog, which))
                .setNegativeButton(activity.getApplication().getResources().getString(R.string.cancel),
                        (dialog, which) -> dismissDialog(dialog, which)).show();
    }

    public static void handleRateApp(@NonNull final Context context) {
        try {
            // Tries the store app's market scheme first; if no activity handles it, the same
            // package id is opened as a web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void handleReport(@NonNull final Context context, @NonNull final String email, @NonNull final String subject) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Uses ACTION_SEND when some app resolves it, otherwise a mailto view intent carrying the
        // address, with the subject as a query parameter. sendEmail does the same but resolves
        // through the given context's package manager instead of the application's.
        if (emailIntent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
            context.startActivity(emailIntent);
        } else {
            String uriText = "mailto:" + email +
                    "?Subject=" + subject;
            Intent emailToIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriText));
            context.startActivity(emailToIntent);
        }
    }

    public static void handleShareApp(@NonNull final Context context, @NonNull final String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject argument is sent as the message body in EXTRA_TEXT, not as a subject extra.
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        context.startActivity(intent);
    }


    private static void copyTextNow(final Context context, final String data) {
        final ClipboardManager clipboard =
                (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        final ClipData clip = ClipData.newPlainText("Copied", data);
        clipboard.setPrimaryClip(clip);

        // Showing the toast may throw, for example when copyText is called from a thread without a
        // Looper; the exception is dropped so the clipboard write above still stands.
        try {
            Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {

        }
    }


    /**
     * Server ads off means no ads regardless of the user, and server ads on with donations off
     * means ads always; only when both server flags are on does the user's pref_ads_enabled choice
     * (default true) decide.
     */
    public static boolean isAdsEnabled(@NonNull final Context context) {
        RemoteConfigClient client = RemoteConfigClient.getInstance((Application) context.getApplicationContext());
        RemoteConfigModel rcm = client.getRemoteConfig();

        final boolean isAdsEnabled = rcm.getAdsEnabled();
        if(!isAdsEnabled) {
            return false;
        } else if(!rcm.getDonationEnabled()) {
            return true;
        } else {
            return App.getSharedPreferences().getBoolean("pref_ads_enabled", true);
        }
    }


    public static void openLink(@NonNull final Context context, @Nullable String uri) {
        // A null uri falls back to a fixed default address; any other string, empty included, is
        // parsed and opened as given.
        if (uri == null) uri = "https://devblog.example";
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }


    public static void sendEmail(@NonNull final Context context, @NonNull final String email, @NonNull final String subject) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        } else {
            final String uriText = "mailto:" + email +
                    "?Subject=" + subject;
            final Intent emailToIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriText));
            context.startActivity(emailToIntent);
        }
    }


    public static void showAd(@NonNull final Activity activity,
                              final AdMediation adMediation,
                              @Nullable final Integer delay) {
        if (!isAdsEnabled(activity)) {
            return;
        }

        // A null or zero delay shows the ad at once; any other value is a delay in milliseconds,
        // after which a new Timer runs ConnectTimerTask on its own background thread. A negative
        // delay makes Timer.schedule throw IllegalArgumentException.
        if (delay != null && delay != 0) {
            new Timer().schedule(new ConnectTimerTask(adMediation, activity), delay);
        } else {
            adMediation.showAd(activity);
        }
    }


    public static void showAdsWarning(@NonNull final Activity activity) {
        final SharedPreferences prefs = App.getSharedPreferences();
        // The flag is set only by dismissAdsWarning, so the warning reappears on every call until
        // its button has been pressed once.
        if (prefs.getBoolean("pref_ads_dialog_displayed", false)) {
            return;
        }

        final String adsWarningTitle = activity.getApplication().getString(R.string.ads_warning_title);
        final String adsWarningContent = activity.getApplication().getString(R.string.ads_warning_content);
        final String adsWarningButton = activity.getApplication().getString(R.string.ads_warning_button);
        // The dialog is not cancelable, so its button is the only way to close it, and that press
        // is what records the warning as shown.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(adsWarningTitle)
                .setMessage(adsWarningContent)
                .setCancelable(false)
                .setPositiveButton(adsWarningButton, (dialog, which) -> Utils.dismissAdsWarning(prefs, dialog, which))
                .create().show();

    }

    /**
     * Displays a modal dialog with a specified title and message.
     * Optionally executes a callback runnable when the positive button is pressed.
     *
     * @param context    the context used to build and display the dialog.
     * @param title      the title text of the dialog.
     * @param msg        the message body of the dialog.
     * @param buttonText custom text for the positive action button (defaults to "Close" if null).
     * @param task       optional runnable to execute after dismissal; if null, the dialog is cancelable.
     */
    public static void showDialog(@NonNull final Context context,
                                  final String title,
                                  final String msg,
                                  @Nullable final String buttonText,
                                  @Nullable final Runnable task) {
        // Returns only when both are null; empty strings pass this check and are skipped below,
        // which can yield a dialog holding only the button.
        if (title == null && msg == null) {
            return;
        }

        final String finalButtonText = buttonText == null ? "Close" : buttonText;

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setCancelable(false);

        // A dialog with a task stays non-cancelable, so it can close only through the button that
        // runs the task; without a task, back or an outside tap may close it.
        if (task == null) {
            builder.setCancelable(true);
        }

        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }

        if (msg != null && !msg.isEmpty()) {
            builder.setMessage(msg);
        }

        builder.setPositiveButton(finalButtonText,
                (dialog, which) -> Utils.dismissAndRun(task, dialog, which));

        final AlertDialog dialog = builder.create();

        dialog.show();
    }


    public static void showServerPing(final Context context, final DnsModel model) {
        if (context == null || model == null)
            return;


        // Inflated with a null parent so the dialog supplies the layout params; both text views
        // are cleared so only output from this ping appears.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_ping, null, false);
        final TextView process = view.findViewById(R.id.txt_process);
        final TextView complete = view.findViewById(R.id.txt_complete);
        final ScrollView scrollingView = view.findViewById(R.id.scroll_view);
        process.setText(null);
        complete.setText(null);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.DarkDialogTheme)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.close),
                        (dialog, which) -> Utils.dismissPingDialog(dialog, which));

        AlertDialog dialog = builder.create();
        // The dialog is shown first, then the ping is queued on App.executors so it runs off the
        // calling thread; Close only dismisses the dialog.
        dialog.show();

        App.executors.execute(() -> Utils.startPing(model, process, scrollingView, complete, context));
    }
}
