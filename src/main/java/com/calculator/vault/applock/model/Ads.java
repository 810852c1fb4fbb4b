/*
 * Holds one string per ad slot, keyed by format and screen as the field names give them, in two
 * parallel sets: 20 unprefixed fields and 18 with an fb_ prefix. Every field is public and also
 * has a matching getter and setter, so code or a reflection-based mapper can read or write it
 * either way. Nothing is validated or defaulted. A new instance has every field null until
 * something assigns it, and the class picks no slot itself, leaving that choice to callers.
 */
package com.calculator.vault.applock.model;

public class Ads {
  /**
   * app_open has no fb_ counterpart, so a lookup that adds fb_ to this name finds no field.
   */
  public String app_open;
  public String banner;
  public String banner_300x250;
  public String banner_300x250_home;
  public String banner_300x250_welcome;
  public String banner_home;
  /**
   * banner_inline_adaptive likewise has no fb_ twin, which is why the unprefixed set has two more
   * fields than the fb_ set.
   */
  public String banner_inline_adaptive;
  public String interstitial;
  public String interstitial_exit;
  public String interstitial_login;
  public String interstitial_splash;
  public String interstitial_welcome;
  /**
   * native_ads pairs by position with fb_native, not with an fb_native_ads field. Mapping names
   * between the two sets is therefore not a plain prefix swap.
   */
  public String native_ads;
  public String native_exit;
  public String native_home;
  public String native_menu;
  public String native_popup;
  public String native_scroll;
  public String native_welcome;
  public String native_welcome_scroll;

  /**
   * The fb_ set mirrors the banner, interstitial and native names of the first set, covering 18 of
   * its 20 names. Its fields also start null.
   */
  public String fb_banner;
  public String fb_banner_300x250;
  public String fb_banner_300x250_home;
  public String fb_banner_300x250_welcome;
  public String fb_banner_home;
  public String fb_interstitial;
  public String fb_interstitial_exit;
  public String fb_interstitial_login;
  public String fb_interstitial_splash;
  public String fb_interstitial_welcome;
  public String fb_native;
  public String fb_native_exit;
  public String fb_native_home;
  public String fb_native_menu;
  public String fb_native_popup;
  public String fb_native_scroll;
  public String fb_native_welcome;
  public String fb_native_welcome_scroll;

  /**
   * Getters return the stored reference as it is, null included, so callers must check for null or
   * empty before using a value.
   */
  public String getFb_banner() {
    return fb_banner;
  }

  /**
   * Setters accept any value, including null or empty, with no trimming, and overwrite whatever
   * was there before.
   */
  public void setFb_banner(String fb_banner) {
    this.fb_banner = fb_banner;
  }

  public String getFb_banner_300x250() {
    return fb_banner_300x250;
  }

  public void setFb_banner_300x250(String fb_banner_300x250) {
    this.fb_banner_300x250 = fb_banner_300x250;
  }

  public String getFb_banner_300x250_home() {
    return fb_banner_300x250_home;
  }

  public void setFb_banner_300x250_home(String fb_banner_300x250_home) {
    this.fb_banner_300x250_home = fb_banner_300x250_home;
  }

  public String getFb_banner_300x250_welcome() {
    return fb_banner_300x250_welcome;
  }

  public void setFb_banner_300x250_welcome(String fb_banner_300x250_welcome) {
    this.fb_banner_300x250_welcome = fb_banner_300x250_welcome;
  }

  public String getFb_banner_home() {
    return fb_banner_home;
  }

  public void setFb_banner_home(String fb_banner_home) {
    this.fb_banner_home = fb_banner_home;
  }

  public String getFb_interstitial() {
    return fb_interstitial;
  }

  public void setFb_interstitial(String fb_interstitial) {
    this.fb_interstitial = fb_interstitial;
  }

  public String getFb_interstitial_exit() {
    return fb_interstitial_exit;
  }

  public void setFb_interstitial_exit(String fb_interstitial_exit) {
    this.fb_interstitial_exit = fb_interstitial_exit;
  }

  public String getFb_interstitial_login() {
    return fb_interstitial_login;
  }

  public void setFb_interstitial_login(String fb_interstitial_login) {
    this.fb_interstitial_login = fb_interstitial_login;
  }

  public String getFb_interstitial_splash() {
    return fb_interstitial_splash;
  }

  public void setFb_interstitial_splash(String fb_interstitial_splash) {
    this.fb_interstitial_splash = fb_interstitial_splash;
  }

  public String getFb_interstitial_welcome() {
    return fb_interstitial_welcome;
  }

  public void setFb_interstitial_welcome(String fb_interstitial_welcome) {
    this.fb_interstitial_welcome = fb_interstitial_welcome;
  }

  public String getFb_native() {
    return fb_native;
  }

  public void setFb_native(String fb_native) {
    this.fb_native = fb_native;
  }

  public String getFb_native_exit() {
    return fb_native_exit;
  }

  public void setFb_native_exit(String fb_native_exit) {
    this.fb_native_exit = fb_native_exit;
  }

  public String getFb_native_home() {
    return fb_native_home;
  }

  public void setFb_native_home(String fb_native_home) {
    this.fb_native_home = fb_native_home;
  }

  public String getFb_native_menu() {
    return fb_native_menu;
  }

  public void setFb_native_menu(String fb_native_menu) {
    this.fb_native_menu = fb_native_menu;
  }

  public String getFb_native_popup() {
    return fb_native_popup;
  }

  public void setFb_native_popup(String fb_native_popup) {
    this.fb_native_popup = fb_native_popup;
  }

  public String getFb_native_scroll() {
    return fb_native_scroll;
  }

  public void setFb_native_scroll(String fb_native_scroll) {
    this.fb_native_scroll = fb_native_scroll;
  }

  public String getFb_native_welcome() {
    return fb_native_welcome;
  }

  public void setFb_native_welcome(String fb_native_welcome) {
    this.fb_native_welcome = fb_native_welcome;
  }

  public String getFb_native_welcome_scroll() {
    return fb_native_welcome_scroll;
  }

  public void setFb_native_welcome_scroll(String fb_native_welcome_scroll) {
    this.fb_native_welcome_scroll = fb_native_welcome_scroll;
  }

  /**
   * The accessors for the unprefixed set come after all the fb_ accessors, so member order does
   * not follow field order. Find an accessor by its name, not by its position.
   */
  public String getApp_open() {
    return app_open;
  }

  public void setApp_open(String app_open) {
    this.app_open = app_open;
  }

  public String getBanner() {
    return banner;
  }

  public void setBanner(String banner) {
    this.banner = banner;
  }

  public String getBanner_300x250() {
    return banner_300x250;
  }

  public void setBanner_300x250(String banner_300x250) {
    this.banner_300x250 = banner_300x250;
  }

  public String getBanner_300x250_home() {
    return banner_300x250_home;
  }

  public void setBanner_300x250_home(String banner_300x250_home) {
    this.banner_300x250_home = banner_300x250_home;
  }

  public String getBanner_300x250_welcome() {
    return banner_300x250_welcome;
  }

  public void setBanner_300x250_welcome(String banner_300x250_welcome) {
    this.banner_300x250_welcome = banner_300x250_welcome;
  }

  public String getBanner_home() {
    return banner_home;
  }

  public void setBanner_home(String banner_home) {
    this.banner_home = banner_home;
  }

  public String getBanner_inline_adaptive() {
    return banner_inline_adaptive;
  }

  public void setBanner_inline_adaptive(String banner_inline_adaptive) {
    this.banner_inline_adaptive = banner_inline_adaptive;
  }

  public String getInterstitial() {
    return interstitial;
  }

  public void setInterstitial(String interstitial) {
    this.interstitial = interstitial;
  }

  public String getInterstitial_exit() {
    return interstitial_exit;
  }

  public void setInterstitial_exit(String interstitial_exit) {
    this.interstitial_exit = interstitial_exit;
  }

  public String getInterstitial_login() {
    return interstitial_login;
  }

  public void setInterstitial_login(String interstitial_login) {
    this.interstitial_login = interstitial_login;
  }

  public String getInterstitial_splash() {
    return interstitial_splash;
  }

  public void setInterstitial_splash(String interstitial_splash) {
    this.interstitial_splash = interstitial_splash;
  }

  public String getInterstitial_welcome() {
    return interstitial_welcome;
  }

  public void setInterstitial_welcome(String interstitial_welcome) {
    this.interstitial_welcome = interstitial_welcome;
  }

  /**
   * getNative_ads reads native_ads, the counterpart of getFb_native rather than of any
   * fb_native_ads accessor.
   */
  public String getNative_ads() {
    return native_ads;
  }

  public void setNative_ads(String native_ads) {
    this.native_ads = native_ads;
  }

  public String getNative_exit() {
    return native_exit;
  }

  public void setNative_exit(String native_exit) {
    this.native_exit = native_exit;
  }

  public String getNative_home() {
    return native_home;
  }

  public void setNative_home(String native_home) {
    this.native_home = native_home;
  }

  public String getNative_menu() {
    return native_menu;
  }

  public void setNative_menu(String native_menu) {
    this.native_menu = native_menu;
  }

  public String getNative_popup() {
    return native_popup;
  }

  public void setNative_popup(String native_popup) {
    this.native_popup = native_popup;
  }

  public String getNative_scroll() {
    return native_scroll;
  }

  public void setNative_scroll(String native_scroll) {
    this.native_scroll = native_scroll;
  }

  public String getNative_welcome() {
    return native_welcome;
  }

  public void setNative_welcome(String native_welcome) {
    this.native_welcome = native_welcome;
  }

  /**
   * This is the last accessor. Each of the 38 fields has exactly one getter and one setter, each a
   * plain read or write with no side effect.
   */
  public String getNative_welcome_scroll() {
    return native_welcome_scroll;
  }

  public void setNative_welcome_scroll(String native_welcome_scroll) {
    this.native_welcome_scroll = native_welcome_scroll;
  }
}
