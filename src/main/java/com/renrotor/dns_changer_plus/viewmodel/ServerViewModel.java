/*
 * Keeps the DNS server choice and screen signals for the views that share this view model. Saved
 * reads and writes go through DnsHelper with the application context. Four MutableLiveData fields
 * hold the chosen server, a fragment id, a VPN start flag and the connect button status for
 * observers. setSelectedServer does both steps: it saves the server and then publishes it.
 */
package com.renrotor.dns_changer_plus.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.util.DnsHelper;

public class ServerViewModel extends AndroidViewModel {
    /**
     * The application context outlives activities, so DnsHelper calls stay valid for the view
     * model's whole life.
     */
    Application application;
    private final MutableLiveData<DnsModel> selectedServer = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectFragment = new MutableLiveData<>();
    private final MutableLiveData<Boolean> startVpn = new MutableLiveData<>();
    private final MutableLiveData<String> loadingFab = new MutableLiveData<>();

    public ServerViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public DnsModel getSavedServer() {
        return DnsHelper.getCurrentDns(application);
    }
    public LiveData<DnsModel> observeSelectedServer() {
        return selectedServer;
    }
    public LiveData<Integer> observeSelectFragment() {
        return selectFragment;
    }
    public LiveData<Boolean> observeStartVpn() {
        return startVpn;
    }
    /**
     * This only persists the server, so observers of observeSelectedServer are not notified,
     * unlike with setSelectedServer.
     */
    public void saveSelectedServer(DnsModel dns) {
        DnsHelper.saveCurrentDns(application , dns);
    }
    public void saveUserServer(DnsModel dnsModel){
        DnsHelper.saveUserServer(application, dnsModel);
    }
    public void setSelectFragment(Integer id){
        // setValue must run on the main thread, and the same holds for every setter below.
        selectFragment.setValue(id);
    }
    public void setSelectedServer(DnsModel dns) {
        DnsHelper.saveCurrentDns(application , dns);
        selectedServer.setValue(dns);
    }
    public void startVpn(Boolean state){
        startVpn.setValue(state);
    }
    /**
     * The connect button loads from _STATUS_CONNECTING until stopLoadingFab gives the final status.
     */
    public void startLoadingFab(){
        loadingFab.setValue("_STATUS_CONNECTING");
    }
    public void stopLoadingFab(String status){
        loadingFab.setValue(status);
    }
}
