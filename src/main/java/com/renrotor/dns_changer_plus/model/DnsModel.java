/*
 * Holds one DNS server entry and is read and written through Gson using the snake_case keys on its
 * fields. An entry has a name, a primary and an optional secondary address, a description and a
 * free flag. It also carries a user-server flag that neither constructor sets.
 */
package com.renrotor.dns_changer_plus.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DnsModel implements Serializable {
    public static final String DB_KEY = "DB_KEY_DnsModel";
    @SerializedName("dns_name")
    String dnsName;
    @SerializedName("dns_primary")
    String dnsPrimary;
    @SerializedName("dns_secondary")
    @Nullable
    String dnsSecondary;
    @SerializedName("dns_info")
    @Nullable
    String dnsInfo;
    @SerializedName("is_free")
    Boolean isFree = true;
    private Boolean isUserServer = false;

    public DnsModel(@NonNull String dnsName, @NonNull String dnsPrimary, @Nullable String dnsSecondary, @Nullable String dnsInfo, Boolean isFree) {
        this.dnsName = dnsName;
        this.dnsPrimary = dnsPrimary;
        this.dnsSecondary = dnsSecondary;
        this.dnsInfo = dnsInfo;
        // Overwrites the true default of isFree with whatever is passed, null included.
        this.isFree = isFree;
    }

    /**
     * Gson uses this constructor, so keys absent from the JSON keep the initializers: isFree true,
     * isUserServer false, and the strings null.
     */
    public DnsModel() {
    }

    @Nullable
    public String getDnsInfo() {
        return dnsInfo;
    }

    @NonNull
    public String getDnsName() {
        return dnsName;
    }

    @NonNull
    public String getDnsPrimary() {
        return dnsPrimary;
    }

    @Nullable
    public String getDnsSecondary() {
        return dnsSecondary;
    }

    public Boolean getIsFree() {
        return isFree;
    }

    public Boolean getIsUserServer() {
        return isUserServer;
    }

    public void setDnsInfo(@Nullable String dnsInfo) {
        this.dnsInfo = dnsInfo;
    }

    public void setDnsName(String dnsName) {
        this.dnsName = dnsName;
    }

    public void setDnsPrimary(String dnsPrimary) {
        this.dnsPrimary = dnsPrimary;
    }

    public void setDnsSecondary(@Nullable String dnsSecondary) {
        this.dnsSecondary = dnsSecondary;
    }

    public void setFree(Boolean free) {
        isFree = free;
    }

    /**
     * setIsUserServer and setUserServer both write the same field.
     */
    public void setIsUserServer(Boolean isUserServer) {
        this.isUserServer = isUserServer;
    }

    public void setUserServer(Boolean userServer) {
        isUserServer = userServer;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as the word null, quoted for strings, for example dnsSecondary='null'.
        return "DnsModel{" +
                "dnsName='" + dnsName + '\'' +
                ", dnsPrimary='" + dnsPrimary + '\'' +
                ", dnsSecondary='" + dnsSecondary + '\'' +
                ", dnsInfo='" + dnsInfo + '\'' +
                ", isFree=" + isFree +
                ", isUserServer=" + isUserServer +
                '}';
    }
}
