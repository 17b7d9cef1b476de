/*
 * Shows the DNS connection state and the selected server, and turns taps into start, stop, ping
 * and tab-switch requests. State arrives two ways: a BroadcastReceiver, registered in onResume and
 * removed in onPause, reacts to status intents from the service, and the selected server is
 * observed from a ServerViewModel shared with the host activity. onViewCreated paints the initial
 * state from DnsService.statusAction and the server saved in onCreate, then attaches the observer
 * and the click listeners. Each HomeClickListener calls back through the static perform methods
 * into private handlers, which consult the ViewModel and whether DnsService is running.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.renrotor.dns_changer_plus.AppResources;
import com.renrotor.dns_changer_plus.databinding.FragmentHomeBinding;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.service.DnsService;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.util.Utils;
import com.renrotor.dns_changer_plus.viewmodel.ServerViewModel;
import com.renrotor.droidhelpers.service.ServiceHelper;
import com.orhanobut.logger.Logger;

public class HomeFragment extends Fragment {

    /*Tag for logging*/
    private static final String TAG = "__HomeFragment";

    // Binding Layout
    FragmentHomeBinding binding;

    // Context & ViewModel
    ServerViewModel viewModel;
    Context context;

    // Main Activity
    MainActivity mainActivity;

    // Selected Server
    DnsModel currentServer;


    public HomeFragment() {
        //fragment should have an empty, public constructor
        Logger.d(TAG + " HomeFragment(): fragment instantiated");
    }

    public HomeFragment(MainActivity mainActivity) {
        Logger.d(TAG + " HomeFragment(): fragment initialized");
        this.mainActivity = mainActivity;
    }

    /*Connection Status Receiver*/
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String lastUpdate = "";
            // A missing status extra is treated as disconnected, so setUiStatus never switches on
            // null.
            String status = intent.getStringExtra(DnsService.INTENT_STATUS);
            if (status == null)
                status = "_STATUS_DISCONNECTED";

            // The last-update text is read only for the connected state; for all other states it
            // stays empty, which makes setUiStatus fall back to its default wording.
            if ("_STATUS_CONNECTED".equals(status))
                lastUpdate = intent.getStringExtra(DnsService.INTENT_LAST_UPDATE);
            // Ping is enabled only while connected.
            binding.layoutCurrentServer.btnPing.setEnabled("_STATUS_CONNECTED".equals(status));
            setUiStatus(status, lastUpdate);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG + " onCreateView(): attach layout to fragment");
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.d(TAG + " onAttach(): attach fragment context");
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG + " onCreate(): initialize resources");
        // Scoped to the activity, so this fragment and the activity share one ViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(ServerViewModel.class);
        currentServer = viewModel.getSavedServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register Status Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("_STATUS_CONNECTING");
        filter.addAction("_STATUS_CONNECTED");
        filter.addAction("_STATUS_DISCONNECTED");
        filter.addAction("_ACTION_STATUS_MSG");
        // Not exported, so only broadcasts sent from this app reach the receiver; the filter
        // covers the three status actions plus the status-message action.
        ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.d(TAG + " onViewCreated(): layout ready to use");
        context = view.getContext();
        // initializeUI runs before handleViewModel, so the server from onCreate is drawn first and
        // the LiveData value overwrites it whenever it emits.
        initializeUI();
        handleSelectServerClicked();
        handleViewModel();
        handleBtnConnectClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister Status Receiver
        if (broadcastReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which the catch absorbs.
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Observation is bound to the view lifecycle, so updates stop once the fragment's view is
     * destroyed.
     */
    private void handleViewModel() {
        // VIEW MODEL
        viewModel.observeSelectedServer().observe(getViewLifecycleOwner(), this::showSelectedServer);
    }

    public void initializeUI() {
        handleRemoteMsg();
        // Get the Service Status
        boolean isServiceRunning = ServiceHelper.isServiceRunning(context, DnsService.class);
        Logger.d(TAG + " initializeUI(): isRunning: " + isServiceRunning);
        // Uses the service's static status field for the first paint; a null lastUpdate selects
        // the default text for that state.
        setUiStatus(DnsService.statusAction, null);
        showSelectedServer(currentServer);

    }

    // Entry point for updating the status from outside the fragment
    public static void applyUiStatus(HomeFragment fragment, String status, String lastUpdate) {
        // Lets code outside the fragment drive the status display; the binding must exist, so call
        // it only while the view is created.
        fragment.setUiStatus(status, lastUpdate);
    }

    // Handle Status Change
    private void setUiStatus(@NonNull String status, @Nullable String lastUpdate) {
        String btnText, statusText;
        Drawable btnBG;
        // Only the connected state gets the success colour; every other status, including
        // connecting, uses the normal text colour.
        int color = "_STATUS_CONNECTED".equals(status) ?
                context.getResources().getColor(AppResources.color.bt_success) : context.getResources().getColor(AppResources.color.text);

        // Switching on a null String throws NullPointerException, so callers must pass a status.
        // Unknown values such as "_ACTION_STATUS_MSG" land in default and look like disconnected.
        // Example: "_STATUS_CONNECTED" with lastUpdate "" shows the connected string and the stop
        // label, while with lastUpdate "updated" it shows "updated".
        switch (status) {
            case "_STATUS_CONNECTING":
                statusText = getResources().getString(AppResources.string.connecting);
                btnText = getResources().getString(AppResources.string.home_btn_connect_stop);
                btnBG = ResourcesCompat.getDrawable(context.getResources(), AppResources.drawable.shape_btn_connect_on, null);
                break;
            case "_STATUS_CONNECTED":
                statusText = (lastUpdate != null && !lastUpdate.isEmpty()) ? lastUpdate : getResources().getString(AppResources.string.connected);
                btnText = getResources().getString(AppResources.string.home_btn_connect_stop);
                btnBG = ResourcesCompat.getDrawable(context.getResources(), AppResources.drawable.shape_btn_connect_on, null);
                break;
            case "_STATUS_DISCONNECTED":
                statusText = (lastUpdate != null && !lastUpdate.isEmpty()) ? lastUpdate : getResources().getString(AppResources.string.disconnected);
                btnText = getResources().getString(AppResources.string.home_btn_connect_start);
                btnBG = ResourcesCompat.getDrawable(context.getResources(), AppResources.drawable.shape_btn_connect_off, null);
                break;
            default:
                statusText = (lastUpdate != null && !lastUpdate.isEmpty()) ? lastUpdate : getResources().getString(AppResources.string.disconnected);
                btnText = getResources().getString(AppResources.string.home_btn_connect_start);
                btnBG = ResourcesCompat.getDrawable(context.getResources(), AppResources.drawable.shape_btn_connect_off, null);
                break;
        }
        Logger.d(TAG + " setUiStatus(): Status: " + statusText + " | Btn: " + btnText);
        binding.txtStatus.setText(statusText);
        binding.txtStatus.setTextColor(color);
        binding.btnConnect.setText(btnText);
        // getDrawable can return null, and in that case the button keeps its current background.
        if (btnBG != null) binding.btnConnect.setBackground(btnBG);

    }

    public void showSelectedServer(@Nullable DnsModel server) {
        // A null server shows the no-server layout and hides the current-server card; the two
        // layouts are never visible together.
        if (server == null) {
            binding.layoutNoServer.getRoot().setVisibility(View.VISIBLE);
            binding.layoutCurrentServer.getRoot().setVisibility(View.GONE);
        } else {
            Logger.d(TAG + " showSelectedServer(): server: " + server.getDnsPrimary());
            binding.layoutNoServer.getRoot().setVisibility(View.GONE);
            binding.layoutCurrentServer.getRoot().setVisibility(View.VISIBLE);
            binding.layoutCurrentServer.serverName.setText(server.getDnsName());
            binding.layoutCurrentServer.serverAddress.setText(server.getDnsPrimary());
        }

    }

    // Handle The Click of Connect Button
    public void handleBtnConnectClick() {
        binding.btnConnect.setOnClickListener(new HomeClickListener(this, 0));
    }

    // Handle the clicks on the server layouts and the ping button
    public void handleSelectServerClicked() {
        binding.layoutNoServer.getRoot().setOnClickListener(new HomeClickListener(this, 1));
        binding.layoutCurrentServer.getRoot().setOnClickListener(new HomeClickListener(this, 2));
        binding.layoutCurrentServer.btnPing.setOnClickListener(new HomeClickListener(this, 3));
    }

    // Entry points used by HomeClickListener
    public static void performNoServerClick(HomeFragment fragment, View view) {
        fragment.onNoServerClick(view);
    }

    public static void performConnectClick(HomeFragment fragment, View view) {
        fragment.onConnectClick(view);
    }

    public static void performCurrentServerClick(HomeFragment fragment, View view) {
        fragment.onCurrentServerClick(view);
    }

    public static void performPingClick(HomeFragment fragment, View view) {
        fragment.onPingClick(view);
    }

    // Click Handler
    private void onConnectClick(View view) {
        // A running service means stop, even if no server is saved; with the service stopped, a
        // saved server is required. Example: not running and getSavedServer() returning null shows
        // the toast and returns without touching the VPN.
        boolean isRunning = ServiceHelper.isServiceRunning(context, DnsService.class);

        // Can't Connect without Selected Server
        if (!isRunning && viewModel.getSavedServer() == null) {
            Logger.d(TAG + " handleBtnConnectClick(): select server first");
            Toast.makeText(context, context.getResources().getString(AppResources.string.home_select_server_first), Toast.LENGTH_SHORT).show();
            return;
        }

        // Start/Stop
        if (isRunning) {
            Logger.d(TAG + " handleBtnConnectClick(): Stop VPN");
            viewModel.startVpn(false);
        } else if (viewModel != null) {
            Logger.d(TAG + " handleBtnConnectClick(): Start VPN");
            viewModel.startVpn(true);
        }
    }

    private void onNoServerClick(View view) {
        // Both server layouts send the same selection, the servers tab, to the ViewModel.
        if (viewModel != null)
            viewModel.setSelectFragment(MainActivity.TAB_SERVERS);
    }

    private void onCurrentServerClick(View view) {
        if (viewModel != null)
            viewModel.setSelectFragment(MainActivity.TAB_SERVERS);
    }

    private void onPingClick(View view) {
        // Pings the saved server through Utils with this fragment's context.
        Utils.showServerPing(context, viewModel.getSavedServer());
    }

    public void handleRemoteMsg() {
        
    }

}
