package com.calculator.vault.applock.data;

//One row of the vault dashboard's navigation drawer: icon, title and the optional version text.
public class DrawerModel {
    public int icon;
    public String name;
    public String versionInfo;

    public DrawerModel(int icon, String name, String versionInfo) {
        this.icon = icon;
        this.name = name;
        this.versionInfo = versionInfo;
    }
}
