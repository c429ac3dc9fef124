/*
 * Checks under Robolectric that BatteryService answers each "/watch_face_config/Battery" message
 * from the probe with the phone's battery percent under "batterylevel". The level is read anew for
 * every request.
 */
package com.zaltarex.watch.navi;

import static com.zaltarex.watch.navi.WatchProbe.await;
import static org.junit.Assert.*;


import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

    private static final String BATTERY = "/watch_face_config/Battery";

    @Test
    public void watchBatteryRequestIsAnsweredWithThePhoneLevel() {
        // A level of 42 on a scale of 100 is 42 percent. The sticky broadcast is set before the
        // service is created.
        FaceHost.battery(42, 100);
        Robolectric.buildService(BatteryService.class).create();
        WatchProbe probe = new WatchProbe();

        probe.send(BATTERY, new DataMap());
        await(() -> probe.last(BATTERY) != null);

        assertEquals(42, probe.last(BATTERY).getInt("batterylevel"));

        // A later request is answered too, with the level then.
        FaceHost.battery(17, 100);
        probe.send(BATTERY, new DataMap());
        // The test waits for a second reply rather than for a non-null one, because last() is
        // already non-null after the first reply.
        await(() -> probe.count(BATTERY) == 2);
        assertEquals(17, probe.last(BATTERY).getInt("batterylevel"));
    }
}
