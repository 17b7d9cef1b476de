/*
 * Shows the DNS server list and lets the user select, inspect, edit, delete, ping and refresh
 * servers. Once the view exists, it loads the list from DnsHelper on App.executors and posts the
 * result back to the main thread through ServersRunnable codes, with a progress dialog around the
 * load. A swipe refresh waits one second on a Timer; then, if the network is up, it forces a
 * remote config fetch with zero cache expiration. A chosen server goes to a ServerViewModel shared
 * through the activity, and choosing is refused while DnsService runs.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrotor.dns_changer_plus.R;
import com.renrotor.dns_changer_plus.adapter.RecyclerViewAdapter;
import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.databinding.FragmentServersBinding;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.service.DnsService;
import com.renrotor.dns_changer_plus.ui.activities.DialogClickListener;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.ui.activities.ProfileActivity;
import com.renrotor.dns_changer_plus.util.DnsHelper;
import com.renrotor.dns_changer_plus.util.ProgressHelper;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.renrotor.dns_changer_plus.util.Utils;
import com.renrotor.dns_changer_plus.viewmodel.ServerViewModel;
import com.renrotor.droidhelpers.network.NetworkHelper;
import com.renrotor.droidhelpers.service.ServiceHelper;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Timer;

public class ServersFragment extends Fragment
        implements RecyclerViewAdapter.OnServerClickListener {

    private static final String TAG = "__ServersFragment";

    /**
     * binding is set in onCreateView and read by stopRefreshing and fetchRemoteServers.
     * serversList is written on an executor thread and read on the main thread in
     * applyServersList.
     */
    FragmentServersBinding binding;
    List<DnsModel> serversList;
    RecyclerViewAdapter recyclerViewAdapter;
    Context context;
    ServerViewModel viewModel;
    RecyclerView recyclerView;

    public ServersFragment() {
        Logger.d(TAG + " HomeFragment(): fragment instantiated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG + " onCreate(): initialize resources");

        // Scoping to requireActivity() gives every fragment of the same host activity one
        // ServerViewModel instance, so the selected server set here is visible to them.
        viewModel = new ViewModelProvider(requireActivity()).get(ServerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Logger.d(TAG + " onCreateView(): attach layout to fragment");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentServersBinding.inflate(inflater, container, false);

        return binding.getRoot();

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);

        Logger.d(TAG + " onViewCreated(): layout ready to use");
        // Replaces the context stored in onAttach; the adapter, dialogs and toasts are built with
        // this view context.
        context = view.getContext();

        // recyclerView setup
        initializeUI();
        // initializeUI must come first, because the posted applyServersList calls setServersList
        // on the adapter created there.
        loadServersList();

        binding.swipeLayout.setOnRefreshListener(new FragmentCallbacks(this));
        // One second after setup, a ServersRefreshTask with code 1 runs on a Timer thread.
        new Timer().schedule(new ServersRefreshTask(this, 1), 1000);

    }

    private void checkIfServersFetched() {
        // The dialog appears only while RemoteConfigClient reports no completed fetch. Its Fetch
        // button reaches onFetchConfirmed through FragmentDialogListener code 0.
        if (!RemoteConfigClient.getInstance(App.getContext()).isConfigFetched()) {
            new MaterialAlertDialogBuilder(context)
                    .setTitle("Servers not fetched yet")
                    .setMessage("there are tens of servers waiting for you, would you like to start fetch now?")
                    .setPositiveButton("Fetch", new FragmentDialogListener(0, this))
                    .setNegativeButton("Later", new DialogClickListener(2))
                    .create().show();
        }
    }

    public void initializeUI() {
        // init recyclerView with adapter
        recyclerViewAdapter = new RecyclerViewAdapter(context, this);
        binding.recyclerView.setAdapter(recyclerViewAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void loadServersList() {
        // Progress is shown before the load is queued. It is hidden by applyServersList or by
        // onLoadFailed, whichever the background step posts.
        showProgress(true, getResources().getString(R.string.loading_servers));
        App.executors.execute(new ServersRunnable(this, 0));
    }

    /**
     * Runs on an App.executors thread and touches no views. It reads all servers, then posts code
     * 1 to apply them or, on any exception, code 2 to report failure.
     */
    public static void loadServersInBackground(ServersFragment fragment) {
        try {
            fragment.serversList = DnsHelper.getAllServers(fragment.context);
            Logger.d(TAG + " setupRecyclerView(): servers count: " + fragment.serversList.size());

            // send list to UI thread
            App.mainThread(new ServersRunnable(fragment, 1));
        } catch (Exception e) {
            Logger.e(TAG + " setupRecyclerView(): Exception: " + e.getMessage());
            App.mainThread(new ServersRunnable(fragment, 2));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.d(TAG + " onAttach(): attach fragment context");
        // This context is replaced by the view's context in onViewCreated.
        this.context = context;
    }

    public static void applyServersList(ServersFragment fragment) {
        // set data, remove progress
        fragment.recyclerViewAdapter.setServersList(fragment.serversList);
        fragment.showProgress(false, null);
    }

    public static void onLoadFailed(ServersFragment fragment) {
        fragment.showProgress(false, null);
        Toast.makeText(fragment.context,
                fragment.getResources().getString(R.string.fetch_failed),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(DnsModel dnsModel) {
        // While DnsService runs, the selection cannot change: the user gets a toast and nothing is
        // saved.
        if (ServiceHelper.isServiceRunning(context, DnsService.class)) {
            Toast.makeText(context,
                    getResources().getString(R.string.disconnect_first),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // With a ViewModel the choice becomes the shared selected server; without one it is
        // written directly through DnsHelper.saveCurrentDns.
        if (viewModel != null) viewModel.setSelectedServer(dnsModel);
        else {
            DnsHelper.saveCurrentDns(App.application, dnsModel);
        }

    }

    @Override
    public void onInfoClick(DnsModel dnsModel) {
        // handle click
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root because the view is handed to the dialog through setView.
        View serverInfoView = inflater.inflate(R.layout.layout_server_info, null, false);

        // init views
        TextView dialogTitle = serverInfoView.findViewById(R.id.dialog_info_title);
        TextView dns1 = serverInfoView.findViewById(R.id.dialog_dns_primary);
        TextView dns2 = serverInfoView.findViewById(R.id.dialog_dns_secondary);
        TextView dnsInfo = serverInfoView.findViewById(R.id.dialog_dns_info);
        LinearLayout dnsInfoBox = serverInfoView.findViewById(R.id.box_dns_info);
        ImageView editBtn = serverInfoView.findViewById(R.id.btn_edit);
        ImageView deleteBtn = serverInfoView.findViewById(R.id.btn_remove);

        // set data to views
        dialogTitle.setText(dnsModel.getDnsName());
        dns1.setText(dnsModel.getDnsPrimary());
        dns2.setText(dnsModel.getDnsSecondary());
        dnsInfo.setText(dnsModel.getDnsInfo());

        // Only user-added servers get visible edit and delete buttons and a hidden info box; other
        // servers keep the layout's own visibility.
        if (dnsModel.getIsUserServer()) {
            deleteBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            dnsInfoBox.setVisibility(View.GONE);
        }

        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(serverInfoView)
                .setCancelable(true)
                .create();

        // Listeners are attached after show(); the delete handler needs this dialog reference to
        // dismiss it.
        dialog.show();

        editBtn.setOnClickListener(v -> openEditProfile(this, dnsModel, v));

        deleteBtn.setOnClickListener(v -> {
            // After a successful removal, a remote fetch refreshes the list, and if that throws,
            // MainActivity is started instead. The dialog is dismissed whether or not removal
            // succeeded.
            if (DnsHelper.removeUserServer(context, dnsModel)) {

                // show feedback user, dismiss dialog and refresh list
                Toast.makeText(context, context.getResources().getString(R.string.server_is_removed), Toast.LENGTH_SHORT).show();
                try {
                    fetchRemoteServers();
                } catch (Exception e) {
                    startActivity(new Intent(context, MainActivity.class));
                }
            } else {

                // show user deletion failed
                Toast.makeText(context, context.getResources().getString(R.string.server_remove_failed), Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });
    }

    public static void openEditProfile(ServersFragment fragment, DnsModel dnsModel, View v) {
        Intent intent = new Intent(fragment.context, ProfileActivity.class);
        // ProfileActivity receives the action "action_edit" and the server under the extra
        // "flag_server".
        intent.setAction("action_edit");
        intent.putExtra("flag_server", dnsModel);
        fragment.startActivity(intent);
    }

    @Override
    public void onPingClick(DnsModel dnsModel) {
        // handle click
        Utils.showServerPing(context, dnsModel);

    }

    private void fetchRemoteServers() {
        Logger.d(TAG + " refreshServers(): ..");

        // if no network
        if (!NetworkHelper.isConnected(context)) {
            Logger.e(TAG + " validateDns(): No network");
            Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            // flush swipe layout
            App.mainThread(new ServersRunnable(this, 3));

            return;
        } else binding.swipeLayout.setRefreshing(true);

        // reload data
        App.executors.execute(new ServersRunnable(this, 4));
    }

    public static void forceFetchConfig(ServersFragment fragment) {
        // A cache expiration of 0 requests fresh values rather than cached ones, and
        // ServersConfigListener receives the outcome.
        RemoteConfigClient.getInstance((Application) fragment.context.getApplicationContext())
                .setCacheExpiration(0L)
                .withListener(new ServersConfigListener(fragment))
                .startFetch(false);
    }

    public static void dismissFetchDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void stopRefreshing(ServersFragment fragment) {
        fragment.binding.swipeLayout.setRefreshing(false);
    }

    public static void scheduleDelayedFetch(ServersFragment fragment) {
        // Each refresh creates a new Timer that fires ServersRefreshTask code 0 one second later.
        new Timer().schedule(new ServersRefreshTask(fragment, 0), 1000);
    }

    public static void onFetchConfirmed(ServersFragment fragment, DialogInterface dialog, int which) {
        // The dialog closes before the toast and the fetch start.
        dialog.dismiss();

        // if the user clicks on fetch
        Toast.makeText(fragment.context, "fetching servers..", Toast.LENGTH_SHORT).show();
        fragment.fetchRemoteServers();
    }

    public static void invokeFetchRemoteServers(ServersFragment fragment) {
        fragment.fetchRemoteServers();
    }

    public static void invokeCheckServersFetched(ServersFragment fragment) {
        fragment.checkIfServersFetched();
    }

    private void showProgress(Boolean visible, @Nullable String msg) {
        // The dialog shows only when visible is true and msg is non-null. Any other call, e.g.
        // showProgress(true, null), dismisses it instead.
        if (visible && msg != null) ProgressHelper.showDialog(context, msg);
        else ProgressHelper.dismissDialog();
    }
}
