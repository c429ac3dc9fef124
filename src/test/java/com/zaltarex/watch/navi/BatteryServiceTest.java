package com.zaltarex.watch.navi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

    private static final String BATTERY = "/watch_face_config/Battery";

    @Test
    public void watchBatteryRequestIsAnsweredWithThePhoneLevel() {
        FaceHost.battery(42, 100);
        Robolectric.buildService(BatteryService.class).create();
        WatchProbe probe = new WatchProbe();

        probe.send(BATTERY, new DataMap());
        await(() -> probe.last(BATTERY) != null);

        assertEquals(42, probe.last(BATTERY).getInt("batterylevel"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the reply is built on a background thread. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", i < 4000);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
