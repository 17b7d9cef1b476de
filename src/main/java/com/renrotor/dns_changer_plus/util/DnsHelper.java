/*
 * Stores and looks up DNS server entries. The selected server is kept as a single SimpleDB object,
 * and user-added servers as a SimpleDB list. Built-in entries come from hard-coded defaults, and
 * app servers come from the remote config. User entries are matched by case-insensitive name plus
 * exact primary address. Edits read the whole stored list, change a copy and write the full list
 * back.
 */
package com.renrotor.dns_changer_plus.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrotor.dns_changer_plus.model.DnsModel;

import java.util.ArrayList;
import java.util.List;

public class DnsHelper {

    private static final String TAG                    = "__DnsHelper";
    public static final String  DEFAULT_DNS_NAME       = "Google DNS";
    public static final String  DEFAULT_DNS_PRIMARY    = "8.8.8.8";
    public static final String  DEFAULT_DNS_SECONDARY  = "8.8.4.4";
    public static final String  DEFAULT_DNS_INFO       = "Google Public DNS is a popular and reliable DNS service provided by Google.";

    // region Servers
    
    @Nullable
    public static DnsModel getCurrentDns(Context context) {
        // Null when nothing is stored, as the @Nullable marks, so callers must check before use.
        return SimpleDB.getInstance(context.getApplicationContext())
                       .getObject(DnsModel.class, "DB_KEY_DnsModel");
    }

    /**
     * A null model is only logged, so the previously saved selection stays in place.
     */
    public static void saveCurrentDns(Context context, DnsModel currentDns) {
        if (currentDns != null) {
            SimpleDB.getInstance(context.getApplicationContext())
                    .saveObject(currentDns, "DB_KEY_DnsModel");
            Log.d(TAG, "saveCurrentDns: dns saved: " + currentDns.getDnsName());
        }
        else {
            Log.d(TAG, "saveCurrentDns: dns not saved: null object reference");
        }
    }

    /**
     * Builds a new list on every call with Google first, then Cloudflare and OpenDNS, so a caller
     * can change it without affecting later calls.
     */
    public static List <DnsModel> getLocalServers() {
        List <DnsModel> serverList= new ArrayList<>();
        serverList.add(getDefaultDnsModel());
        serverList.add(new DnsModel( "Cloudflare DNS"
                                     , "1.1.1.1"
                                     , "1.0.0.1"
                                     , "Cloudflare DNS boasts fast performance and strong privacy protection." ,
                                     true));
        serverList.add(new DnsModel( "OpenDNS"
                                     , "208.67.222.222"
                                     , "208.67.220.220"
                                     , "OpenDNS offers enhanced security features and customizable content filtering options." ,
                                     true));
        return serverList;
    }

    /**
     * Uses the DEFAULT_ constants, so this entry and the first local server always have the same
     * fields.
     */
    public static DnsModel getDefaultDnsModel() {
        return new DnsModel( DEFAULT_DNS_NAME
                             , DEFAULT_DNS_PRIMARY
                             , DEFAULT_DNS_SECONDARY
                             , DEFAULT_DNS_INFO
                             , true);
    }

    /**
     * Casts the application context to Application because RemoteConfigClient.getInstance takes
     * one, then returns the server list from the client's current config.
     */
    @NonNull public static List <DnsModel> getAppServers(Context context) {
        return RemoteConfigClient.getInstance((Application) context.getApplicationContext())
                                 .getRemoteConfig()
                                 .getServersList();
    }

    /**
     * Never returns null: when no list is stored, a new empty ArrayList is returned, so callers
     * can iterate and add without checks.
     */
    @NonNull public static List <DnsModel> getUserServers(Context context) {
        List <DnsModel> userServerList= SimpleDB.getInstance(context.getApplicationContext())
                                        .getListObject(DnsModel.class, "DB_KEY_DnsModel");
        if (userServerList != null) {
            Log.d(TAG, "getUserServers: user servers: " + userServerList.size());
            return userServerList;
        }
        else {
            Log.d(TAG, "getUserServers: No user servers found");
            return new ArrayList <>();
        }
    }

    @NonNull
    public static List<DnsModel> getAllServers(Context context) {
        // App servers are appended after user servers. For example, two user entries and three app
        // entries give a five-item list with the user entries at indexes 0 and 1.
        List<DnsModel> appServers= getAppServers(context);
        // user servers come first, followed by the app servers
        List<DnsModel> serverList= getUserServers(context);
        serverList.addAll(appServers);
        return serverList;
    }

    /**
     * Appends without checking for duplicates (isDnsExists does that check) and saves the whole
     * list again. When nothing is stored yet, the new entry starts a one-item list.
     */
    public static void saveUserServer(Context context, DnsModel model) {
        List<DnsModel> list= SimpleDB.getInstance(context.getApplicationContext())
                                     .getListObject(DnsModel.class, "DB_KEY_DnsModel");
        if (list == null) {
            list= new ArrayList<>();
        }
        list.add(model);
        SimpleDB.getInstance(context.getApplicationContext()).saveListObject(list, "DB_KEY_DnsModel");
        Log.d(TAG, "saveUserServer: CustomDns Saved");
    }


    public static boolean isDnsExists(Context context, DnsModel newServer, @Nullable Boolean checkName) {
        final List<DnsModel> userServers= getUserServers(context);
        for (DnsModel model : userServers) {
            if ((checkName == null) || (!checkName)) {
                if (model.getDnsName().equalsIgnoreCase(newServer.getDnsName())
                        && model.getDnsPrimary().equals(newServer.getDnsPrimary())
                ) {
                    return true;
                }
            }
            else  if (model.getDnsName().equalsIgnoreCase(newServer.getDnsName())) {
                return true;
            }
        }
        return false;
    }

    public static void updateUserServer(Context context, DnsModel oldDns, DnsModel newDns) {
        List <DnsModel> usersList= getUserServers(context);
        // Works on a copy, so storage changes only when a match is found and saved.
        List <DnsModel> list= new ArrayList <> (usersList);

        if (list.isEmpty()) {
            return;
        }
        // Only the first match is replaced, and the new entry goes to the end, not to the old
        // position. For example, updating A in [A, B, C] gives [B, C, A'].
        for (int i= 0; i < list.size() ; i++) {
            DnsModel model= list.get(i);
            if (model.getDnsName().equalsIgnoreCase(oldDns.getDnsName())
                    && model.getDnsPrimary().equals(oldDns.getDnsPrimary())
            ) {
                try {
                    list.remove(i);
                    // user dns
                    list.add(newDns);
                    SimpleDB.getInstance(context.getApplicationContext())
                            .saveListObject(list, "DB_KEY_DnsModel");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns after the first match even if saving threw; the exception is only
                // printed.
                return;
            }
        }
    }

    public static boolean removeUserServer(Context context, DnsModel oldDns) {
        List <DnsModel> usersList= getUserServers(context);
        List<DnsModel> list= new ArrayList<>(usersList);

        if (list.isEmpty()) {
            return false;
        }
        // Removes only the first entry matching by case-insensitive name and exact primary
        // address. Returns true only when that entry was removed and the list was saved without an
        // exception.
        for (int i= 0; i < list.size() ; i++) {
            DnsModel model= list.get(i);
            if (model.getDnsName().equalsIgnoreCase(oldDns.getDnsName())
                    && model.getDnsPrimary().equals(oldDns.getDnsPrimary())
            ) {
                try {
                    list.remove(i);
                    SimpleDB.getInstance(context.getApplicationContext()).saveListObject(list, "DB_KEY_DnsModel");
                    return true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // No match, or an empty stored list, leaves storage untouched and returns false.
        return false;
    }


    // endregion Servers
}
