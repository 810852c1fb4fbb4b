/*
 * Models a JSON reply as a tree of objects that Gson fills through the @SerializedName keys.
 * ResponseAds holds a status flag and a Data node. Data holds one App record, one Ads node and a
 * list of screen names. App carries update texts, branding and limits, plus a list of MoreApp
 * entries. Ads holds one AdsDataModel per network, each a flat set of ad unit strings. Gson leaves
 * any field whose key is missing at null, so every getter may return null. The nested types are
 * non-static inner classes, so each instance is tied to an enclosing ResponseAds.
 */
package com.calculator.vault.applock.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAds {

    /**
     * Key "data" holds the whole payload. When the reply lacks it, getData returns null, so a
     * caller must check it before reaching App or Ads through it.
     */
    @SerializedName("data")
    private Data data;
    /**
     * Boxed Boolean, so a missing "status" key reads as null rather than false. Unboxing it
     * directly in an if or a boolean expression throws NullPointerException in that case.
     */
    @SerializedName("status")
    private Boolean status;

    public Data getData() {
        return data;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Per-app record found under data.app: three update texts, each with its title, branding
     * (name, logo, packageName), platform, two size limits for app lists, and the MoreApp entries.
     */
    public class App {

        /**
         * The JSON key is "_id", not "id". The field can be renamed freely, but changing the
         * annotation value breaks the mapping to the server key.
         */
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * forceUpdate, softUpdate and specialUpdate are typed String, not Boolean, so Gson keeps
         * the JSON value as text and any check on them must compare strings. Each one pairs with
         * the title field declared right after it.
         */
        @SerializedName("forceUpdate")
        private String forceUpdate;
        @SerializedName("forceTitle")
        private String forceTitle;
        @SerializedName("softUpdate")
        private String softUpdate;
        @SerializedName("softTitle")
        private String softTitle;
        @SerializedName("specialUpdate")
        private String specialUpdate;
        @SerializedName("specialTitle")
        private String specialTitle;
        @SerializedName("logo")
        private String logo;
        @SerializedName("packageName")
        private String packageName;
        /**
         * The JSON keys for the two limits use snake_case while the Java names use camel case;
         * only the annotation links them. Both are boxed Integer, so a missing key gives null, and
         * unboxing to int without a null check throws.
         */
        @SerializedName("more_app_list_max")
        private Integer moreAppListMax;
        @SerializedName("platform")
        private String platform;
        @SerializedName("welcome_more_app_max")
        private Integer welcomeMoreAppMax;
        /**
         * The explicit null initializer matches what Gson leaves for a missing "moreApp" key.
         * Callers therefore get null, not an empty list, and must check before iterating.
         */
        @SerializedName("moreApp")
        private List<MoreApp> moreApp = null;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getForceTitle() {
            return forceTitle;
        }

        public String getSoftUpdate() {
            return softUpdate;
        }

        public String getSoftTitle() {
            return softTitle;
        }

        public String getSpecialUpdate() {
            return specialUpdate;
        }

        public String getSpecialTitle() {
            return specialTitle;
        }

        public String getLogo() {
            return logo;
        }

        public String getPackageName() {
            return packageName;
        }

        public Integer getMoreAppListMax() {
            return moreAppListMax;
        }

        public String getPlatform() {
            return platform;
        }

        public Integer getWelcomeMoreAppMax() {
            return welcomeMoreAppMax;
        }

        public List<MoreApp> getMoreApp() {
            return moreApp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setForceTitle(String forceTitle) {
            this.forceTitle = forceTitle;
        }

        public void setSoftUpdate(String softUpdate) {
            this.softUpdate = softUpdate;
        }

        public void setSoftTitle(String softTitle) {
            this.softTitle = softTitle;
        }

        public void setSpecialUpdate(String specialUpdate) {
            this.specialUpdate = specialUpdate;
        }

        public void setSpecialTitle(String specialTitle) {
            this.specialTitle = specialTitle;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setMoreAppListMax(Integer moreAppListMax) {
            this.moreAppListMax = moreAppListMax;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setWelcomeMoreAppMax(Integer welcomeMoreAppMax) {
            this.welcomeMoreAppMax = welcomeMoreAppMax;
        }

        public void setMoreApp(List<MoreApp> moreApp) {
            this.moreApp = moreApp;
        }

    }

    /**
     * One entry of App.moreApp, with identity, name, logo and package, and an optional link
     * resolved by getLink.
     */
    public class MoreApp {

        /**
         * Shares the "_id" and "packageName" key names with App, so both classes read the same
         * JSON layout for these fields.
         */
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("logo")
        private String logo;
        @SerializedName("packageName")
        private String packageName;
        @SerializedName("platform")
        private String platform;
        /**
         * Unlike the other fields, link is public and has no setter. Code that reads the field
         * directly sees the raw server value, without the fallback that getLink applies.
         */
        @SerializedName("link")
        public String link;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The server's link, or the store page of packageName when it gives none.
         */
        public String getLink() {
            // Example: with link null or "" and packageName "com.x", the result is the store page
            // address ending in id=com.x. A non-empty link such as "abc" is returned unchanged. If
            // packageName is also null, string concatenation produces text ending in id=null.
            return link != null && !link.isEmpty() ? link : "https://play.google.com/store/apps/details?id=" + packageName;
        }

        public String getLogo() {
            return logo;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPlatform() {
            return platform;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

    }

    /**
     * Intermediate node returned by getData. Two key names differ from the field names here:
     * "adsList" maps to ads and "screenList" maps to screenArray, so look up by the JSON key when
     * matching a payload.
     */
    public class Data {

        @SerializedName("app")
        private App app;
        @SerializedName("adsList")
        private Ads ads;
        /**
         * A list of plain strings read from "screenList". The explicit null initializer means a
         * missing key yields null, not an empty list.
         */
        @SerializedName("screenList")
        private List<String> screenArray = null;

        public Ads getAds() {
            return ads;
        }

        public App getApp() {
            return app;
        }

        public List<String> getScreenArray() {
            return screenArray;
        }

        public void setAds(Ads ads) {
            this.ads = ads;
        }

        public void setApp(App app) {
            this.app = app;
        }

        public void setScreenArray(List<String> screenArray) {
            this.screenArray = screenArray;
        }

    }

    /**
     * Groups ad unit sets by network. The keys "Admob" and "Facebook" start with capitals, and
     * Gson matches names case-sensitively, so a lower-case key in the JSON leaves the field null.
     */
    public class Ads {

        public AdsDataModel getAdmobModel() {
            return admobModel;
        }

        public AdsDataModel getFbModel() {
            return fbModel;
        }

        public void setAdmobModel(AdsDataModel admobModel) {
            this.admobModel = admobModel;
        }

        public void setFbModel(AdsDataModel fbModel) {
            this.fbModel = fbModel;
        }

        @SerializedName("Admob")
        private AdsDataModel admobModel;

        @SerializedName("Facebook")
        private AdsDataModel fbModel;
    }

    /**
     * One network's ad unit values, with one String per placement. The same class serves both
     * networks, so a placement the server omits for one network stays null in that network's
     * instance only.
     */
    public class AdsDataModel {

        /**
         * The keys follow a format-size-screen pattern, for example banner_300x250_exit, and the
         * Java names flatten them to camel case. Keep the annotation values exact when adding a
         * placement.
         */
        @SerializedName("banner")
        private String banner;
        @SerializedName("banner_300x250")
        private String banner300x250;
        @SerializedName("banner_300x250_exit")
        private String banner300x250Exit;
        @SerializedName("banner_300x250_welcome")
        private String banner300x250Welcome;
        @SerializedName("banner_300x250_home")
        private String banner300x250Home;
        @SerializedName("banner_inline_adaptive")
        private String bannerInlineAdaptive;
        /**
         * These keys contain an ampersand, which a Java identifier cannot hold. The annotation is
         * the only link between the key and the field, and dropping it would stop the field from
         * being filled.
         */
        @SerializedName("reward_interstitial_social&cloudbackup")
        private String rewardInterstitialSocialCloudbackup;
        @SerializedName("reward_social&cloudbackup")
        private String rewardSocialCloudbackup;
        @SerializedName("reward_interstitial_templates")
        private String rewardInterstitialTemplates;
        @SerializedName("reward_templates")
        private String rewardTemplates;
        @SerializedName("reward_interstitial_remove_tag")
        private String rewardInterstitialRemoveTag;
        @SerializedName("reward_remove_tag")
        private String rewardRemoveTag;
        @SerializedName("interstitial")
        private String interstitial;
        @SerializedName("interstitial_welcome")
        private String interstitialWelcome;
        @SerializedName("interstitial_exit")
        private String interstitialExit;
        @SerializedName("interstitial_splash")
        private String interstitialSplash;
        @SerializedName("app_open")
        private String appOpen;
        @SerializedName("banner_home")
        private String bannerHome;
        @SerializedName("native_ads")
        private String nativeAds;
        @SerializedName("native_exit")
        private String nativeExit;
        @SerializedName("native_popup")
        private String nativePopup;
        @SerializedName("native_welcome")
        private String nativeWelcome;
        @SerializedName("native_welcome_scroll")
        private String nativeWelcomeScroll;
        @SerializedName("native_home")
        private String nativeHome;
        @SerializedName("native_scroll")
        private String nativeScroll;
        @SerializedName("native_menu")
        private String nativeMenu;

        public String getBanner() {
            return banner;
        }

        public String getBanner300x250() {
            return banner300x250;
        }

        public String getBanner300x250Exit() {
            return banner300x250Exit;
        }

        public String getBanner300x250Welcome() {
            return banner300x250Welcome;
        }

        public String getBanner300x250Home() {
            return banner300x250Home;
        }

        public String getBannerInlineAdaptive() {
            return bannerInlineAdaptive;
        }

        public String getRewardInterstitialSocialCloudbackup() {
            return rewardInterstitialSocialCloudbackup;
        }

        public String getRewardSocialCloudbackup() {
            return rewardSocialCloudbackup;
        }

        public String getRewardInterstitialTemplates() {
            return rewardInterstitialTemplates;
        }

        public String getRewardTemplates() {
            return rewardTemplates;
        }

        public String getRewardInterstitialRemoveTag() {
            return rewardInterstitialRemoveTag;
        }

        public String getRewardRemoveTag() {
            return rewardRemoveTag;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public String getInterstitialWelcome() {
            return interstitialWelcome;
        }

        public String getInterstitialExit() {
            return interstitialExit;
        }

        public String getInterstitialSplash() {
            return interstitialSplash;
        }

        public String getAppOpen() {
            return appOpen;
        }

        public String getBannerHome() {
            return bannerHome;
        }

        public String getNativeAds() {
            return nativeAds;
        }

        public String getNativeExit() {
            return nativeExit;
        }

        public String getNativePopup() {
            return nativePopup;
        }

        public String getNativeWelcome() {
            return nativeWelcome;
        }

        public String getNativeWelcomeScroll() {
            return nativeWelcomeScroll;
        }

        public String getNativeHome() {
            return nativeHome;
        }

        public String getNativeScroll() {
            return nativeScroll;
        }

        public String getNativeMenu() {
            return nativeMenu;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setBanner300x250(String banner300x250) {
            this.banner300x250 = banner300x250;
        }

        public void setBanner300x250Exit(String banner300x250Exit) {
            this.banner300x250Exit = banner300x250Exit;
        }

        public void setBanner300x250Welcome(String banner300x250Welcome) {
            this.banner300x250Welcome = banner300x250Welcome;
        }

        public void setBanner300x250Home(String banner300x250Home) {
            this.banner300x250Home = banner300x250Home;
        }

        public void setBannerInlineAdaptive(String bannerInlineAdaptive) {
            this.bannerInlineAdaptive = bannerInlineAdaptive;
        }

        public void setRewardInterstitialSocialCloudbackup(String rewardInterstitialSocialCloudbackup) {
            this.rewardInterstitialSocialCloudbackup = rewardInterstitialSocialCloudbackup;
        }

        public void setRewardSocialCloudbackup(String rewardSocialCloudbackup) {
            this.rewardSocialCloudbackup = rewardSocialCloudbackup;
        }

        public void setRewardInterstitialTemplates(String rewardInterstitialTemplates) {
            this.rewardInterstitialTemplates = rewardInterstitialTemplates;
        }

        public void setRewardTemplates(String rewardTemplates) {
            this.rewardTemplates = rewardTemplates;
        }

        public void setRewardInterstitialRemoveTag(String rewardInterstitialRemoveTag) {
            this.rewardInterstitialRemoveTag = rewardInterstitialRemoveTag;
        }

        public void setRewardRemoveTag(String rewardRemoveTag) {
            this.rewardRemoveTag = rewardRemoveTag;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public void setInterstitialWelcome(String interstitialWelcome) {
            this.interstitialWelcome = interstitialWelcome;
        }

        public void setInterstitialExit(String interstitialExit) {
            this.interstitialExit = interstitialExit;
        }

        public void setInterstitialSplash(String interstitialSplash) {
            this.interstitialSplash = interstitialSplash;
        }

        public void setAppOpen(String appOpen) {
            this.appOpen = appOpen;
        }

        public void setBannerHome(String bannerHome) {
            this.bannerHome = bannerHome;
        }

        public void setNativeAds(String nativeAds) {
            this.nativeAds = nativeAds;
        }

        public void setNativeExit(String nativeExit) {
            this.nativeExit = nativeExit;
        }

        public void setNativePopup(String nativePopup) {
            this.nativePopup = nativePopup;
        }

        public void setNativeWelcome(String nativeWelcome) {
            this.nativeWelcome = nativeWelcome;
        }

        public void setNativeWelcomeScroll(String nativeWelcomeScroll) {
            this.nativeWelcomeScroll = nativeWelcomeScroll;
        }

        public void setNativeHome(String nativeHome) {
            this.nativeHome = nativeHome;
        }

        public void setNativeScroll(String nativeScroll) {
            this.nativeScroll = nativeScroll;
        }

        public void setNativeMenu(String nativeMenu) {
            this.nativeMenu = nativeMenu;
        }

    }
}
