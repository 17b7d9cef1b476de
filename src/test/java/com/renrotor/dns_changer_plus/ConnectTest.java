/*
 * Drives the connect flow end to end under Robolectric. A click on the home screen's button makes
 * the app send a start or stop request to DnsService; the test runs the service by hand with that
 * intent and checks the status, notification, wake lock and DNS list it produces. Helpers fake
 * what the host would do: consent and notification permission are granted before each test,
 * setRunning makes the activity manager report the service, and every built service is destroyed
 * afterwards. Other tests cover boot start, ads around connect and disconnect, the one-time ads
 * warning, and each reason a connect is refused.
 */
package com.renrotor.dns_changer_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.receiver.BootReceiver;
import com.renrotor.dns_changer_plus.service.DnsService;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.util.DnsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends AppTestBase {
    /**
     * A broadcast address that is not expected to answer, so the app's reachability check fails
     * for a server that uses it.
     */
    private static final String UNROUTABLE = "255.255.255.255";

    /**
     * Every service built by hand in a test, destroyed afterwards so none carries into the next
     * test.
     */
    private final java.util.List<ServiceController<DnsService>> services = new java.util.ArrayList<>();

    @org.junit.After
    public void stopServices() {
        for (ServiceController<DnsService> service : services) service.destroy();
    }

    @Before
    public void consentAndPermission() {
        // A null prepare result means consent is already given, so a connect goes straight to
        // starting the service.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtStatus)).getText().toString();
    }

    /** Presses Home's button, and the host starts the service the app asked for. */
    private ServiceController<DnsService> connect(MainActivity activity) {
        activity.findViewById(R.id.btnConnect).performClick();
        // The start request may arrive after the click returns, so the test polls for it before
        // taking it.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        // The host's start is replayed by building the service from the recorded intent;
        // startCommand's last argument is the start id, which is 1 here and 2 and 3 for later
        // commands in the same test.
        ServiceController<DnsService> service = Robolectric.buildService(DnsService.class, start).create().startCommand(0, 1);
        services.add(service);
        // Running-service queries, such as ServiceHelper.isServiceRunning, now list DnsService.
        setRunning(true);
        return service;
    }

    private static java.util.List<String> dnsServers(DnsService service) {
        // Reads the service's private builder and its shadow to see which DNS servers were added
        // to the VPN.
        com.renrotor.stubs.ShadowVpnBuilder builder = org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.util.ReflectionHelpers.getField(service, "builder"));
        return builder.dnsServers;
    }

    private void setRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, DnsService.class);
        // An empty list makes the service look stopped again.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    @Test
    public void homeButtonConnectsThroughTheService() {
        // Two distinct loopback addresses let both the intent and the VPN be checked for primary
        // and secondary.
        DnsHelper.saveCurrentDns(app, new DnsModel("Local", "127.0.0.1", "127.0.0.2", "", true));
        MainActivity activity = launch().get();
        assertEquals("Disconnected", status(activity));

        activity.findViewById(R.id.btnConnect).performClick();
        // The status changes on the main looper right after the click, before any service exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Connecting…", status(activity));
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DnsService.ACTION_START_VPN, start.getAction());
        DnsModel sent = (DnsModel) start.getSerializableExtra(DnsService.FLAG_SERVER_EXTRA);
        assertEquals("127.0.0.1", sent.getDnsPrimary());
        assertEquals("127.0.0.2", sent.getDnsSecondary());

        services.add(Robolectric.buildService(DnsService.class, start).create().startCommand(0, 1));
        DnsService service = services.get(0).get();
        // Waits for the screen to reflect the service that was just started.
        waitFor(() -> "Connected".equals(status(activity)));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Dns running on: 127.0.0.1", shadowOf(notification).getContentText().toString());
        assertEquals(DnsService.ACTION_STOP_VPN,
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(java.util.Arrays.asList("127.0.0.1", "127.0.0.2"), dnsServers(service));
    }

    @Test
    public void startVpnLaunchConnectsOnceAcrossResumes() {
        // The pause and resume stand for the screen coming back; the launch action must still lead
        // to a single start request.
        DnsHelper.saveCurrentDns(app, new DnsModel("Local", "127.0.0.1", null, "", true));
        started(Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setAction(MainActivity.ACTION_START_VPN)).setup()).pause().resume();
        // 2.5 s of real time gives any delayed start a chance to appear; the second read returning
        // null shows that no duplicate request was sent.
        idleFor(2500);
        assertEquals(DnsService.ACTION_START_VPN, shadowOf(app).getNextStartedService().getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void homeButtonAndNotificationActionDisconnect() {
        DnsHelper.saveCurrentDns(app, new DnsModel("Local", "127.0.0.1", null, "", true));
        MainActivity activity = launch().get();
        ServiceController<DnsService> service = connect(activity);
        waitFor(() -> "Connected".equals(status(activity)));
        assertEquals(java.util.Arrays.asList("127.0.0.1", "127.0.0.1"), dnsServers(service.get()));

        // A second press while the service is marked running sends a stop request instead of a
        // start.
        activity.findViewById(R.id.btnConnect).performClick();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(DnsService.ACTION_STOP_VPN, stop.getAction());
        service.withIntent(stop).startCommand(0, 2);
        waitFor(() -> "Disconnected".equals(status(activity)));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Stopping also releases the wake lock taken on connect.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Marks the service stopped so the next press connects again.
        setRunning(false);
        ServiceController<DnsService> again = connect(activity);
        waitFor(() -> "Connected".equals(status(activity)));
        Notification notification = shadowOf(again.get()).getLastForegroundNotification();
        // The notification's stop action is fed to the service as the host would deliver it, with
        // start id 3.
        again.withIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent()).startCommand(0, 3);
        waitFor(() -> "Disconnected".equals(status(activity)));
        assertTrue(shadowOf(again.get()).isForegroundStopped());
    }

    @Test
    public void adsShowAfterStopAndOnConnectWhenEnabled() throws Exception {
        // A template that turns ads on, fetched before launch so the app sees it from the start.
        serveTemplate("{\"is_ads_enabled\": true, \"is_donation_enabled\": false, \"app_links\": {}, \"ads_config\": {}}");
        App_fetch();
        DnsHelper.saveCurrentDns(app, new DnsModel("Local", "127.0.0.1", null, "", true));
        MainActivity activity = launch().get();
        ServiceController<DnsService> service = connect(activity);
        // One ad after connecting and a second after the stop, counted from log lines.
        waitFor(() -> adsShown() == 1);

        activity.findViewById(R.id.btnConnect).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor(() -> adsShown() == 2);
    }

    /**
     * Fetches the remote config with the template just served and waits until it is marked
     * fetched.
     */
    private void App_fetch() {
        com.renrotor.dns_changer_plus.util.RemoteConfigClient.getInstance(app).startFetch(false);
        waitFor(() -> com.renrotor.dns_changer_plus.util.RemoteConfigClient.getInstance(app).isConfigFetched());
    }

    /**
     * Counts AdMediation log lines that start with showAd, one per ad shown.
     */
    private static long adsShown() {
        return ShadowLog.getLogsForTag("AdMediation").stream().filter(l -> l.msg.startsWith("showAd")).count();
    }

    /** The ads-warning dialogs shown on this screen. */
    private static long adsWarnings(Activity activity) {
        // A dialog's context may be a wrapper around the activity, so it is unwrapped until it is
        // the activity or no longer a wrapper. Only dialogs of this activity count, which leaves
        // out those of earlier launches.
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(dialog -> {
            android.content.Context context = dialog.getContext();
            while (context instanceof android.content.ContextWrapper && context != activity) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            return context == activity;
        }).count();
    }

    @Test
    public void adsWarningShowsOnceTwoSecondsAfterStart() {
        MainActivity activity = launch().get();
        assertEquals(0, adsWarnings(activity));
        // Zero right after launch and one later: the warning is delayed, not shown at once.
        waitFor(() -> adsWarnings(activity) == 1);
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Got it", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // The confirm button records in preferences that the warning was shown, and the next
        // launch reads that flag.
        assertTrue(app.getSharedPreferences("dc_plus_preferences", 0).getBoolean("pref_ads_dialog_displayed", false));

        MainActivity again = launch().get();
        // Longer than the warning's delay, so a missing dialog here means it was skipped.
        idleFor(2500);
        assertEquals(0, adsWarnings(again));
    }

    @Test
    public void bootStartsTheSavedServerOnlyWhenAllowed() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new BootReceiver().onReceive(app, boot);
        assertNull("no saved server", shadowOf(app).getNextStartedService());

        DnsHelper.saveCurrentDns(app, new DnsModel("Local", "127.0.0.1", null, "", true));
        new BootReceiver().onReceive(app, boot);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DnsService.ACTION_START_VPN, start.getAction());
        // The saved server travels in the start intent as a serializable extra.
        assertEquals("Local", ((DnsModel) start.getSerializableExtra(DnsService.FLAG_SERVER_EXTRA)).getDnsName());

        // The start-on-boot setting is written straight into the app's preferences file; commit
        // makes it visible before the receiver reads it.
        app.getSharedPreferences("dc_plus_preferences", 0).edit().putBoolean("pref_start_ob_boot", false).commit();
        new BootReceiver().onReceive(app, boot);
        assertNull("start on boot off", shadowOf(app).getNextStartedService());

        app.getSharedPreferences("dc_plus_preferences", 0).edit().putBoolean("pref_start_ob_boot", true).commit();
        // A non-null prepare result means consent is still missing, so boot does not start the
        // service even with the setting on.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        new BootReceiver().onReceive(app, boot);
        assertNull("no consent", shadowOf(app).getNextStartedService());
    }

    @Test
    public void unreachableDnsShowsSnackbarAndStaysDisconnected() {
        // The primary is checked first, so this server fails with the primary message.
        DnsHelper.saveCurrentDns(app, new DnsModel("Bad", UNROUTABLE, null, "", true));
        MainActivity activity = launch().get();
        activity.findViewById(R.id.btnConnect).performClick();
        waitFor(() -> "Disconnected".equals(status(activity)) && snackbarText(activity) != null);
        assertEquals("The primary DNS is not reachable", snackbarText(activity));
        assertNull(shadowOf(app).getNextStartedService());

        // A reachable primary with an unreachable secondary shows that the secondary is checked
        // too.
        DnsHelper.saveCurrentDns(app, new DnsModel("Bad", "127.0.0.1", UNROUTABLE, "", true));
        activity.findViewById(R.id.btnConnect).performClick();
        waitFor(() -> "The secondary DNS is not reachable".equals(snackbarText(activity)));
        assertEquals("Disconnected", status(activity));
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static String snackbarText(Activity activity) {
        // Null until a snackbar is shown, since its text view does not exist before then.
        android.view.View text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    @Test
    public void noNetworkNoServerAndRefusedConsentStopTheConnect() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.btnConnect).performClick();
        // With no saved server the click stops at once with a toast, so no waiting is needed.
        assertEquals("Select a server first", ShadowToast.getTextOfLatestToast());

        DnsHelper.saveCurrentDns(app, new DnsModel("Local", "127.0.0.1", null, "", true));
        // A null active network makes NetworkHelper.isConnected report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnConnect).performClick();
        waitFor(() -> "No network".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Disconnected", status(activity));
        assertNull(shadowOf(app).getNextStartedService());

        // A non-null prepare result makes the app launch the consent screen for a result;
        // canceling it ends with a toast.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        activity.findViewById(R.id.btnConnect).performClick();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("consent", consent.getAction());
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission required", ShadowToast.getTextOfLatestToast());
    }
}
