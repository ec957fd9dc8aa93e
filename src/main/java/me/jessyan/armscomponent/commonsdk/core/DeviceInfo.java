/*
 * Returns the device's Android ID as read by utilcode's DeviceUtils.
 */
package me.jessyan.armscomponent.commonsdk.core;

import com.blankj.utilcode.util.DeviceUtils;

public class DeviceInfo {
    public static String getDeviceId() {
        return DeviceUtils.getAndroidID();
    }
}
