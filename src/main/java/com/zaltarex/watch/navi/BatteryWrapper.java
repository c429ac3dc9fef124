package com.zaltarex.watch.navi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Keeps the battery level, in percent, that the watch face draws.
 */
public class BatteryWrapper {

    private static int sBatteryPct;

    /**
     * Starts from the sticky battery broadcast, when there is one.
     */
    public static void init(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            onBatteryLevelChanged(batteryStatus.getIntExtra("level", 0) * 100
                    / batteryStatus.getIntExtra("scale", 100));
        }
    }

    public static void onBatteryLevelChanged(int level) {
        sBatteryPct = level;
    }

    public static int getBatteryPct() {
        return sBatteryPct;
    }
}
