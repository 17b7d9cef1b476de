/*
 * Reports whether a service of the given class is listed among the running services, comparing
 * class names.
 */
package com.renrotor.droidhelpers.service;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceHelper {

    /**
     * True when a service of this class runs in this app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list; on newer platforms this call returns only the
        // caller's own services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
