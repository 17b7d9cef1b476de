/*
 * Describes the remote configuration the app reads through Gson. It covers the app name, the
 * force-update, active, ads and donation switches, a set of links, an ads configuration and a list
 * of DNS servers. The string constants are the JSON keys the fields are annotated with. Every
 * field has an initializer, so a JSON document missing a key still yields a usable default. The
 * nested AppLinksModel groups the link strings, each defaulting to an empty string.
 */
package com.renrotor.dns_changer_plus.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.renrotor.ads_lib.model.RemoteAdsModel;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RemoteConfigModel {
    public static final String DB_KEY = "DB_KEY_RemoteConfigModel";
    public static final String APP_NAME = "app_name";
    public static final String DNS_SERVERS = "dns_servers";
    public static final String FORCE_UPDATE = "force_update";
    public static final String IS_APP_ACTIVE = "is_app_active";
    public static final String IS_ADS_ENABLED = "is_ads_enabled";
    public static final String IS_DONATION_ENABLED = "is_donation_enabled";
    public static final String APP_LINKS = "app_links";
    public static final String ADS_CONFIG = "ads_config";
    @SerializedName(APP_NAME)
    String appName = "Dns Changer +";
    /**
     * Booleans default to true, and Gson replaces them only when the key is present. An explicit
     * JSON null sets the field to null.
     */
    @SerializedName(FORCE_UPDATE)
    Boolean forceUpdate = true;
    @SerializedName(IS_APP_ACTIVE)
    Boolean isAppActive = true;
    @SerializedName(IS_ADS_ENABLED)
    Boolean isAdsEnabled = true;
    @SerializedName(IS_DONATION_ENABLED)
    Boolean isDonationEnabled = true;
    @SerializedName(APP_LINKS)
    AppLinksModel appLinksModel = new AppLinksModel();
    /**
     * Starts as a fresh RemoteAdsModel built with its no-argument constructor.
     */
    @SerializedName(ADS_CONFIG)
    RemoteAdsModel remoteAdsModel = new RemoteAdsModel();
    /**
     * Starts as an empty mutable list, so getServersList returns a list rather than null unless a
     * constructor or setter passes null.
     */
    @SerializedName(DNS_SERVERS)
    List<DnsModel> serversList = new ArrayList<>();

    /**
     * Sets every field and overrides each initializer, so a null argument leaves that field null.
     */
    public RemoteConfigModel(String appName, Boolean forceUpdate, Boolean isAppActive, Boolean isAdsEnabled, Boolean isDonationEnabled, AppLinksModel appLinksModel, RemoteAdsModel remoteAdsModel, List<DnsModel> serversList) {
        this.appName = appName;
        this.forceUpdate = forceUpdate;
        this.isAppActive = isAppActive;
        this.isAdsEnabled = isAdsEnabled;
        this.isDonationEnabled = isDonationEnabled;
        this.appLinksModel = appLinksModel;
        this.remoteAdsModel = remoteAdsModel;
        this.serversList = serversList;
    }

    /**
     * Same as the full constructor without the server list, which therefore keeps its empty
     * ArrayList initializer.
     */
    public RemoteConfigModel(String appName, Boolean forceUpdate, Boolean isAppActive, Boolean isAdsEnabled, Boolean isDonationEnabled, AppLinksModel appLinksModel, RemoteAdsModel remoteAdsModel) {
        this.appName = appName;
        this.forceUpdate = forceUpdate;
        this.isAppActive = isAppActive;
        this.isAdsEnabled = isAdsEnabled;
        this.isDonationEnabled = isDonationEnabled;
        this.appLinksModel = appLinksModel;
        this.remoteAdsModel = remoteAdsModel;
    }

    public RemoteConfigModel() {
    }

    /**
     * Named after the ads_config key rather than the remoteAdsModel field it returns.
     */
    public RemoteAdsModel getAdsConfigModel() {
        return remoteAdsModel;
    }

    public Boolean getAdsEnabled() {
        return isAdsEnabled;
    }

    public Boolean getAppActive() {
        return isAppActive;
    }

    public AppLinksModel getAppLinksModel() {
        return appLinksModel;
    }

    public String getAppName() {
        return appName;
    }

    public Boolean getDonationEnabled() {
        return isDonationEnabled;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Returns the stored list itself, so changes made through it change this model.
     */
    public List<DnsModel> getServersList() {
        return serversList;
    }

    public void setAdsConfigModel(RemoteAdsModel remoteAdsModel) {
        this.remoteAdsModel = remoteAdsModel;
    }

    public void setAdsEnabled(Boolean adsEnabled) {
        isAdsEnabled = adsEnabled;
    }

    public void setAppActive(Boolean appActive) {
        isAppActive = appActive;
    }

    public void setAppLinksModel(AppLinksModel appLinksModel) {
        this.appLinksModel = appLinksModel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDonationEnabled(Boolean donationEnabled) {
        isDonationEnabled = donationEnabled;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Stores the given list as is, replacing the previous reference.
     */
    public void setServersList(List<DnsModel> serversList) {
        this.serversList = serversList;
    }

    @Keep
    public static class AppLinksModel {
        String privacy = "";
        String terms = "";
        String report = "";
        String contact = "";
        String website = "";
        String developer = "";
        @SerializedName("more_apps")
        String moreApps = "";
        String donation = "";

        /**
         * Arguments map to fields in declaration order, privacy first and donation last, and
         * passing null replaces the empty-string default.
         */
        public AppLinksModel(String privacy, String terms, String report, String contact, String website, String developer, String moreApps, String donation) {
            this.privacy = privacy;
            this.terms = terms;
            this.report = report;
            this.contact = contact;
            this.website = website;
            this.developer = developer;
            this.moreApps = moreApps;
            this.donation = donation;
        }

        /**
         * Used by Gson and by the outer field initializer; every link stays an empty string until
         * set.
         */
        public AppLinksModel() {
        }

        public String getContact() {
            return contact;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getDonation() {
            return donation;
        }

        public String getMoreApps() {
            return moreApps;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getReport() {
            return report;
        }

        public String getTerms() {
            return terms;
        }

        public String getWebsite() {
            return website;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setDonation(String donation) {
            this.donation = donation;
        }

        public void setMoreApps(String moreApps) {
            this.moreApps = moreApps;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public void setWebsite(String website) {
            this.website = website;
        }
    }

}
