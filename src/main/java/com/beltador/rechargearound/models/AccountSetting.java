/*
 * Describes one account setting entry: a SettingType, label and description strings, the selected
 * value, an Android Drawable icon, and three Boolean flags for switch, active and visible state.
 * The constructor fills every field except id, which is set separately through setId. The flags
 * are Boolean wrappers, so each can be null and its getter may return null.
 */
package com.beltador.rechargearound.models;

import android.graphics.drawable.Drawable;

public class AccountSetting {
    /**
     * Not set by the constructor, so it stays null until setId is called.
     */
    private String id;
    private SettingType type;
    private String setting;
    private String description;
    private String settingSelected;
    private Drawable imageSetting;
    /**
     * Boolean objects, not primitives, so unboxing a null flag into a boolean throws
     * NullPointerException.
     */
    private Boolean isSwitcher;
    private Boolean isActive;
    private Boolean isVisible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SettingType getType() {
        return type;
    }

    public String getSetting() {
        return setting;
    }

    public String getDescription() {
        return description;
    }

    public String getSettingSelected() {
        return settingSelected;
    }

    public Drawable getImageSetting() {
        return imageSetting;
    }

    /**
     * These getters drop the is-prefix: the flags are read as getSwitcher, getActive and
     * getVisible.
     */
    public Boolean getSwitcher() {
        return isSwitcher;
    }

    public Boolean getActive() {
        return isActive;
    }

    public Boolean getVisible() { return isVisible; }

    public void setType(SettingType type) {
        this.type = type;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSettingSelected(String settingSelected) {
        this.settingSelected = settingSelected;
    }

    public void setImageSetting(Drawable imageSetting) {
        this.imageSetting = imageSetting;
    }

    public void setSwitcher(Boolean switcher) {
        isSwitcher = switcher;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }

    public AccountSetting(SettingType type, String setting, String description, String settingSelected, Drawable imageSetting, Boolean isSwitcher, Boolean isActive, Boolean isVisible) {
        this.type = type;
        this.setting = setting;
        this.description = description;
        this.settingSelected = settingSelected;
        this.imageSetting = imageSetting;
        this.isSwitcher = isSwitcher;
        this.isActive = isActive;
        this.isVisible = isVisible;
    }

    /**
     * Setting kinds whose names mix plain lowercase and snake case. name() returns them exactly as
     * written, for example change_password.
     */
    public enum SettingType {
        biometric,language,searchRadius,notification,privacy,change_password,delete_account, notification_charge_finished, notification_charge_stopped, notification_other
    }
}
