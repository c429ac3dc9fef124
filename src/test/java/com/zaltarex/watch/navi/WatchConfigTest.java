/*
 * Opens the watch's settings activity twice against a running face and taps one interval in each
 * list. Each tap must finish the activity and write the choice into the stored config item. The
 * item keeps the keys the face wrote at start and the earlier choice, and the face then takes up
 * the new temperature interval. tap finds a row by its label, since the list lays out only some
 * rows at a time.
 */
package com.zaltarex.watch.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watch's own settings screen: its two interval lists. */
@RunWith(RobolectricTestRunner.class)
public class WatchConfigTest {

    @Test
    public void tappedIntervalsAreStoredInTheConfigItemAndTheFaceAppliesThem() {
        WatchProbe phone = new WatchProbe();
        FaceHost face = new FaceHost(400);
        // Started first so the stored item already holds the face's defaults, such as THEME Night,
        // when the screen writes to it.
        face.start(true);

        Activity first = open();
        tap(first, R.id.weather_interval_fragment, "Every 3 Hours");
        assertTrue(first.isFinishing());
        DataMap stored = phone.storedConfig();
        assertEquals("Every 3 Hours", stored.getString("WEATHER_INTERVAL"));
        assertEquals("Night", stored.getString("THEME"));

        Activity second = open();
        // A fresh activity stays open until a row is chosen.
        assertFalse(second.isFinishing());
        tap(second, R.id.temp_interval_fragment, "Every 10 Min");
        assertTrue(second.isFinishing());
        stored = phone.storedConfig();
        assertEquals("Every 10 Min", stored.getString("TEMP_INTERVAL"));
        assertEquals("Every 3 Hours", stored.getString("WEATHER_INTERVAL"));
        // Every 10 Min is 10 × 60 × 1000 = 600000 ms.
        assertEquals(600000, face.engine.mRequireInterval);
    }

    private static Activity open() {
        Activity activity = Robolectric.buildActivity(AnalogWatchFaceConfigActivity.class).setup().get();
        FaceHost.idle();
        return activity;
    }

    /** Scrolls the fragment's list until a row reads label, clicks it and lets the write land. */
    private static void tap(Activity activity, int fragmentId, String label) {
        // Both fragments hold their list under the same theme_picker id, so the lookup starts from
        // the fragment's own view.
        WearableListView list = (WearableListView) activity.getFragmentManager()
                .findFragmentById(fragmentId).getView().findViewById(R.id.theme_picker);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Off-screen rows have no view; scrolling each position into view and idling for
            // layout makes every row reachable.
            list.scrollToPosition(position);
            FaceHost.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (label.contentEquals(((TextView) row.findViewById(R.id.label)).getText())) {
                    row.performClick();
                    FaceHost.idle();
                    return;
                }
            }
        }
        // Reached only when no row in the whole list carries the label.
        throw new AssertionError("no row " + label);
    }
}
