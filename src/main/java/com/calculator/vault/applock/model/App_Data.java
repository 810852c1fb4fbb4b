/*
 * Carries two nullable Boolean flags with plain accessors. An unset flag is null, and unboxing it
 * to boolean throws NullPointerException.
 */
package com.calculator.vault.applock.model;

public class App_Data {
  public Boolean is_show_exit_popup;
  public Boolean is_show_welcome;

  public Boolean isShowExitPopup() {
    return is_show_exit_popup;
  }

  public void setIsShowExitPopup(Boolean is_show_exit_popup) {
    this.is_show_exit_popup = is_show_exit_popup;
  }

  public Boolean isShowWelcome() {
    return is_show_welcome;
  }

  public void setIsShowWelcome(Boolean is_show_welcome) {
    this.is_show_welcome = is_show_welcome;
  }
}
