/*
 * Lazily created singleton that joins the platform Build brand and model into one tag when it is
 * constructed, and checks that tag for a Xiaomi device.
 */
package org.ixrotor.app.funny.common;

import android.os.Build;

public class DeviceBrand
{
    private static DeviceBrand instance    = null;
    public static  String      BRAND_XIAOMI = "xiaomi";

    private DeviceBrand()
    {
    }

    public static DeviceBrand getInstance()
    {
        if(instance == null)
        {
            instance = new DeviceBrand();
        }
        return instance;
    }

    private String deviceName;
    private String deviceTag = buildDeviceTag();

    private String buildDeviceTag()
    {
      return Build.BRAND + "\b" + Build.MODEL;
    }

    public String getDeviceName(){
        return deviceName;
    }

    public boolean isXiaomi(){
        // The check ignores case: a brand of "Xiaomi" lowercases to "xiaomi" and matches, as does
        // any model containing it.
        return deviceTag.toLowerCase().contains(BRAND_XIAOMI);
    }
}
