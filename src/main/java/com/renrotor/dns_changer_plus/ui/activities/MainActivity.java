/*
 * Hosts the two-tab home screen and drives starting and stopping DnsService. Start requests come
 * from launch intents, ServerViewModel observers and permission results, and all of them go
 * through startVpn. startVpn checks the notification permission on API 33 and above, then VPN
 * consent via VpnService.prepare, then broadcasts a connecting status. After 1.5 s a Timer thread
 * checks that the server is reachable before starting the service. Status broadcasts come back
 * through receivers registered in onResume that update the view model's loading state, while two
 * listeners keep the ViewPager2 and TabLayout in step.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.renrotor.ads_lib.core.AdMediation;
import com.renrotor.dns_changer_plus.R;
import com.renrotor.dns_changer_plus.adapter.FragmentsAdapter;
import com.renrotor.dns_changer_plus.app.Constants;
import com.renrotor.dns_changer_plus.databinding.ActivityMainBinding;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.renrotor.dns_changer_plus.service.DnsService;
import com.renrotor.dns_changer_plus.ui.fragments.HomeFragment;
import com.renrotor.dns_changer_plus.ui.fragments.ServersFragment;
import com.renrotor.dns_changer_plus.util.DnsHelper;
import com.renrotor.dns_changer_plus.util.InAppUpdateUtil;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.renrotor.dns_changer_plus.util.Utils;
import com.renrotor.dns_changer_plus.viewmodel.ServerViewModel;
import com.renrotor.droidhelpers.network.AddressHelper;
import com.renrotor.droidhelpers.network.NetworkHelper;
import com.renrotor.droidhelpers.service.ServiceHelper;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Both fields alias this activity and are set at construction, so they are only usable as
     * references until onCreate has run.
     */
    Context context = MainActivity.this;
    Activity activity = MainActivity.this;

    private static final String TAG = "__MainActivity";


    /**
     * Intent actions
     **/
    public static final String ACTION_START_VPN = "_ACTION_START_VPN";

    public static final String ACTION_SHOW_SERVERS = "_ACTION_SHOW_SERVERS";
    public static final String ACTION_SHOW_HOME = "_ACTION_SHOW_HOME";


    ActivityMainBinding binding;
    RemoteConfigModel remoteConfig;
    AdMediation adMediation;
    ServerViewModel viewModel;
    DnsModel currentServer;
    /**
     * Both receivers are registered in onResume with the same filter and hold the activity only
     * weakly, so a late broadcast cannot keep a destroyed activity alive.
     */
    BroadcastReceiver broadcastReceiver = new ConnectedStatusReceiver(this);
    BroadcastReceiver adReceiver = new com.renrotor.dns_changer_plus.ui.activities.ConnectedStatusReceiver(this);


    /**
     * These are pager positions and tab indexes at once; they match the order in which
     * setupViewPager adds the fragments (home first, servers second).
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_SERVERS = 1;


    FragmentsAdapter fragmentsAdapter;
    HomeFragment homeFragment;
    ServersFragment serversFragment;


    /**
     * onCreate(), onResume(), onDestroy()
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());

        // Remote config is loaded before initializeUI because configureActionBar reads the app
        // name from it, and AdMediation is built from its ads section.
        remoteConfig = RemoteConfigClient.getInstance(getApplication()).getRemoteConfig();
        adMediation = AdMediation.getInstance(activity, remoteConfig.getAdsConfigModel());

        /** initialize viewModel **/
        viewModel = new ViewModelProvider(this).get(ServerViewModel.class);


        setContentView(binding.getRoot());


        // The view model must already exist here because initializeUI reads the saved server from
        // it to seed currentServer.
        initializeUI();

        // Runs after the pager and tabs are set up so ACTION_SHOW_SERVERS or ACTION_SHOW_HOME can
        // switch tabs, and after the view model exists so ACTION_START_VPN can read the saved
        // server.
        parseIntent();

        handleAddAction();

        // Observers are attached with this activity as lifecycle owner, so they deliver only while
        // it is at least started.
        handleViewModel();

        checkForUpdate();

        // A one-shot task scheduled 2000 ms after creation on a background Timer thread; it
        // reaches the activity only through a weak reference.
        Timer timer = new Timer();
        timer.schedule(new com.renrotor.dns_changer_plus.ui.activities.DeferredActionTimerTask(this, 0), 2000);

    }


    @Override
    public void onResume() {
        super.onResume();

        // These are the status actions sent by startVpn and validateDns; "_ACTION_STATUS_MSG" is
        // accepted too, but ConnectedStatusReceiver acts only on the three status actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("_STATUS_CONNECTING");
        intentFilter.addAction("_STATUS_CONNECTED");
        intentFilter.addAction("_STATUS_DISCONNECTED");
        intentFilter.addAction("_ACTION_STATUS_MSG");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which is where the
        // plain sendBroadcast calls in this class come from.
        ContextCompat.registerReceiver(activity, broadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(activity, adReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // parseIntent clears the action it handles, so the launch intent's action runs once and
        // not again on each resume.
        parseIntent();
    }


    @Override
    public void onDestroy() {
        // Any exception from unregisterReceiver is caught and printed, so destruction still
        // reaches adMediation.onDestroy and super.onDestroy.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
                unregisterReceiver(adReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adMediation != null) {
            adMediation.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Initialization stuff
     **/
    private void initializeUI() {
        configureActionBar();

        // currentServer is what the permission result handlers pass to startVpn, so it is seeded
        // here before any server-selection event arrives.
        currentServer = viewModel.getSavedServer();

        setupViewPager();
        setupTabLayout();
    }


    /**
     * Setups
     **/
    public void setupTabLayout() {
        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
    }

    public void setupViewPager() {
        // The adapter positions follow the addItem order below, which is what TAB_HOME and
        // TAB_SERVERS rely on.
        homeFragment = new HomeFragment(this);
        serversFragment = new ServersFragment();

        fragmentsAdapter = new FragmentsAdapter(this);
        fragmentsAdapter.addItem(homeFragment);
        fragmentsAdapter.addItem(serversFragment);

        binding.viewPager.setAdapter(fragmentsAdapter);
        // Swiping the pager selects the matching tab here, and TabSelectionListener moves the
        // pager when a tab is tapped, so either control keeps the other in step.
        binding.viewPager.registerOnPageChangeCallback(new TabPageChangeCallback(this));
    }


    /**
     * Others..
     **/
    public void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;

        // The title falls back to the app_name resource when remote config or its app name is
        // null.
        String appName = (this.remoteConfig != null && this.remoteConfig.getAppName() != null) ?
                this.remoteConfig.getAppName() :
                context.getResources().getString(R.string.app_name);

        TextView tvTitle = new TextView(context);
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tvTitle.setText(appName);

        // The action bar title appearance is applied only from API 23. Older devices get a fixed
        // text size of 18, which setTextSize treats as sp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvTitle.setTextAppearance(android.R.style.TextAppearance_Material_Widget_ActionBar_Title);
        } else {
            tvTitle.setTextSize(Constants.ACTION_BAR_TITLE_SIZE);
        }

        tvTitle.setTextColor(context.getResources().getColor(R.color.bt_white));
        tvTitle.setGravity(Gravity.CENTER);


        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(tvTitle);
        // The home/up button, drawn with the bars icon, opens the settings screen in
        // onOptionsItemSelected instead of navigating up.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(ResourcesCompat.getDrawable(
                context.getResources(), R.drawable.ic_styled_bars, null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actionbar_home, menu);
        // The support item is shown only when Utils.allowDonation allows it, so its handler below
        // runs only in that case.
        menu.findItem(R.id.nav_support_us).setVisible(Utils.allowDonation(context));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each menu id is tested by its own if, and since the ids differ at most one branch runs;
        // the call always ends in super.onOptionsItemSelected.
        int itemId = item.getItemId();

        if (itemId == R.id.nav_about_us) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setAction("_ACTION_FRAGMENT_ABOUT_US");
            startActivity(intent);
        }

        if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setAction("_ACTION_FRAGMENT_SETTINGS");
            startActivity(intent);
        }

        if (itemId == R.id.nav_share) {
            Utils.handleShareApp(
                    activity,
                    context.getResources().getString(R.string.share_app_msg)
            );
        }

        if (itemId == R.id.nav_more_apps) {
            // A null more-apps link from remote config falls back to the link_apps string
            // resource.
            String linkApp = remoteConfig.getAppLinksModel().getMoreApps();
            if (linkApp == null) {
                linkApp = getResources().getString(R.string.link_apps);
            }
            Utils.openLink(activity, linkApp);
        }

        if (itemId == R.id.nav_rate) {
            Utils.handleRateApp(activity);
        }

        if (itemId == R.id.nav_report) {
            String email = getApplication().getResources().getString(R.string.email_report);
            // The subject is the report_subject string, a space, then the version summary string.
            String subject = getApplication().getResources().getString(R.string.report_subject) + " " + getResources().getString(R.string.pref_version_summary);
            Utils.handleReport(activity, email, subject);
        }

        if (itemId == R.id.nav_support_us) {
            Utils.openLink(context, remoteConfig.getAppLinksModel().getDonation());
        }

        if (itemId == R.id.nav_exit) {
            Utils.handleExit(activity);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * fragmentId is used both as the pager index and the tab index; an invalid index leaves
     * getTabAt returning null, and any exception is printed rather than thrown.
     */
    public void showFragment(int fragmentId) {
        try {
            binding.viewPager.setCurrentItem(fragmentId, true);
            TabLayout.Tab tab = binding.tabLayout.getTabAt(fragmentId);
            if (tab != null) {
                tab.select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * DNS service related
     **/
    private boolean isPermissionGranted() {
        // Below API 33 there is no runtime notification permission to check, so the result stays
        // true and startVpn goes straight to VPN consent.
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }

        Logger.d("__MainActivity isNotificationPermissionGranted(): isGranted = " + isGranted);
        return isGranted;
    }


    /**
     * The launchers are registered as field initializers, i.e. during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::handlePermissionResult
    );

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::handleNotificationPermissionResult
    );

    /**
     * Receives the result of the consent screen returned by VpnService.prepare in startVpn.
     */
    private final ActivityResultLauncher<Intent> vpnPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleVpnPermissionResult
    );

    /**
     * Passed to InAppUpdateUtil.checkForUpdates so the update flow's result comes back to
     * handleUpdateResult.
     */
    private final ActivityResultLauncher<IntentSenderRequest> updateResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            this::handleUpdateResult
    );

    /**
     * On consent, startVpn is called again with currentServer, which is the last server set by
     * showServerAndStartVpn or initializeUI and may differ from the server passed to the call that
     * asked for consent.
     */
    void handleVpnPermissionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Logger.d("__MainActivity ActivityResultLauncher: Vpn permission granted by user");
            startVpn(currentServer);

        } else {
            Logger.w("__MainActivity ActivityResultLauncher: Vpn permission denied by user");
            Toast.makeText(this, getResources().getString(R.string.permission_required_title), Toast.LENGTH_SHORT).show();
        }

    }

    void handleUpdateResult(ActivityResult result) {
        // Any code other than RESULT_OK, such as a user cancel, shows the update-failed dialog,
        // with the force flag from remote config choosing which dialog; exceptions from reading it
        // are swallowed.
        if (result.getResultCode() != Activity.RESULT_OK) {
            Logger.w("__MainActivity ActivityResultLauncher: Update flow failed! Result code: " + result.getResultCode());
            try {
                handleUpdateFailedResult(remoteConfig.getForceUpdate());
            } catch (Exception e) {/* ignore */}
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    void handlePermissionResult(@Nullable Boolean isGranted) {
        // Once granted, calling startVpn again passes the notification check and continues to the
        // VPN consent step.
        if (isGranted) {
            Log.d(TAG, "ActivityResultLauncher: permission granted");
            startVpn(currentServer);
        } else {
            Logger.d("__MainActivity ActivityResultLauncher: permission denied by user");
            // A true rationale means the system can still prompt, so the user is offered a retry;
            // otherwise the dialog points to app settings.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showDialogNotificationRequired();
            } else {
                showDialogNotificationDenied();
            }
        }
    }


    /**
     * Decided by shouldShowRequestPermissionRationale: either offer to ask again, or send the user
     * to app settings once the system will no longer prompt.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    void handleNotificationPermissionResult(@Nullable Boolean isGranted) {
        // On grant, startVpn is called again so the flow continues to VPN consent with
        // currentServer.
        if (isGranted) {
            Logger.d("__MainActivity ActivityResultLauncher(): notification permission granted by user");
            startVpn(currentServer);
        } else {
            Logger.d("__MainActivity ActivityResultLauncher(): notification permission denied by user");
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showDialogNotificationRequired();
            } else {
                showDialogNotificationDenied();
            }
        }
    }


    /**
     * The steps run in order: notification permission, VPN consent, a null-server check, stopping
     * a running service, broadcasting connecting, then a delayed ConnectTimerTask. When a
     * permission or consent is missing, this call only launches the request and returns, and the
     * result handler calls startVpn again.
     */
    public void startVpn(@Nullable DnsModel selectedServer) {


        if (isPermissionGranted()) {

            Intent vpnIntent = VpnService.prepare(activity);

            if (vpnIntent != null) {
                Logger.d("__MainActivity startVpn(): Asking for vpn permission..");
                vpnPermissionLauncher.launch(vpnIntent);
            } else {

                // The null check comes only after consent, so a missing server still triggers the
                // permission prompts first.
                if (selectedServer == null) {
                    Toast.makeText(context, getResources().getString(R.string.home_select_server_first), Toast.LENGTH_SHORT).show();
                    return;
                }

                // A running service is told to stop before the new start, so reconnecting to
                // another server replaces the current session.
                if (ServiceHelper.isServiceRunning(activity, DnsService.class)) {
                    stopVpn();
                }

                // The static status is set before the broadcast, and the broadcast makes
                // ConnectedStatusReceiver start the loading FAB.
                DnsService.statusAction = "_STATUS_CONNECTING";
                sendBroadcast(new Intent("_STATUS_CONNECTING").putExtra(DnsService.INTENT_STATUS, "_STATUS_CONNECTING"));

                Timer timer = new Timer();
                // The 1500 ms delay runs the connect on a Timer thread, so the blocking
                // reachability checks in validateDns stay off the main thread.
                timer.schedule(new ConnectTimerTask(this, selectedServer), 1500);
            }
        } else {
            // isPermissionGranted can only return false on API 33 and above, so this branch always
            // launches the request when it is reached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }


    }

    /**
     * Stopping is sent to DnsService as an intent with the stop action through startService, so
     * the service handles its own shutdown.
     */
    public void stopVpn() {

        Logger.d("__MainActivity stopVpn(): stopping..");

        Intent stopIntent = new Intent(this, DnsService.class);
        stopIntent.setAction("_ACTION_STOP_VPN");
        startService(stopIntent);
    }



    /**
     * A null or false value counts as a stop request; after stopping, an ad is requested through
     * Utils.showAd, and any error from that is ignored.
     */
    void handleVpnStartRequest(@Nullable Boolean start) {
        if (start != null && start){
            Logger.d("__MainActivity handleViewModel(): Start VPN");
            startVpn(viewModel.getSavedServer());
        } else {
            Logger.d("__MainActivity handleViewModel(): Stop VPN");
            stopVpn();

            try {
                Utils.showAd(activity, adMediation, 1000);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * The dialog is not cancelable, so only the settings or close button dismisses it.
     */
    private void showDialogNotificationDenied(){
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.permission_denied_title))
                .setMessage(getResources().getString(R.string.permission_denied_msg))
                .setPositiveButton(R.string.go_settings, (dialog, which) -> openAppSettingsFromDialog(dialog,which))
                .setNegativeButton(R.string.close, (dialog, which) -> dismissPermissionDialog(dialog, which))
                .setCancelable(false)
                .create().show();
    }


    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void showDialogNotificationRequired(){
        // Only a positive button is set; since the dialog stays cancelable, a back press or
        // outside tap dismisses it without asking again.
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.permission_required_title))
                .setMessage(getResources().getString(R.string.permission_required_msg))
                .setPositiveButton(R.string.ask_again, (dialog, which) -> requestNotificationPermissionAgain(dialog,which))
                .create().show();
    }


    static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    void requestNotificationPermissionAgain(DialogInterface dialog, int which) {
        dialog.dismiss();
        notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    void openAppSettingsFromDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A "package" URI with this app's package name makes the system open this app's details
        // page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void checkForUpdate(){
        try{
            // Failures while starting the check are logged and not rethrown, so onCreate and the
            // retry path carry on.
            InAppUpdateUtil.checkForUpdates(activity, getApplication().getPackageName(), updateResultLauncher);
        } catch (Exception e){
            Logger.e(TAG + " checkForUpdate(): unable to perform this action: " + e.getMessage());
        }
    }

    /**
     * When force is true, the non-cancelable dialog's only button opens the store listing, so the
     * user cannot dismiss it and carry on. Otherwise the user can retry the update flow or cancel.
     */
    public void handleUpdateFailedResult(final boolean force){
        if (force){
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.update_failed_title)
                    .setMessage(R.string.update_failed_msg)
                    .setCancelable(false)
                    .setPositiveButton("Google Play", (dialog, which) -> openPlayStoreListing(dialog, which))
                    .create().show();
        } else {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.update_failed_title))
                    .setMessage(context.getString(R.string.update_failed_msg))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.try_again), (dialog, which) -> restartUpdateFlow(dialog, which))
                    .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dismissUpdateDialog(dialog, which))
                    .create().show();
        }
    }


    /**
     * A retry calls checkForUpdate again, which reuses updateResultLauncher, so a further failure
     * comes back to handleUpdateResult.
     */
    void restartUpdateFlow(DialogInterface dialog, int which) {
        Toast.makeText(context, "Restart update flow..", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        try{
            checkForUpdate();
        } catch (Exception e){
            Logger.e(TAG + " handleUpdateFailedResult(): error, " + e.getMessage());
        }
    }


    void openPlayStoreListing(DialogInterface dialog, int which) {
        // The listing address is built from this app's package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName()));
        startActivity(intent);
    }

    static void dismissUpdateDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * DnsService INTENT actions
     **/
    private void parseIntent() {
        // This is called from both onCreate and onResume against the same stored intent.
        Intent intent = getIntent();

        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        // The action is cleared before dispatch, so even if the handling below throws, the action
        // is not run again on the next call.
        intent.setAction(null);


        // Any other action falls through the switch with no effect.
        switch (action) {
            case ACTION_START_VPN:
                DnsModel savedServer;
                // The saved server comes from the view model when one exists, otherwise from
                // DnsHelper.getCurrentDns.
                if (viewModel != null) {
                    savedServer = viewModel.getSavedServer();
                } else {
                    savedServer = DnsHelper.getCurrentDns(activity);
                }
                startVpn(savedServer);
                break;

            case ACTION_SHOW_SERVERS:
                showFragment(TAB_SERVERS);
                break;

            case ACTION_SHOW_HOME:
                showFragment(TAB_HOME);
                break;
        }
    }

    /**
     * Others
     **/
    public void handleViewModel() {

        // Selecting a server records it, switches to the home tab and starts the VPN.
        viewModel.observeSelectedServer().observe(MainActivity.this, this::showServerAndStartVpn);

        // A null tab id is ignored; any other value goes to showFragment.
        viewModel.observeSelectFragment().observe(MainActivity.this, tabId -> {
            if (tabId != null) {
                MainActivity.this.showFragment(tabId);
            }
        });


        // A true value starts the VPN with the saved server; null or false stops it.
        viewModel.observeStartVpn().observe(MainActivity.this, this::handleVpnStartRequest);

    }

    private void handleAddAction(){
        // The add button opens profile creation; TabSelectionListener shows it only while the
        // servers tab is selected.
        binding.btnAdd.setOnClickListener(v -> openCreateProfile(v));
    }


    void openCreateProfile(View view) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.setAction("action_create");
        startActivity(intent);
    }

    /**
     * This runs on the ConnectTimerTask thread, so toasts are posted with runOnUiThread. The
     * checks run in order: null server, network, primary reachability, then secondary
     * reachability. Every failure after the null check broadcasts _STATUS_DISCONNECTED so the
     * loading FAB stops, and the reachability failures also attach intent_status_msg for a
     * Snackbar. Each reachability check passes 2000 to isIpReachable, so with both addresses down
     * the caller waits on that primary check before failing.
     */
    boolean validateDns(DnsModel server){
        if (server == null) {
            runOnUiThread(() -> Toast.makeText(context, getResources().getString(R.string.home_select_server_first), Toast.LENGTH_SHORT).show());
            return false;
        }

        if (!NetworkHelper.isConnected(activity)) {
            Logger.e(TAG + " validateDns(): No network");
            runOnUiThread(() -> Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show());
            sendBroadcast(new Intent("_STATUS_DISCONNECTED").putExtra(DnsService.INTENT_STATUS, "_STATUS_DISCONNECTED"));
            return false;
        }

        if (!AddressHelper.isIpReachable(server.getDnsPrimary(),2000)) {
            String msg = getResources().getString(R.string.dns_primary_not_reachable);
            Intent intent = new Intent("_STATUS_DISCONNECTED");
            intent.putExtra("intent_status_msg", msg);
            intent.putExtra(DnsService.INTENT_STATUS, "_STATUS_DISCONNECTED");
            sendBroadcast(intent);
            return false;
        }

        // A null or empty secondary address skips the second check. For example, a server with
        // primary set and secondary "" is validated on the primary alone.
        if (server.getDnsSecondary() != null && !server.getDnsSecondary().isEmpty()) {
            if (!AddressHelper.isIpReachable(server.getDnsSecondary(),2000)) {
                String msg = getResources().getString(R.string.dns_secondary_not_reachable);
                Intent intent = new Intent("_STATUS_DISCONNECTED");
                intent.putExtra("intent_status_msg", msg);
                intent.putExtra(DnsService.INTENT_STATUS, "_STATUS_DISCONNECTED");
                sendBroadcast(intent);
                return false;
            }
        }

        return true;
    }

    /**
     * currentServer is updated before startVpn so a permission or consent result arriving later
     * starts this same server.
     */
    void showServerAndStartVpn(DnsModel server){
        currentServer = server;
        showFragment(TAB_HOME);
        startVpn(server);
    }

    /**
     * The task holds the activity only weakly, so the pending timer cannot keep a destroyed
     * activity alive.
     */
    private static class DeferredActionTimerTask extends TimerTask {

        private final WeakReference<MainActivity> mainActivityWeakRef;

        DeferredActionTimerTask(MainActivity mainActivity) {
            mainActivityWeakRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void run() {
            if (mainActivityWeakRef != null
                    && mainActivityWeakRef.get() != null) {
            }
        }
    }

    /**
     * If the activity has been collected by the time the 1500 ms timer fires, nothing is validated
     * or started.
     */
    private static class ConnectTimerTask extends TimerTask {

        private final WeakReference<MainActivity> mainActivityWeakRef;
        private final DnsModel server;

        ConnectTimerTask(MainActivity mainActivity, DnsModel server) {
            this.mainActivityWeakRef = new WeakReference<>(mainActivity);
            this.server = server;
        }

        @Override
        public void run() {
            if (mainActivityWeakRef != null
                    && mainActivityWeakRef.get() != null) {
                MainActivity mainActivity = mainActivityWeakRef.get();

                // Reachability checks block, so they run here on the timer thread
                if (!mainActivity.validateDns(server)) {
                    return;
                }

                // The static currentDnsModel is set before the ACTION_CHANGE_DNS broadcast and the
                // service start, so both see the new server; the server also travels in the start
                // intent as an extra.
                DnsService.currentDnsModel = server;
                mainActivity.sendBroadcast(new Intent(DnsService.ACTION_CHANGE_DNS));
                Intent startIntent = new Intent(mainActivity, DnsService.class);
                startIntent.setAction(DnsService.ACTION_START_VPN);
                startIntent.putExtra(DnsService.FLAG_SERVER_EXTRA, server);

                // From API 26 the service is started with startForegroundService, which requires
                // DnsService to call startForeground promptly; older versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     mainActivity.startForegroundService(startIntent);
                }else {
                     mainActivity.startService(startIntent);
                }
            }
        }
    }

    /**
     * A null intent or action becomes "", which matches none of the status checks, so such
     * broadcasts are ignored.
     */
    private static class ConnectedStatusReceiver extends BroadcastReceiver {
        private final WeakReference<MainActivity> activityWeakRef;

        ConnectedStatusReceiver(MainActivity activity) {
            this.activityWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activityWeakRef != null
                    && activityWeakRef.get() != null) {

                String statusAction = (intent != null && intent.getAction() != null) ? intent.getAction() : "";

                if (statusAction.equals("_STATUS_CONNECTING")){
                    activityWeakRef.get().viewModel.startLoadingFab();
                }

                if (statusAction.equals("_STATUS_DISCONNECTED")){
                    // A disconnect carrying intent_status_msg (a reachability failure from
                    // validateDns) also shows that message as a long Snackbar over the content
                    // view; without it only the loading state stops.
                    if (intent != null && intent.hasExtra("intent_status_msg")){
                        String msg = intent.getStringExtra("intent_status_msg");
                        activityWeakRef.get().viewModel.stopLoadingFab("_STATUS_DISCONNECTED");
                        Snackbar.make(
                                activityWeakRef.get().findViewById(android.R.id.content),
                                msg,
                                BaseTransientBottomBar.LENGTH_LONG
                        ).show();
                    } else {
                        activityWeakRef.get().viewModel.stopLoadingFab("_STATUS_DISCONNECTED");
                    }
                }

                if (statusAction.equals("_STATUS_CONNECTED")){
                    activityWeakRef.get().viewModel.stopLoadingFab("_STATUS_CONNECTED");
                }



            }
        }
    }

    /**
     * The position is checked against the tab count so getTabAt cannot return null when select is
     * called.
     */
    private static class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {

        private final WeakReference<MainActivity> mainActivityWeakRef;

        TabPageChangeCallback(MainActivity mainActivity) {
            mainActivityWeakRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void onPageSelected(int position) {
            if (mainActivityWeakRef != null
                    && mainActivityWeakRef.get() != null
                    && position < mainActivityWeakRef.get().binding.tabLayout.getTabCount()) {
                mainActivityWeakRef.get().binding.tabLayout.getTabAt(position).select();
            }
        }
    }

    /**
     * The tab position is bounded by the adapter's item count before moving the pager, and the add
     * button is visible only on TAB_SERVERS.
     */
    private static class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        private final WeakReference<MainActivity> mainActivityWeakRef;

        TabSelectionListener(MainActivity mainActivity) {
            mainActivityWeakRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (mainActivityWeakRef != null
                    && mainActivityWeakRef.get() != null
                    && tab.getPosition() < mainActivityWeakRef.get().binding.viewPager.getAdapter().getItemCount()) {
                mainActivityWeakRef.get().binding.viewPager.setCurrentItem(tab.getPosition(), true);

                if (tab.getPosition() == TAB_SERVERS){
                    mainActivityWeakRef.get().binding.btnAdd.setVisibility(View.VISIBLE);
                } else {
                    mainActivityWeakRef.get().binding.btnAdd.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Unselecting or reselecting a tab needs no action, since onTabSelected alone moves the
         * pager and sets the add button.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

}
