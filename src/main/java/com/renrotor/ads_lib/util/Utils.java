package com.renrotor.ads_lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.renrotor.dns_changer_plus.app.NoOpLogAdapter;
import com.renrotor.dns_changer_plus.ui.activities.DeferredActionTimerTask;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.Timer;

public class Utils {

    /**
     * The action runs on the Timer's background thread, not the caller's thread. Each call starts
     * a new Timer.
     */
    public static void delay(Runnable action, long milliseconds) {
        // runs the action once after the given delay
        Timer timer = new Timer();
        timer.schedule(new DeferredActionTimerTask(action, 1), milliseconds);
    }

    public static void enableLogger(String tag) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not
                .methodCount(0)         // (Optional) How many method line to show
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset
                .tag(tag)   // (Optional) Global tag for every log
                .build();

        // Logger keeps a list of adapters, so calling this more than once registers them again and
        // each log line is printed once per adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Logger.addLogAdapter(new NoOpLogAdapter(1));
    }

    /**
     * Returns null when no running process entry matches this pid.
     */
    public static String getProcessName(Context ctx) {
        // Application.getProcessName exists only from API 28 (P). Older versions search the
        // running processes for the current pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        }
    }
}
