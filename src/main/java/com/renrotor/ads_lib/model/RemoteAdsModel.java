/*
 * Holds the remote ad configuration as a tree of plain objects that Gson fills from JSON, with
 * each annotated field mapped to the snake_case key in its @SerializedName. The root links one
 * AdNetworks block and one AdTypes block. AdNetworks carries per-network ids and impression shares
 * for Meta and Unity plus a cycle length, and AdTypes carries interstitial and rewarded shares
 * plus its own cycle length. Every class has a no-argument constructor, so Gson runs the field
 * initializers and any key missing from the JSON keeps its default. The getters only read fields
 * and never change them.
 */
package com.renrotor.ads_lib.model;

import com.google.gson.annotations.SerializedName;

public class RemoteAdsModel {
    /**
     * Starts as an empty AdNetworks, so getAdNetworks returns a non-null object when the JSON has
     * no ad_networks key.
     */
    @SerializedName("ad_networks")
    AdNetworks adNetworks = new AdNetworks();
    @SerializedName("ad_types")
    AdTypes adTypes = new AdTypes();
    /**
     * Boxed Boolean that defaults to false when enable_preload_ads is absent; toString leaves this
     * field out.
     */
    @SerializedName("enable_preload_ads")
    Boolean enablePreloadAds = false;

    public AdNetworks getAdNetworks() {
        return adNetworks;
    }

    public AdTypes getAdTypes() {
        return adTypes;
    }

    public Boolean getEnablePreloadAds() {
        return enablePreloadAds;
    }

    @Override
    public String toString() {
        return "RemoteAdsModel{" +
                "adNetworks=" + adNetworks.toString() +
                ", adTypes=" + adTypes.toString() +
                '}';
    }

    public static class AdNetworks {

        /**
         * Defaults to 10 when cycle_length is absent here; AdTypes reads a separate cycle_length
         * from its own JSON object and defaults to 20.
         */
        @SerializedName("cycle_length")
        Integer cycleLength = 10;

        Meta meta = new Meta();
        Unity unity = new Unity();

        public AdNetworks() {
        }

        public Integer getCycleLength() {
            return cycleLength;
        }

        public Meta getMeta() {
            return meta;
        }

        public Unity getUnity() {
            return unity;
        }

        @Override
        public String toString() {
            return "AdNetworks{" +
                    "cycleLength=" + cycleLength +
                    ", meta=" + meta +
                    ", unity=" + unity +
                    '}';
        }

        public AdNetworks(Integer cycleLength, Meta meta, Unity unity) {
            this.cycleLength = cycleLength;
            this.meta = meta;
            this.unity = unity;
        }

        /**
         * No Meta field has a default, so each getter returns null for a key the JSON omits, and
         * callers that unbox getImpressionPercent or isRewardedEnabled must handle null.
         */
        public static class Meta {
            @SerializedName("impression_percent")
            Integer impressionPercent;
            @SerializedName("app_id")
            String appId;
            @SerializedName("interstitial_id")
            String interstitialId;
            @SerializedName("rewarded_id")
            String rewardedId;
            @SerializedName("is_rewarded_enabled")
            Boolean isRewardedEnabled;

            public Meta() {
            }

            public String getAppId() {
                return appId;
            }

            public Integer getImpressionPercent() {
                return impressionPercent;
            }

            public String getInterstitialId() {
                return interstitialId;
            }

            public String getRewardedId() {
                return rewardedId;
            }

            public Boolean isRewardedEnabled() {
                return isRewardedEnabled;
            }

            @Override
            public String toString() {
                return "Meta{" +
                        "impressionPercent=" + impressionPercent +
                        ", appId='" + appId + '\'' +
                        ", interstitial='" + interstitialId + '\'' +
                        ", rewarded='" + rewardedId + '\'' +
                        ", rewarded enabled='" + isRewardedEnabled + '\'' +
                        '}';
            }

            public Meta(Integer impressionPercent, String appId, String interstitialId, String rewardedId, Boolean isRewardedEnabled) {
                this.impressionPercent = impressionPercent;
                this.appId = appId;
                this.interstitialId = interstitialId;
                this.rewardedId = rewardedId;
                this.isRewardedEnabled = isRewardedEnabled;
            }
        }

        public static class Unity {
            /**
             * Unity's impression share defaults to 50, while Meta's has none: with
             * impression_percent omitted from both blocks, Unity yields 50 and Meta yields null.
             */
            @SerializedName("impression_percent")
            Integer impressionPercent = 50;
            @SerializedName("app_id")
            String appId;
            @SerializedName("interstitial_id")
            String interstitialId;
            @SerializedName("rewarded_id")
            String rewardedId;

            public Unity() {
            }

            public String getAppId() {
                return appId;
            }

            public Integer getImpressionPercent() {
                return impressionPercent;
            }

            public String getInterstitialId() {
                return interstitialId;
            }

            public String getRewardedId() {
                return rewardedId;
            }

            @Override
            public String toString() {
                return "Unity{" +
                        "impressionPercent=" + impressionPercent +
                        ", appId='" + appId + '\'' +
                        ", interstitial='" + interstitialId + '\'' +
                        ", rewarded='" + rewardedId + '\'' +
                        '}';
            }

            public Unity(Integer impressionPercent, String appId, String interstitialId, String rewardedId) {
                this.impressionPercent = impressionPercent;
                this.appId = appId;
                this.interstitialId = interstitialId;
                this.rewardedId = rewardedId;
            }
        }
    }

    public static class AdTypes {
        /**
         * The defaults of 60 and 40 add up to 100 when ad_types is absent; values read from JSON
         * are stored as given, and nothing here checks their sum.
         */
        @SerializedName("interstitial_percent")
        Integer interstitialPercent = 60;
        @SerializedName("rewarded_percent")
        Integer rewardedPercent = 40;
        @SerializedName("cycle_length")
        Integer cycleLength = 20;

        public AdTypes() {
        }

        @Override
        public String toString() {
            return "AdTypes{" +
                    "interstitialPercent=" + interstitialPercent +
                    ", rewardedPercent=" + rewardedPercent +
                    ", cycleLength=" + cycleLength +
                    '}';
        }

        public AdTypes(Integer interstitialPercent, Integer rewardedPercent, Integer cycleLength) {
            this.interstitialPercent = interstitialPercent;
            this.rewardedPercent = rewardedPercent;
            this.cycleLength = cycleLength;
        }

        public Integer getCycleLength() {
            return cycleLength;
        }

        public Integer getInterstitialPercent() {
            return interstitialPercent;
        }

        public Integer getRewardedPercent() {
            return rewardedPercent;
        }
    }

    /**
     * Stores the passed references directly and bypasses every default; adNetworks and adTypes
     * must be non-null for toString, which calls toString on both.
     */
    public RemoteAdsModel(AdNetworks adNetworks, AdTypes adTypes, Boolean enablePreloadAds) {
        this.adNetworks = adNetworks;
        this.adTypes = adTypes;
        this.enablePreloadAds = enablePreloadAds;
    }

    /**
     * Gson uses this constructor, which is what lets the field initializers supply defaults for
     * missing keys.
     */
    public RemoteAdsModel(){

    }
}
