package com.calculator.vault.applock.receiver;

import android.app.admin.DeviceAdminReceiver;

//The app's device administrator: while it is active the app cannot be uninstalled (uninstall protection).
public class CalcDeviceAdminReceiver extends DeviceAdminReceiver {
}
