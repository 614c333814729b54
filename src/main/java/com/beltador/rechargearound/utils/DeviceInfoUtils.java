/*
 * Gathers maker and model, Android release, battery percentage and network type into a DeviceInfo.
 * getDeviceInfoPairList flattens that data, with the app language from MainActivity, into five
 * key/value Pairs in a fixed order. The battery data comes from the sticky battery broadcast.
 */
package com.beltador.rechargearound.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.models.DeviceInfo;
import com.beltador.rechargearound.models.Pair;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoUtils {

    public static List<Pair> getDeviceInfoPairList(Activity activity){

        List<Pair> pairList = new ArrayList<>();

        DeviceInfo deviceInfo = DeviceInfoUtils.getDeviceInfo(activity);

        Pair e1 = new Pair("device", deviceInfo.getDevice());
        Pair e2 = new Pair("device_os", deviceInfo.getOs());
        Pair e3 = new Pair("device_battery_level", deviceInfo.getBatteryLevel());
        Pair e4 = new Pair("device_connectivity", deviceInfo.getConnectivity());
        Pair e5 = new Pair("culture_code", MainActivity.language);

        pairList.add(e1);
        pairList.add(e2);
        pairList.add(e3);
        pairList.add(e4);
        pairList.add(e5);

        return pairList;
    }

    public static DeviceInfo getDeviceInfo(Activity activity){

        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.setDevice(Build.MANUFACTURER+ " " + Build.MODEL);
        deviceInfo.setOs("Android " + Build.VERSION.RELEASE);

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the last sticky battery intent without subscribing,
        // so there is nothing to unregister.
        Intent batteryStatus = activity.registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // The percentage is truncated. Example: level 45 with scale 50 gives "90". When both
        // extras are missing, -1 / -1 gives "100".
        float batteryPct = level / (float)scale * 100F;
        deviceInfo.setBatteryLevel(String.valueOf((int)batteryPct));

        NetworkInfo ni = CheckConnection.connectionEnabled(activity);

        // With no network info, connectivity is not set.
        if(ni != null)
            deviceInfo.setConnectivity(ni.getTypeName());

        return deviceInfo;
    }
}
