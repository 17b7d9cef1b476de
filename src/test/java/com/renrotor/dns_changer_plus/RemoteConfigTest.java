/*
 * Drives RemoteConfigClient through fetches of a local JSON template and checks what it saves,
 * reports and shows. TEMPLATE is filled with String.format, and serveTemplate from the base class
 * makes the result the template the client fetches. fetch clears the event list, starts a one-shot
 * fetch and waits for a "complete" event. The listener records failures, progress messages and
 * completion into events, so tests can assert exact event sequences. Later tests cover the ads and
 * donation rules in Utils, the in-app update listener, the failed-update dialog and the push
 * notification service.
 */
package com.renrotor.dns_changer_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.RemoteMessage;
import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.renrotor.dns_changer_plus.service.PushNotificationService;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.renrotor.dns_changer_plus.util.UpdateSuccessListener;
import com.renrotor.dns_changer_plus.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTestBase {
    /**
     * The three %s slots take the ads flag, the donation flag and raw JSON for dns_servers, so a
     * test can put a non-list value there.
     */
    private static final String TEMPLATE = "{\"app_name\": \"Remote DNS\", \"force_update\": false, \"is_app_active\": true,"
            + " \"is_ads_enabled\": %s, \"is_donation_enabled\": %s,"
            + " \"app_links\": {\"contact\": \"team@remote.example\", \"developer\": \"Remote Team\", \"more_apps\": \"https://apps.remote.example\", \"donation\": \"https://give.remote.example\"},"
            + " \"ads_config\": {}, \"dns_servers\": %s}";
    /**
     * One server with only a name and a primary address.
     */
    private static final String SERVERS = "[{\"dns_name\": \"Remote\", \"dns_primary\": \"127.0.0.4\"}]";

    /**
     * A thread-safe list, so the test can read it while fetch callbacks add to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Returns the singleton with a recording listener attached, so each call can be chained
     * straight into startFetch or getRemoteConfig.
     */
    private RemoteConfigClient client() {
        return RemoteConfigClient.getInstance(app).withListener(new RemoteConfigClient.OnRemoteConfigListener() {
            @Override
            public void onFailure(String error) {
                events.add("failure");
            }

            @Override
            public void onProcess(String msg) {
                events.add(msg);
            }

            @Override
            public void onComplete(boolean isFetched) {
                events.add("complete " + isFetched);
            }
        });
    }

    /**
     * events is cleared first so that each assertion sees only this fetch's events.
     * startFetch(false) is a one-shot fetch, unlike startFetch(true), which later also delivers
     * changes to the template.
     */
    private void fetch() {
        events.clear();
        client().startFetch(false);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("complete")));
    }

    @Test
    public void fetchIsSavedAndUsedByTheScreens() throws Exception {
        // Before any fetch, the built-in defaults hold the app name and three servers.
        RemoteConfigModel defaults = client().getRemoteConfig();
        assertEquals("DNS Changer +", defaults.getAppName());
        assertEquals(3, defaults.getServersList().size());

        serveTemplate(String.format(TEMPLATE, false, false, SERVERS));
        fetch();
        assertEquals("complete true", events.get(events.size() - 1));
        assertTrue(client().isConfigFetched());
        RemoteConfigModel saved = client().getRemoteConfig();
        assertEquals("Remote DNS", saved.getAppName());
        assertEquals("Remote", saved.getServersList().get(0).getDnsName());
        assertEquals("https://apps.remote.example", saved.getAppLinksModel().getMoreApps());

        MainActivity activity = launch().get();
        // The action bar's custom view is a TextView showing the app name from the saved config.
        assertEquals("Remote DNS", ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());
    }

    @Test
    public void unchangedFailedAndMalformedFetches() throws Exception {
        serveTemplate(String.format(TEMPLATE, false, false, SERVERS));
        fetch();
        // A second fetch of an unchanged template reports "Cached version is used" and then
        // "complete false", with no failure.
        fetch();
        assertEquals(List.of("Cached version is used", "complete false"), events);
        assertEquals("Remote DNS", client().getRemoteConfig().getAppName());

        // Pointing the template property at a file that does not exist makes the fetch fail, and
        // the saved config stays as it was.
        System.setProperty("remote_config_template", new File("target/missing.json").getAbsolutePath());
        fetch();
        assertEquals("failure", events.get(0));
        assertEquals("Remote DNS", client().getRemoteConfig().getAppName());

        // A dns_servers value that is not a list does not fail the fetch; it leaves an empty
        // server list.
        serveTemplate(String.format(TEMPLATE, false, false, "\"not a list\""));
        fetch();
        assertEquals("complete true", events.get(events.size() - 1));
        assertTrue(client().getRemoteConfig().getServersList().isEmpty());

        // An ads_config given as a string is rejected: the fetch reports failure and then
        // "complete false", and nothing from it is saved, not even the new app name.
        serveTemplate(String.format(TEMPLATE, false, false, SERVERS).replace("Remote DNS", "Broken DNS")
                .replace("\"ads_config\": {}", "\"ads_config\": \"[1, 2]\""));
        fetch();
        assertEquals(List.of("failure", "complete false"), events);
        assertEquals("Remote DNS", client().getRemoteConfig().getAppName());
    }

    @Test
    public void configUpdateIsActivatedAndSaved() throws Exception {
        // A temp file is served through the property directly so the test can rewrite it later.
        File template = File.createTempFile("template", ".json");
        Files.writeString(template.toPath(), String.format(TEMPLATE, false, false, SERVERS));
        System.setProperty("remote_config_template", template.getAbsolutePath());
        events.clear();
        client().startFetch(true);
        waitFor(() -> events.contains("complete true"));

        events.clear();
        Files.writeString(template.toPath(), String.format(TEMPLATE, false, false, SERVERS).replace("Remote DNS", "Updated DNS"));
        // After the rewrite only the modification time is moved forward; startFetch is not called
        // again, so the update arrives through the listener registered by startFetch(true).
        template.setLastModified(template.lastModified() + 2000);
        waitFor(() -> events.contains("complete true"));
        assertEquals("Updated DNS", client().getRemoteConfig().getAppName());
    }

    @Test
    public void donationAndAdsFollowTheFlagsAndTheUserChoice() throws Exception {
        // The tests below trace the flag rules. Ads are on only when the ads flag is on and the
        // user has not turned them off. Donation is allowed only when the donation flag is on and
        // ads are effectively off. With the defaults both are false.
        assertFalse(Utils.allowDonation(app));
        assertFalse(Utils.isAdsEnabled(app));

        serveTemplate(String.format(TEMPLATE, false, true, SERVERS));
        fetch();
        assertTrue(Utils.allowDonation(app));
        assertFalse(Utils.isAdsEnabled(app));

        serveTemplate(String.format(TEMPLATE, true, false, SERVERS));
        fetch();
        assertFalse(Utils.allowDonation(app));
        assertTrue(Utils.isAdsEnabled(app));

        serveTemplate(String.format(TEMPLATE, true, true, SERVERS));
        fetch();
        assertFalse(Utils.allowDonation(app));
        assertTrue(Utils.isAdsEnabled(app));
        // commit writes synchronously, so the next checks see the user's choice; ads then turn off
        // and donation becomes allowed.
        app.getSharedPreferences("dc_plus_preferences", 0).edit().putBoolean("pref_ads_enabled", false).commit();
        assertTrue(Utils.allowDonation(app));
        assertFalse(Utils.isAdsEnabled(app));
    }

    @Test
    public void immediateUpdateStartsTheFlowOnlyWhenAllowed() {
        MainActivity activity = launch().get();
        // A launcher with an empty result callback is registered only so that
        // UpdateSuccessListener has something to start the flow with.
        ActivityResultLauncher<IntentSenderRequest> launcher = activity.getActivityResultRegistry()
                .register("update", new ActivityResultContracts.StartIntentSenderForResult(), result -> { });

        FakeAppUpdateManager none = new FakeAppUpdateManager(activity);
        // The three managers report no update, a flexible-only update and an immediate update;
        // only the immediate case shows the immediate flow.
        new UpdateSuccessListener(10, none, launcher).onSuccess(none.getAppUpdateInfo().getResult());
        assertFalse(none.isImmediateFlowVisible());

        FakeAppUpdateManager flexible = new FakeAppUpdateManager(activity);
        flexible.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        new UpdateSuccessListener(10, flexible, launcher).onSuccess(flexible.getAppUpdateInfo().getResult());
        assertFalse(flexible.isImmediateFlowVisible());

        FakeAppUpdateManager immediate = new FakeAppUpdateManager(activity);
        immediate.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        new UpdateSuccessListener(10, immediate, launcher).onSuccess(immediate.getAppUpdateInfo().getResult());
        assertTrue(immediate.isImmediateFlowVisible());
    }

    @Test
    public void failedUpdateDialogForcedOrNot() {
        MainActivity activity = launch().get();
        // A forced failure shows a single store button, cannot be cancelled, and opens the app's
        // store page when the button is pressed.
        activity.handleUpdateFailedResult(true);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Google Play", forced.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.renrotor.dns_changer_plus"));

        // When the update is not forced, the dialog offers a retry and a cancel instead.
        activity.handleUpdateFailedResult(false);
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try again", optional.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    /**
     * The gcm.n.* keys form the notification part that RemoteMessage reads; without them the
     * message carries data only.
     */
    private static RemoteMessage message(boolean withNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("key", "value");
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "News");
            bundle.putString("gcm.n.body", "A new server is online");
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushShowsANotificationOnlyForANotificationPayload() {
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A data-only message posts nothing.
        service.onMessageReceived(message(false));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(message(true));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", shadowOf(notification).getContentTitle().toString());
        assertEquals("A new server is online", shadowOf(notification).getContentText().toString());
        // The notification uses the service's channel, which exists once a message is handled, and
        // its content intent opens MainActivity.
        assertEquals(PushNotificationService.NOTIFICATION_CHANNEL, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(PushNotificationService.NOTIFICATION_CHANNEL));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
