/*
 * Drives the phone companion under Robolectric, with a WatchProbe standing in for the watch. Each
 * test may seed prefs or the Analog data item, then opens the activity with or without a peer id
 * extra and finds its two pages among the fragments. It then acts as a user would, pressing
 * switches, picking spinner items and confirming dialogs, and checks the prefs, the swatch colours
 * and the messages the probe receives on "/watch_face_config/Analog". idle() runs the main looper
 * after each step so that queued callbacks and Wearable results land before the asserts.
 */
package com.zaltarex.watch.navi;

import static com.zaltarex.watch.navi.FaceHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.zaltarex.watch.common.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The phone companion (AnalogCompanionActivity with its two pages), opened as the Wear app opens it. */
@RunWith(RobolectricTestRunner.class)
public class CompanionTest {

    private static final String PATH = "/watch_face_config/Analog";
    /**
     * This is the extra that carries the watch's node id. With LOCAL_NODE_ID as the peer, the
     * activity's sends show up in probe.messages.
     */
    private static final String PEER = "android.support.wearable.watchface.extra.PEER_ID";

    private WatchProbe probe;
    private AnalogCompanionActivity activity;
    private ClockSettingsFrag clock;
    private GeneralSettingsFrag general;

    @Before
    public void probe() {
        // A fresh probe for each test, so message counts and last() start from this test alone.
        probe = new WatchProbe();
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() lets the pager
     * attach its fragments. page() fails the test if either page is missing.
     */
    private void open(boolean withPeer) {
        Intent intent = new Intent();
        if (withPeer) {
            intent.putExtra(PEER, Wearable.LOCAL_NODE_ID);
        }
        activity = Robolectric.buildActivity(AnalogCompanionActivity.class, intent).setup().get();
        idle();
        clock = page(ClockSettingsFrag.class);
        general = page(GeneralSettingsFrag.class);
    }

    /**
     * Returns the first attached fragment of the given type, so this relies on only one page of
     * each type being attached.
     */
    private <F extends Fragment> F page(Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Presses a switch as a finger does: the listeners store only while the switch is pressed. */
    private static void press(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        idle();
    }

    /** Picks as the user does: one selection callback, from layout (plain setSelection(int) adds one more under Robolectric). */
    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        idle();
    }

    /**
     * Reads the fill colour that setIconColor gave the swatch. It throws ClassCastException if the
     * view holds any other drawable.
     */
    private static int swatch(ImageView view) {
        return ((GradientDrawable) view.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void opensWithStoredValuesAndCopiesTheWatchConfig() {
        // These seeds are expected back on open as the logo switch off, day/night position 0 and
        // metric position 1, which is Celsius.
        PrefHelper.setConfigLogo(RuntimeEnvironment.getApplication(), false);
        PrefHelper.setConfigDayNight(RuntimeEnvironment.getApplication(), "Day");
        PrefHelper.setConfigWeatherMetric(RuntimeEnvironment.getApplication(), "Celsius");
        // The "transition" switch reads its own pref, not the "always background" one.
        PrefHelper.setConfigPeekTransition(RuntimeEnvironment.getApplication(), true);
        PrefHelper.setConfigPeekBack(RuntimeEnvironment.getApplication(), false);
        DataMap config = new DataMap();
        config.putString("WEATHER_INTERVAL", "Every 3 Hours");
        config.putBoolean("DATE", false);
        // The watch config is written before opening, so the asserts below show the activity
        // copying WEATHER_INTERVAL and DATE into prefs. DATE false also hides both date views.
        AnalogWatchFaceUtil.putConfigDataItem(probe.client, config);
        idle();

        open(true);

        assertSame(activity.mToolbar, activity.findViewById(R.id.toolbar));
        // As the support action bar, the toolbar carries the activity's title.
        assertEquals(activity.getTitle().toString(), String.valueOf(activity.mToolbar.getTitle()));
        // The companion adapter gives two pages, the clock page and the general page.
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertNotNull(clock.getView());
        assertNotNull(general.getView());

        assertFalse(clock.swLogo.isChecked());
        assertEquals(0, clock.spDialDayNight.getSelectedItemPosition());
        assertEquals(1, general.spWeatherMetric.getSelectedItemPosition());
        assertTrue(general.swPeekTransition.isChecked());
        assertFalse(general.swPeekBack.isChecked());

        assertEquals("Every 3 Hours", PrefHelper.getConfigWeatherInterval(activity));
        assertFalse(PrefHelper.getConfigDate(activity));
        assertEquals(View.GONE, clock.getView().findViewById(R.id.date_text).getVisibility());
        assertEquals(View.GONE, clock.getView().findViewById(R.id.date_back).getVisibility());
    }

    @Test
    public void switchAndSpinnerStoreAndSendOneMessageEach() {
        open(true);
        // The count is taken after opening, so any sends made while opening are not counted.
        int before = probe.messages.size();

        // The switch starts checked here, so one press turns the pref and DIAL_LOGO off and sends
        // exactly one message.
        press(clock.swLogo);
        assertFalse(PrefHelper.getConfigLogo(activity));
        assertEquals(before + 1, probe.messages.size());
        assertFalse(probe.last(PATH).getBoolean("DIAL_LOGO"));

        // Position 1 is Celsius, as the first test's seeded pref shows.
        pick(general.spWeatherMetric, 1);
        assertEquals("Celsius", PrefHelper.getConfigWeatherMetric(activity));
        assertEquals(before + 2, probe.messages.size());
        assertEquals("Celsius", probe.last(PATH).getString("WEATHER_METRIC"));
    }

    @Test
    public void withoutPeerTheChangeIsStoredButNotSent() {
        // Without the peer extra the pref is still written, but the message count stays unchanged.
        open(false);
        int before = probe.messages.size();

        press(clock.swLogo);

        assertFalse(PrefHelper.getConfigLogo(activity));
        assertEquals(before, probe.messages.size());
    }

    /**
     * Clicking the view shows the dialog, and the latest dialog Robolectric saw is taken to be
     * that one.
     */
    private MaterialDialog openDialog(View view) {
        view.performClick();
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the picker colour and confirms with the positive button, as a user would.
     */
    private void setColour(View swatch, int colour) {
        MaterialDialog dialog = openDialog(swatch);
        ((ColorPicker) dialog.getCustomView().findViewById(R.id.picker)).setColor(colour);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void colourDialogStoresSendsRecoloursAndKeepsHistory() {
        open(true);
        int before = probe.messages.size();

        // 0xff00ff00 is stored as the lowercase ARGB hex "#ff00ff00". It is sent as SECOND_COLOR
        // and repaints the swatch, and as the first new colour it fills history slot 0.
        setColour(clock.ibSecondColor, 0xff00ff00);

        assertEquals("#ff00ff00", PrefHelper.getConfigSecondColor(activity));
        assertEquals(0xff00ff00, swatch(clock.ibSecondColor));
        assertEquals(before + 1, probe.messages.size());
        assertEquals("#ff00ff00", probe.last(PATH).getString("SECOND_COLOR"));
        assertEquals("#ff00ff00", PrefHelper.getConfigColor(activity, 0));

        // A second, different colour goes into history slot 1.
        setColour(clock.ibTickColor, 0xffff0000);
        assertEquals("#ffff0000", PrefHelper.getConfigTickColor(activity));
        assertEquals("#ffff0000", PrefHelper.getConfigColor(activity, 1));

        // Already in the history: not added again.
        String third = PrefHelper.getConfigColor(activity, 2);
        // A colour already in slot 0 is stored for the date but leaves slot 2 untouched, and the
        // current index stays at 2 after the two distinct colours.
        setColour(clock.ibDateColor, 0xff00ff00);
        assertEquals("#ff00ff00", PrefHelper.getConfigDateColor(activity));
        assertEquals(third, PrefHelper.getConfigColor(activity, 2));
        assertEquals(2, PrefHelper.getConfigColorCurrent(activity));
    }

    @Test
    public void presetAndDayNightDefaultsWriteTheirColourSets() {
        open(true);

        // Preset position 2 is "Green". Its colour set writes second colour #ff9fff00, which is
        // also sent and repainted.
        pick(clock.spColorOptions, 2);
        assertEquals("Green", PrefHelper.getConfigPresetColor(activity));
        assertEquals("#ff9fff00", PrefHelper.getConfigSecondColor(activity));
        assertEquals("#ff9fff00", probe.last(PATH).getString("SECOND_COLOR"));
        assertEquals(0xff9fff00, swatch(clock.ibSecondColor));

        // Defaults box off: picking a theme keeps the colours.
        pick(clock.spDialDayNight, 0);
        assertEquals("Day", PrefHelper.getConfigDayNight(activity));
        assertEquals("#ff9fff00", PrefHelper.getConfigSecondColor(activity));

        // Once the defaults box is ticked, Night writes the night set (second #ffef5c00, logo
        // #ff3275e0). Switching back to Day writes the day set (#ff000000, #ff858585) and sends
        // it.
        clock.chkDayNightDefaults.performClick();
        assertTrue(PrefHelper.getConfigDayNightDefaults(activity));
        pick(clock.spDialDayNight, 1);
        assertEquals("Night", PrefHelper.getConfigDayNight(activity));
        assertEquals("#ffef5c00", PrefHelper.getConfigSecondColor(activity));
        assertEquals("#ff3275e0", PrefHelper.getConfigLogoColor(activity));
        assertEquals(0xffef5c00, swatch(clock.ibSecondColor));

        pick(clock.spDialDayNight, 0);
        assertEquals("#ff000000", PrefHelper.getConfigSecondColor(activity));
        assertEquals("#ff858585", PrefHelper.getConfigLogoColor(activity));
        assertEquals("#ff000000", probe.last(PATH).getString("SECOND_COLOR"));
    }

    @Test
    public void openingKeepsCustomColoursAndSendsNothingWhileTheFirstPicksStillApply() {
        // Defaults are on and Night is stored, yet the custom second colour must survive opening:
        // the spinners' initial selections rewrite nothing and send nothing.
        PrefHelper.setConfigDayNightDefaults(RuntimeEnvironment.getApplication(), true);
        PrefHelper.setConfigDayNight(RuntimeEnvironment.getApplication(), "Night");
        PrefHelper.setConfigSecondColor(RuntimeEnvironment.getApplication(), "#ff112233");
        PrefHelper.setConfigForceTicker(RuntimeEnvironment.getApplication(), true);

        open(true);
        assertEquals("#ff112233", PrefHelper.getConfigSecondColor(activity));
        // A stored force-ticker value of true shows as position 1.
        assertEquals(1, clock.spForceTicker.getSelectedItemPosition());
        assertTrue(PrefHelper.getConfigForceTicker(activity));
        assertEquals(0, probe.count(PATH));

        // The first real pick after opening applies here, even though it is on the unrelated
        // battery spinner. The night default #ffef5c00 replaces the custom colour and one message
        // is sent. The later Day pick sends the day set as a second message.
        pick(clock.spBatteryOptions, 1);
        assertEquals("Phone", PrefHelper.getConfigDigitalBatteryOption(activity));
        assertEquals("#ffef5c00", PrefHelper.getConfigSecondColor(activity));
        assertEquals(1, probe.count(PATH));
        pick(clock.spDialDayNight, 0);
        assertEquals("Day", PrefHelper.getConfigDayNight(activity));
        assertEquals("#ff000000", probe.last(PATH).getString("SECOND_COLOR"));
        assertEquals(2, probe.count(PATH));
    }

    @Test
    public void customTextDialogStoresSendsAndShowsTheText() {
        open(true);

        // The text typed in the dialog's input and confirmed is stored, sent as FORCE_TEXT and
        // shown on the mForceText view.
        MaterialDialog dialog = openDialog(clock.mForceText);
        dialog.getInputEditText().setText("Hello watch");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        assertEquals("Hello watch", PrefHelper.getConfigForceText(activity));
        assertEquals("Hello watch", probe.last(PATH).getString("FORCE_TEXT"));
        assertEquals("Hello watch", clock.mForceText.getText().toString());
    }
}
