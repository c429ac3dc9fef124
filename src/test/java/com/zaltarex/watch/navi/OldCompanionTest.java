/*
 * Drives the older companion screen through Robolectric. The screen presets its spinners from a
 * config data item stored before it opens, sends one message on PATH per changed setting, and
 * sends nothing when the opening intent names no peer. open builds the activity and idles the
 * looper; withPeer supplies the local node as the peer id.
 */
package com.zaltarex.watch.navi;

import static com.zaltarex.watch.navi.FaceHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** The older companion screen, AnalogWatchFaceCompanionConfigActivity, with its single settings page. */
@RunWith(RobolectricTestRunner.class)
public class OldCompanionTest {

    private static final String PATH = "/watch_face_config/Analog";

    private WatchProbe probe;
    private AnalogWatchFaceCompanionConfigActivity activity;

    @Before
    public void probe() {
        probe = new WatchProbe();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(AnalogWatchFaceCompanionConfigActivity.class, intent)
                .setup().get();
        // Runs the posted work, such as reading the data item, before the test looks at the
        // spinners.
        idle();
    }

    private Spinner spinner(int id) {
        return (Spinner) activity.findViewById(id);
    }

    private static Intent withPeer() {
        return new Intent().putExtra("android.support.wearable.watchface.extra.PEER_ID",
                Wearable.LOCAL_NODE_ID);
    }

    @Test
    public void presetsTheSpinnersFromTheWatchItem() {
        DataMap config = new DataMap();
        config.putString("THEME", "Day");
        config.putString("ACCENT", "Green");
        config.putString("WIDGET_DATE_LOC", "bottom");
        // Stored before the screen opens so that its first read finds these values.
        AnalogWatchFaceUtil.putConfigDataItem(probe.client, config);
        idle();

        open(withPeer());

        assertEquals(1, activity.mViewPager.getAdapter().getCount());
        assertEquals("Day", spinner(R.id.theme).getSelectedItem());
        assertEquals("Green", spinner(R.id.accent).getSelectedItem());
        // Matched regardless of case.
        assertEquals("Bottom", spinner(R.id.widget_date_location).getSelectedItem());
    }

    @Test
    public void pickingDaySendsOneKeyMessage() {
        open(withPeer());
        // With nothing stored the theme starts on Night; position 1, chosen below, is Day.
        assertEquals("Night", spinner(R.id.theme).getSelectedItem());
        int before = probe.messages.size();

        // false skips the selection animation; the listener fires once the looper idles.
        spinner(R.id.theme).setSelection(1, false);
        idle();

        // Exactly one new message, carrying only the changed key rather than the whole set of
        // settings.
        assertEquals(before + 1, probe.messages.size());
        DataMap sent = probe.last(PATH);
        assertEquals(Collections.singleton("THEME"), sent.keySet());
        assertEquals("Day", sent.getString("THEME"));
    }

    @Test
    public void withoutPeerShowsNoDeviceDialogAndSendsNothing() {
        open(new Intent());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message, not its title, carries the title_no_device_connected string.
        assertEquals(activity.getString(R.string.title_no_device_connected),
                shadowOf(dialog).getMessage().toString());

        // Called directly to show the send itself is dropped, not just unreachable from the UI.
        activity.sendConfigUpdateMessage("THEME", "Day");
        idle();
        assertEquals(0, probe.messages.size());
    }
}
