package com.zaltarex.watch.navi;

import android.content.Context;

/**
 * Keeps the battery level, in percent, that the watch face draws.
 */
public class BatteryWrapper {

    private static int sBatteryPct;

    /**
     * Nothing to read here: the face reads the sticky battery broadcast itself when it becomes
     * visible, before it draws.
     */
    public static void init(Context context) {
    }

    public static void onBatteryLevelChanged(int level) {
        sBatteryPct = level;
    }

    public static int getBatteryPct() {
        return sBatteryPct;
    }
}
