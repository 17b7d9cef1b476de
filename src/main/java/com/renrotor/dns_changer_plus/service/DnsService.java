/*
 * Runs a VPN service whose job is to point the device at the chosen DNS servers. onStartCommand
 * sends start intents to startDns and stop intents to stopDns. startDns posts a foreground
 * notification and starts a worker thread. The public startDnsWorker bridges to the private
 * runDnsTunnel, which builds the VPN interface, opens a loopback UDP channel, broadcasts the
 * connected status and then idles until the volatile isRunning flag is cleared. stopDns is the
 * single teardown path, reached from a stop intent, onDestroy or any tunnel error: it closes
 * resources, stops the service, releases the wake lock and broadcasts the disconnected status. The
 * static statusAction field records the last status for other classes to read.
 */
package com.renrotor.dns_changer_plus.service;

import foreground.ForegroundStarter;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;

import com.renrotor.dns_changer_plus.R;
import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.util.NotificationHelper;
import com.renrotor.dns_changer_plus.util.TaskDispatcher;
import com.renrotor.droidhelpers.network.AddressHelper;
import com.orhanobut.logger.Logger;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.DatagramChannel;

public class DnsService extends VpnService {

    private static final String TAG = "__DnsService";
    @SuppressLint("InlinedApi")
    public static final String ACTION_START_VPN = "_ACTION_START_VPN";
    public static final String ACTION_STATUS_MSG = "_ACTION_STATUS_MSG";
    public static final String KEY_STATUS_STRING = "intent_status_msg";
    public static final String STATUS_INITIAL = "_STATUS_INITIAL";
    public static final String STATUS_CONNECTING = "_STATUS_CONNECTING";
    public static final String STATUS_CONNECTED = "_STATUS_CONNECTED";
    public static final String STATUS_DISCONNECTED= "_STATUS_DISCONNECTED";

    @SuppressLint("InlinedApi")
    public static final String ACTION_STOP_VPN = "_ACTION_STOP_VPN";
    public static final String FLAG_SERVER_EXTRA = "flag_selected_server";
    public static final String ACTION_CHANGE_DNS = "_ACTION_CHANGE_DNS";
    public static final String INTENT_STATUS = "intent_status";
    public static final String INTENT_LAST_UPDATE = "intent_last_update";
    public static DnsModel currentDnsModel;

    private final VpnService.Builder builder = new VpnService.Builder();
    private Thread mThread;

    /**
     * volatile so the worker thread's loop sees a false written by stopDns on another thread.
     */
    private volatile boolean isRunning;
    private ParcelFileDescriptor vpnInterface;
    private DatagramChannel tunnel;

    public final static String TUNNEL_ADDR = "127.0.0.1";
    public final static Integer TUNNEL_PORT = 8087;
    private PowerManager.WakeLock wakeLock;

    /**
     * Static, so the last status outlives a service instance and can be read without binding.
     */
    public static String statusAction = STATUS_INITIAL;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.d(TAG + " onCreate(): create service");

        sharedPreferences = App.getSharedPreferences();
        boolean keepCpuOn = sharedPreferences.getBoolean("pref_keep_cpu_on", false);
        // The lock made here is only created, not acquired; setWakelockOn reuses it because it
        // builds a new lock only when this field is null.
        if(keepCpuOn) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HttpProxyService::WakeLockTag");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDns();
        Logger.i(TAG + " onDestroy(): service destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.d(TAG + " onStartCommand(): method invoked");

        // When the system restarts a sticky service, it delivers a null intent; there is nothing
        // to resume, so no further restart is requested.
        if(intent == null || intent.getAction() == null) {
            Logger.d(TAG + " onStartCommand(): Invalid intent");
            return START_NOT_STICKY;
        }

        // A start action without the extra falls through and returns START_STICKY without starting
        // anything.
        if (ACTION_START_VPN.equals(intent.getAction())
                && intent.hasExtra(FLAG_SERVER_EXTRA)) {
            DnsModel selectedServer = (DnsModel) intent.getSerializableExtra(FLAG_SERVER_EXTRA);
            if (selectedServer == null) {
                Logger.e(TAG + " onStartCommand(): ACTION_CONNECT but Invalid Model");
                stopDns();
                return START_NOT_STICKY;
            }
            Logger.d(TAG + " onStartCommand(): ACTION_CONNECT server " + selectedServer.getDnsPrimary());
            startDns(selectedServer);
        }
        if (ACTION_STOP_VPN.equals(intent.getAction())) {
            Logger.d(TAG + " onStartCommand(): ACTION_DISCONNECT");
            stopDns();
        }
        // Reached after a start, after a stop, and for an unrecognised action.
        return START_STICKY;
    }

    @SuppressLint("WakelockTimeout")
    private void startDns(DnsModel selectedServer) {
        Logger.d(TAG + " startDns(): ..");
        // Set before the thread starts so the worker's loop does not exit at its first check.
        isRunning = true;
        createNotification(selectedServer.getDnsPrimary());
        // The work runs on its own thread so onStartCommand returns at once; mThread is kept so
        // stopDns can interrupt it.
        mThread = new Thread(new TaskDispatcher(12, this, selectedServer));
        mThread.start();
    }

    /**
     * Runs runDnsTunnel on the calling thread and blocks until the loop ends or an error stops the
     * service.
     */
    public static void startDnsWorker(DnsService service, DnsModel selectedServer) {
        service.runDnsTunnel(selectedServer);
    }

    private void stopDns() {

        // Cleared first, so the worker loop ends at its next check, at most one 900 ms sleep
        // later.
        isRunning = false;
        try {
            Logger.d(TAG + " stopDns(): clear resources");
            // Each resource is nulled after closing, so a repeated stopDns call skips it. The
            // worker's catch block makes such a repeat call after an interrupt; that call repeats
            // only the stop and broadcast steps.
            if(vpnInterface != null) {
                vpnInterface.close();
                vpnInterface = null;
            }
            if(tunnel != null) {
                tunnel.close();
                tunnel = null;
            }
            if(mThread != null) {
                // The interrupt wakes the worker out of Thread.sleep, and the resulting
                // InterruptedException lands in runDnsTunnel's catch.
                if(!mThread.isInterrupted())
                    mThread.interrupt();
                mThread = null;
            }
            stopForeground(true);
            stopSelf();
            Logger.d(TAG + " stopDns(): vpn stopped");
        } catch (Exception e) {
            Logger.e(TAG + " stopDns(): Exception: "+ e.getMessage());
            e.printStackTrace();
        }

        // Outside the try, so the wake lock is released even when closing a resource threw.
        setWakelockOn(false);

        statusAction = DnsService.STATUS_DISCONNECTED;
        // The action string equals the status value itself, so receivers filter on
        // STATUS_DISCONNECTED; the extra repeats the same value.
        Intent localIntent = new Intent(STATUS_DISCONNECTED);
        localIntent.putExtra(INTENT_STATUS, STATUS_DISCONNECTED);
        sendBroadcast(localIntent);
    }

    private void runDnsTunnel(DnsModel selectedServer) {

        // Picks an address under the 192.168 prefix, passing in the list that getTakenIPs returns.
        String vpnIp = AddressHelper.generateRandomIP("192.168", AddressHelper.getTakenIPs());
        try {
            Logger.d(TAG + " startDns(): setting vpn builder");
            // The session label is the package name and class name joined with no separator.
            builder.setSession(getPackageName() + this.getClass().getName());
            builder.addAddress(vpnIp, 24);

            builder.addDnsServer(selectedServer.getDnsPrimary());
            // If the secondary is null or empty, the primary is added a second time, so the
            // builder always receives two DNS entries.
            if(selectedServer.getDnsSecondary() != null && !selectedServer.getDnsSecondary().isEmpty())
                builder.addDnsServer(selectedServer.getDnsSecondary());
            else
                builder.addDnsServer(selectedServer.getDnsPrimary());

            // Lets the system VPN dialog open MainActivity.
            builder.setConfigureIntent(getPendingIntentMain());

            Logger.d(TAG + " startDns(): get File Descriptor");
            // establish() returns null when the app is not prepared or consent was revoked. Then
            // the VPN is stopped instead of reported connected.
            vpnInterface = builder.establish();
            if (vpnInterface == null)
                throw new IllegalStateException("VPN not prepared");

            Logger.d(TAG + " startDns(): Open UDP Tunnel");
            tunnel = DatagramChannel.open();
            SocketAddress serverAddr = new InetSocketAddress(TUNNEL_ADDR, TUNNEL_PORT);
            tunnel.connect(serverAddr);

            Logger.d(TAG + " startDns(): protect tunnel from loopback");
            // protect keeps this socket's traffic outside the VPN interface.
            this.protect(tunnel.socket());

            Logger.d(TAG + " startDns(): DNS is running on: " + selectedServer);

            // Run wakelock
            setWakelockOn(true);

            statusAction = DnsService.STATUS_CONNECTED;
            Intent localIntent = new Intent(STATUS_CONNECTED);
            localIntent.putExtra(INTENT_STATUS, STATUS_CONNECTED);
            sendBroadcast(localIntent);
            // running loop
            int threadCounter = 0;
            while (isRunning) {
                Logger.d(TAG + " startDns(): Thread counter: " + threadCounter);
                Thread.sleep(900);
                // Checking right after the sleep returns without logging another pass once a stop
                // has happened.
                if(!isRunning) return;
                threadCounter++;
            }
        } catch (Exception e) {
            Logger.e(TAG + " startDns(): Exception: "+ e.getMessage());
            e.printStackTrace();
            // error on running
            stopDns();
        }
    }

    @SuppressLint("Wakelock")
    private void setWakelockOn(boolean enabled) {
        Logger.d(TAG + " setWakelock(): set wakelock on: " + enabled);
        // Guards against a call made before onCreate assigned the field.
        if(sharedPreferences == null)
            sharedPreferences = App.getSharedPreferences();

        // The default here is true, while onCreate defaults the same key to false. With the key
        // unset, a lock is created and acquired on connect.
        boolean keepCpuOn = sharedPreferences.getBoolean("pref_keep_cpu_on", true);

        if (keepCpuOn && enabled) {
            // Initialize wake lock if it hasn't been created yet
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DnsService::WakeLockTag");
                    // Only a lock created here is made non-reference-counted; one from onCreate
                    // keeps the default counting.
                    wakeLock.setReferenceCounted(false);
                }
            }

            // Check if the wake lock is already held
            if (wakeLock != null && !wakeLock.isHeld()) {
                try {
                    wakeLock.acquire();
                } catch (Exception e) {
                    Logger.e(TAG, "Error acquiring wakelock", e);
                    // Clearing the field lets the next enable build a fresh lock.
                    wakeLock = null;
                }
            }
        } else {
            // Check if the wake lock is held before attempting to release
            if (wakeLock != null && wakeLock.isHeld()) {
                try {
                    wakeLock.release();
                } catch (Exception e) {
                    Logger.e(TAG, "Error releasing wakelock", e);
                }
                wakeLock = null;
            }
        }
    }
    /**
     * Callers pass the primary DNS address as serverLocation. The notification's action sends
     * ACTION_STOP_VPN back to this service.
     */
    private void createNotification(String serverLocation) {
        NotificationHelper notificationMaker = new NotificationHelper(this);
        notificationMaker.notificationTitle = this.getResources().getString(R.string.app_name);
        notificationMaker.notificationText = "Dns running on: " + serverLocation;
        notificationMaker.notification_icon = R.drawable.ic_notification;
        notificationMaker.setMainPendingIntent(getPendingIntentMain());
        notificationMaker.setAction(0, this.getResources().getString(R.string.stop_dns), getPendingIntentNotification());
        Notification notification = notificationMaker.make();
        // Start foreground service.
        
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            startForeground(NotificationHelper.notify_id++, notification);
        else
            ForegroundStarter.startForeground(this, NotificationHelper.notify_id++, notification);
    }

    private PendingIntent getPendingIntentMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, and Android 12 and later require a mutability
        // flag. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            pendingIntent =PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent =PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    private PendingIntent getPendingIntentNotification() {

        // Request code 0 and a fixed action mean every call returns the same PendingIntent for the
        // stop action.
        int NOTIF_IMMUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?  PendingIntent.FLAG_IMMUTABLE : 0;
        Intent actionIntent  = new Intent(this, DnsService.class);
        actionIntent.setAction(DnsService.ACTION_STOP_VPN);
        return PendingIntent.getService(this, 0, actionIntent, NOTIF_IMMUTABLE_FLAG);
    }
}
