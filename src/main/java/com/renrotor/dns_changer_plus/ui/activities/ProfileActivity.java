/*
 * Screen for creating or editing a user DNS server. onCreate inflates the view binding, obtains
 * ServerViewModel and calls initializeUI, which reads the launching intent to choose create or
 * edit mode and prefills the form. The save button reaches handleButton through
 * ActivityClickListener kind 1. handleButton validates the fields, then either updates the
 * existing entry or stores a new one and offers to save or connect. Every exit path starts
 * MainActivity with a "_ACTION_SHOW_SERVERS" or "_ACTION_START_VPN" action and finishes this
 * activity.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrotor.dns_changer_plus.R;
import com.renrotor.dns_changer_plus.databinding.ActivityProfileBinding;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.util.DnsHelper;
import com.renrotor.dns_changer_plus.util.Utils;
import com.renrotor.dns_changer_plus.viewmodel.ServerViewModel;
import com.renrotor.droidhelpers.network.AddressHelper;

public class ProfileActivity extends AppCompatActivity{
    // variables
    Activity activity = ProfileActivity.this;
    /**
     * Assigned in onCreate before initializeUI, which writes into its views.
     */
    ActivityProfileBinding binding;
    /**
     * Intent extra key under which an edit request passes the serializable DnsModel being edited.
     */
    public static final String FLAG_SERVER = "flag_server";
    public static final String ACTION_CREATE = "action_create";
    public static final String ACTION_EDIT = "action_edit";
    /**
     * Stays create unless initializeUI finds the edit action together with a non-null server
     * extra.
     */
    String intentAction = ACTION_CREATE;
    /**
     * Non-null whenever intentAction is edit, which the prefill and update steps rely on.
     */
    DnsModel editDnsModel = null;

    // live data
    ServerViewModel viewModel;

    // methods
    private void handleButton() {
        // hide soft keyboard
        Utils.closeKeyBoard(activity);

        // check the data
        if(binding.inputDnsName.getText() != null && binding.inputDnsPrimary.getText() != null){
            // Name and primary are trimmed so that input made only of spaces counts as empty.
            String inputDnsName = binding.inputDnsName.getText().toString().trim();
            String inputDnsPrimary = binding.inputDnsPrimary.getText().toString().trim();
            // A blank secondary stays null rather than an empty string, so the saved model carries
            // no secondary address.
            String inputDnsSecondary = null;
            
            if(binding.inputDnsSecondary.getText() != null && !binding.inputDnsSecondary.getText().toString().trim().isEmpty())
                inputDnsSecondary = binding.inputDnsSecondary.getText().toString().trim();

            // Checks run in order and stop at the first failure: an empty name with an invalid
            // primary shows only the name-required toast.
            if(inputDnsName.isEmpty())
                Toast.makeText(activity, getResources().getString(R.string.dns_name_required), Toast.LENGTH_LONG).show();
            else if(inputDnsPrimary.isEmpty())
                Toast.makeText(activity, getResources().getString(R.string.dns_primary_required), Toast.LENGTH_LONG).show();
            else if(!AddressHelper.isIp(inputDnsPrimary))
                Toast.makeText(activity, getResources().getString(R.string.invalid_primary_dns), Toast.LENGTH_SHORT).show();
            else if(inputDnsSecondary != null && !inputDnsSecondary.isEmpty() && !AddressHelper.isIp(inputDnsSecondary))
                Toast.makeText(activity, getResources().getString(R.string.invalid_secondary_dns), Toast.LENGTH_SHORT).show();
            else{
                DnsModel saveDnsModel = new DnsModel(inputDnsName, inputDnsPrimary, inputDnsSecondary, "", Boolean.TRUE);
                // Marks the entry as user-created so it is stored and listed with the custom
                // servers.
                saveDnsModel.setIsUserServer(true);

                // Edit mode replaces the original entry with the new one, and unlike create mode
                // it runs no duplicate check.
                if(intentAction.equals(ACTION_EDIT)){
                    DnsHelper.updateUserServer(activity, editDnsModel, saveDnsModel);

                    // Closing the success dialog runs DeferredActionRunnable kind 1, which calls
                    // navigateToServers.
                    Utils.showDialog(
                            activity,
                            null,
                            activity.getResources().getString(R.string.dns_edit_server_success),
                            activity.getResources().getString(R.string.close),
                            new DeferredActionRunnable(this, 1)
                    );
                }else{
                    // check if dns already exists
                    if (DnsHelper.isDnsExists(activity, saveDnsModel, null)){
                        // A duplicate is reported and nothing is saved, so the form stays open for
                        // correction.
                        Toast.makeText(activity, getResources().getString(R.string.dns_already_exists), Toast.LENGTH_SHORT).show();
                    }else{
                        // save the custom server in List
                        viewModel.saveUserServer(saveDnsModel);
                        
                        // The dialog cannot be cancelled, so the user must pick Save, which goes
                        // through ActivityDialogClickListener kind 4 to the server list, or
                        // Connect, which calls saveAndConnect.
                        new MaterialAlertDialogBuilder(activity)
                            .setTitle(getResources().getString(R.string.dialog_custom_dns_title))
                            .setMessage(getResources().getString(R.string.dialog_custom_dns_success))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.dialog_dns_save), new ActivityDialogClickListener(this, 4))
                            .setNegativeButton(getString(R.string.dialog_dns_connect), (dia, w) -> saveAndConnect(saveDnsModel, dia, w))
                            .create()
                            .show();
                    }

                }

            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and clears activities above
     * it; finish removes this form so Back does not reopen it.
     */
    void navigateToServers(){
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("_ACTION_SHOW_SERVERS");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * Same destination as navigateToServers but without CLEAR_TOP, and the dialog is dismissed
     * first.
     */
    void dismissAndNavigateToServers(DialogInterface dialog, int which){
        dialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("_ACTION_SHOW_SERVERS");
        startActivity(intent);

        finish();
    }

    /**
     * Stores the server as the current selection through the ViewModel, or through DnsHelper if
     * there is no ViewModel, then asks MainActivity to start the VPN.
     */
    private void saveAndConnect(DnsModel server, DialogInterface dialog, int which){
        dialog.dismiss();

        if(viewModel != null){
            viewModel.setSelectedServer(server);
        }else{
            DnsHelper.saveCurrentDns(activity, server);
        }

        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("_ACTION_START_VPN");
        startActivity(intent);

        finish();
    }

    // Handle button
    void onSaveClicked(View view){
        // Wired to the save button through ActivityClickListener kind 1.
        handleButton();
    }

    public void initializeUI(){
        Intent intent = getIntent();

        // Edit mode needs both the edit action and a server extra; without the extra, a toast is
        // shown and the screen falls back to create mode.
        if(intent != null && intent.getAction() != null && ACTION_EDIT.equals(intent.getAction())){
            editDnsModel = (DnsModel) intent.getSerializableExtra(FLAG_SERVER);
            if(editDnsModel == null){
                Toast.makeText(activity, "Invalid parameters", Toast.LENGTH_SHORT).show();
            }else{
                intentAction = ACTION_EDIT;
            }
        }

        // action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // The title, and below it the button label, follow the mode that was settled above.
        String title = "";
        if(intentAction.equals(ACTION_EDIT))
            title = activity.getResources().getString(R.string.activity_update_server_title);
        else
            title = activity.getResources().getString(R.string.activity_add_server_title);

        getSupportActionBar().setTitle(title);

        if(intentAction.equals(ACTION_EDIT)){
            // Prefills the form so saving unchanged fields rewrites the same values.
            binding.inputDnsName.setText(editDnsModel.getDnsName());
            binding.inputDnsPrimary.setText(editDnsModel.getDnsPrimary());
            binding.inputDnsSecondary.setText(editDnsModel.getDnsSecondary());
            binding.btnSaveServer.setText(activity.getResources().getString(R.string.btn_update_server));
        }else{
            binding.btnSaveServer.setText(activity.getResources().getString(R.string.btn_save_server));
        }

    }

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before initializeUI so the binding exists when the fields are filled.
        binding = ActivityProfileBinding.inflate(getLayoutInflater());

        // ViewModel
        viewModel = new ViewModelProvider(this).get(ServerViewModel.class);

        setContentView(binding.getRoot());

        initializeUI();

        // onclick
        binding.btnSaveServer.setOnClickListener(new ActivityClickListener(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow finishes without saving the form.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
