/*
 * Drives the watch face engine through FaceHost at a fixed clock and zone, and checks what each
 * frame draws. The checks read Robolectric's bitmap description: drawable names, their place and
 * width, the texts and the rotation angles. Settings reach the face as CONFIG messages from the
 * phone probe, and weather as WeatherInfo messages. FaceHost.idle runs the posted work so each
 * change lands before the next draw. At T0 the clock reads 10:08:30 in UTC, which gives the base
 * angles 180, 48 and 304.
 */
package com.zaltarex.watch.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The watch face drawn through FaceHost. The face's own class is instrumented so that its
 * System.currentTimeMillis() reads Robolectric's clock, as android.text.format.Time does; only the
 * date text (new Date()) still follows the real clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zaltarex.watch.navi.AnalogWatchFaceService")
public class WatchFaceTest {

    /** 2024-03-05 10:08:30 UTC. */
    private static final long T0 = 1709633310000L;
    /** The dial art's own size, a common round watch's. */
    private static final int SIZE = 320;
    private static final String CONFIG = "/watch_face_config/Analog";

    private TimeZone savedZone;
    private WatchProbe phone;

    @Before
    public void setUp() {
        // Hand angles depend on the default zone, so it is pinned to UTC and put back in tearDown;
        // TimeZone.setDefault affects the whole JVM.
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Sets Robolectric's clock, the one the face's hands read.
        SystemClock.setCurrentTimeMillis(T0);
        phone = new WatchProbe();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void drawsTimeDateAndBatteryOnRoundAndSquareScreensAndTheAmbientSet() {
        FaceHost.battery(45, 50);
        String before = today();
        FaceHost round = start(true);
        // Second 30 × 6 = 180, minute 8 × 6 = 48, hour 10 × 30 + 8 / 2 = 304; the minute hand
        // ignores the seconds.
        assertEquals(Arrays.asList(180f, 48f, 304f), rounded(round.rotations));
        // today is read both before and after start, so the check holds even if the real date
        // changes in between.
        assertTrue(round.texts.toString(), round.texts.contains(before) || round.texts.contains(today()));
        // 45 on a scale of 50 shows as 90%.
        assertTrue(round.texts.contains("90%"));
        assertDrawn(round, "dial_round_dark", "dial_sec_orange", "dial_min_dark_orange",
                "dial_hour_dark_orange", "dial_ticks_orange", "logo_dark", "date_dark", "battery_back_dark");

        FaceHost.battery(20, 100);
        FaceHost.idle();
        round.draw();
        // The new level reaches the running face once the looper idles, without a restart.
        assertTrue(round.texts.contains("20%"));

        FaceHost square = start(false);
        assertDrawn(square, "dial_square_dark");

        round.engine.onAmbientModeChanged(true);
        FaceHost.idle();
        // Ambient mode drops the second hand, leaving only the minute and hour rotations.
        assertEquals(Arrays.asList(48f, 304f), rounded(round.rotations));
        assertDrawn(round, "dial_round_ambient", "dial_min_ambient", "dial_hour_ambient",
                "dial_ticks_ambient", "logo_ambient", "date_ambient", "battery_back_ambient");
        // None of the interactive dark art remains in the ambient frame.
        assertFalse(description(round).contains("_dark"));
    }

    @Test
    public void firstFrameBeforeTheFaceIsVisibleShowsTheStickyBatteryLevel() {
        FaceHost.battery(29, 50);
        FaceHost face = new FaceHost(SIZE);
        // create without start: the frame is drawn before the face is shown and must already read
        // 29 of 50, that is 58%.
        face.create(true);
        face.draw();
        assertTrue(face.texts.toString(), face.texts.contains("58%"));
    }

    @Test
    public void widgetsFollowTheirLocationTypeAndVisibilityOptions() {
        FaceHost.battery(45, 50);
        FaceHost face = start(true);
        // Default places: the date in the left half, its right edge at most 160 of 320, and the
        // battery in the right half.
        assertTrue(right(face, "date_dark") <= SIZE / 2);
        assertTrue(at(face, "battery_back_dark")[0] >= SIZE / 2);

        send("WIDGET_DATE_LOC", "Right", "WIDGET_BATT_LOC", "Left");
        assertTrue(at(face, "date_dark")[0] >= SIZE / 2);
        assertTrue(right(face, "battery_back_dark") <= SIZE / 2);

        send("WIDGET_DATE_LOC", "Bottom", "WIDGET_BATT_LOC", "Bottom");
        // Bottom centres each widget within a pixel of 160.
        assertEquals(SIZE / 2f, centre(face, "date_dark"), 1f);
        assertEquals(SIZE / 2f, centre(face, "battery_back_dark"), 1f);

        // The gauge turns its hand from 230 degrees by 0.8 degrees a percent, before the hands.
        send("WIDGET_BATT_TYPE", "Gauge", "WIDGET_BATT_LOC", "Left");
        // At 90 percent the gauge hand turns by 230, then by 90 × 0.8 = 72, followed by the three
        // hands as before.
        assertEquals(Arrays.asList(230f, 72f, 180f, 48f, 304f), rounded(face.rotations));
        assertEquals(SIZE / 2f, centre(face, "battery_gauge_dark"), 1f);
        // The gauge's y while it sits on the left; Bottom must give a larger y.
        int middle = at(face, "battery_gauge_dark")[1];
        // The gauge replaces the percentage text.
        assertFalse(face.texts.contains("90%"));
        send("WIDGET_BATT_LOC", "Bottom");
        assertTrue(at(face, "battery_gauge_dark")[1] > middle);

        send("LOGO", "Hide", "TICK", "Hide", "WIDGET_DATE", "Hide", "WIDGET_BATT", "Hide",
                "BRAND", "Show");
        String frame = description(face);
        assertDrawn(face, "brand_round");
        for (String gone : new String[] {"logo_", "dial_ticks_", "date_", "battery_"}) {
            // The drawable/ prefix restricts the check to drawn resource names.
            assertFalse(gone, frame.contains("drawable/" + gone));
        }
        // With both widgets hidden, no text is drawn at all.
        assertTrue(face.texts.isEmpty());
    }

    @Test
    public void companionPickersChangeWhatTheFaceDraws() {
        FaceHost face = start(true);
        // Given the local node as peer, the companion screen's messages reach the face running in
        // this process.
        Activity companion = Robolectric.buildActivity(AnalogWatchFaceCompanionConfigActivity.class,
                new Intent().putExtra("android.support.wearable.watchface.extra.PEER_ID",
                        Wearable.LOCAL_NODE_ID)).setup().get();
        FaceHost.idle();

        pick(companion, R.id.theme, "Day");
        // Day switches every themed part to its light art, with the accent still in the hand and
        // tick names.
        assertDrawn(face, "dial_round_light", "logo_light", "date_light", "dial_min_light_orange",
                "dial_hour_light_orange", "dial_ticks_orange_light", "dial_sec_orange_light",
                "battery_back_light");
        pick(companion, R.id.accent, "Red");
        assertDrawn(face, "dial_sec_red_light", "dial_min_light_red", "dial_hour_light_red",
                "dial_ticks_red_light");
        pick(companion, R.id.widget_date_location, "Right");
        assertTrue(at(face, "date_light")[0] >= SIZE / 2);

        // Half a second on, Sweep moves the second hand by 3 degrees and Tick does not.
        SystemClock.setCurrentTimeMillis(T0 + 500);
        face.draw();
        // At 10:08:30.5 Sweep gives 30.5 × 6 = 183; Tick holds the whole second, 180.
        assertEquals(183f, face.rotations.get(0), 0.01f);
        pick(companion, R.id.sweep, "Tick");
        face.draw();
        assertEquals(180f, face.rotations.get(0), 0.01f);
    }

    @Test
    public void startupFillsMissingKeysWritesThemBackAndAppliesStoredValues() {
        // With nothing stored, the face fills every key with its default and writes the item back,
        // 14 keys in all.
        FaceHost first = start(true);
        DataMap stored = phone.storedConfig();
        assertEquals("Night", stored.getString("THEME"));
        assertEquals("Orange", stored.getString("ACCENT"));
        assertEquals("Every 1 Hour", stored.getString("TEMP_INTERVAL"));
        assertEquals(14, stored.keySet().size());
        // Every 1 Hour is 3600 × 1000 = 3600000 ms.
        assertEquals(3600000, first.engine.mRequireInterval);

        DataMap mine = new DataMap();
        mine.putString("THEME", "Day");
        mine.putString("ACCENT", "Green");
        // A partial item: the second start must keep THEME and ACCENT and add the missing keys,
        // such as SWEEP.
        AnalogWatchFaceUtil.putConfigDataItem(phone.client, mine);
        FaceHost second = start(true);
        assertDrawn(second, "dial_round_light", "dial_sec_green_light");
        stored = phone.storedConfig();
        assertEquals("Day", stored.getString("THEME"));
        assertEquals("Green", stored.getString("ACCENT"));
        assertEquals("Sweep", stored.getString("SWEEP"));
    }

    @Test
    public void weatherReplyDrawsReadingAndIconInTheChosenScale() {
        FaceHost face = start(true);
        // Sunrise four hours before now and sunset eight after, in seconds, so it is daytime and
        // the clear icon shows.
        weather(face, 50, T0 / 1000 - 4 * 3600, T0 / 1000 + 8 * 3600);
        assertTrue(face.texts.containsAll(Arrays.asList("50", "\u00B0F")));
        assertDrawn(face, "weather_clear");

        // A scale change converts the reading shown; the face redraws it on its next frame.
        send("TEMP_SCALE", "Celsius");
        face.draw();
        // 50 °F is (50 − 32) × 5 / 9 = 10 °C.
        assertTrue(face.texts.containsAll(Arrays.asList("10", "\u00B0C")));
        send("TEMP_SCALE", "Fahrenheit");
        face.draw();
        // Switching back shows the original 50 again.
        assertTrue(face.texts.containsAll(Arrays.asList("50", "\u00B0F")));

        // A reply that comes while Celsius is shown is converted, to the nearest degree, on
        // arrival; after sunset the icon has its night form.
        send("TEMP_SCALE", "Celsius");
        weather(face, 51, T0 / 1000 - 4 * 3600, T0 / 1000 - 60);
        // 51 °F is (51 − 32) × 5 / 9 ≈ 10.56, rounded to 11.
        assertTrue(face.texts.containsAll(Arrays.asList("11", "\u00B0C")));
        // A sunset one minute before now selects the night icon.
        assertDrawn(face, "weather_clearnight");

        // Four hours after the last reply, no weather is drawn.
        SystemClock.setCurrentTimeMillis(T0 + 4 * 3600000L + 1);
        // One millisecond past four hours from the reply at T0, the reading is no longer drawn.
        face.draw();
        assertFalse(face.texts.contains("11"));
        assertFalse(description(face).contains("drawable/weather_"));
    }

    @Test
    public void scaleChangeBeforeAnyReadingLeavesNoReadingToDraw() {
        FaceHost face = start(true);
        send("TEMP_SCALE", "Celsius");
        // An empty reply carries no temperature, so even after the switch to Celsius there is
        // nothing to draw.
        phone.send("/watch_face_config/WeatherInfo", new DataMap());
        FaceHost.idle();
        face.draw();
        assertFalse(face.texts.contains("\u00B0C"));
    }

    @Test
    public void timeTickAsksForWeatherOnlyOnceTheIntervalHasPassedAndWhileEnabled() {
        FaceHost face = start(true);
        // Starting the face sends one weather request at once.
        assertEquals(1, phone.count("/WeatherService/Require"));
        // The reply lands at T0; its zero sunrise and sunset do not matter for the interval.
        weather(face, 50, 0, 0);
        // Cleared so the counts below cover only the ticks.
        phone.messages.clear();

        tick(face);
        SystemClock.setCurrentTimeMillis(T0 + 3600000);
        tick(face);
        // Exactly one hour after T0 sends nothing: the interval has to be exceeded.
        assertEquals(0, phone.count("/WeatherService/Require"));
        SystemClock.setCurrentTimeMillis(T0 + 3600001);
        tick(face);
        // One millisecond later, at 3600001 ms, the tick sends one request.
        assertEquals(1, phone.count("/WeatherService/Require"));

        send("TEMP", "Disable");
        SystemClock.setCurrentTimeMillis(T0 + 3 * 3600000);
        tick(face);
        // With TEMP disabled, even three hours on brings no request.
        assertEquals(1, phone.count("/WeatherService/Require"));
    }

    @Test
    public void timeZoneBroadcastMovesTheHands() {
        FaceHost face = start(true);
        // The zone comes from the broadcast's time-zone extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED)
                .putExtra("time-zone", "Asia/Kolkata"));
        FaceHost.idle();
        // 10:08:30 UTC is 15:38:30 at +5:30, giving 180, 38 × 6 = 228 and 15 × 30 + 38 / 2 = 469,
        // left above 360.
        face.draw();
        // 15:38:30 in UTC+5:30.
        assertEquals(Arrays.asList(180f, 228f, 469f), rounded(face.rotations));
    }

    @Test
    public void redrawTimerRunsOnWholeSecondsOnlyWhileVisibleAndInteractive() {
        FaceHost face = start(true);
        SystemClock.setCurrentTimeMillis(T0 + 500);
        // The clock is half a second past a whole second, and Tick mode makes the timer wait for
        // the next one.
        send("SWEEP", "Tick");
        face.rotations.clear();
        idleFor(499);
        // Nothing fires in the 499 ms before that second.
        assertTrue(face.rotations.isEmpty());
        idleFor(1);
        // At T0 + 1000 the second is 31, and 31 × 6 = 186.
        assertEquals(Arrays.asList(186f, 48f, 304f), rounded(face.rotations));

        face.engine.onAmbientModeChanged(true);
        FaceHost.idle();
        // Entering ambient mode removes the pending timer message.
        assertFalse(face.engine.mUpdateTimeHandler.hasMessages(0));
        face.rotations.clear();
        idleFor(5000);
        assertTrue(face.rotations.isEmpty());
        face.engine.onAmbientModeChanged(false);
        // Leaving ambient mode posts it again at once.
        assertTrue(face.engine.mUpdateTimeHandler.hasMessages(0));

        // Muted, it redraws on the whole minute only (now 10:08:36).
        face.engine.onInterruptionFilterChanged(NotificationManager.INTERRUPTION_FILTER_NONE);
        // The clock now reads T0 + 6000, that is 10:08:36.
        FaceHost.idle();
        face.rotations.clear();
        idleFor(20000);
        // 20 s later it is 10:08:56, still within the minute, so nothing is drawn.
        assertTrue(face.rotations.isEmpty());
        idleFor(4000);
        // At 10:09:00 the minute hand moves to 9 × 6 = 54.
        assertEquals(48f + 6f, face.rotations.get(1), 0.01f);

        // Hidden, the face neither redraws nor listens to the phone.
        face.engine.onVisibilityChanged(false);
        FaceHost.idle();
        assertFalse(face.engine.mUpdateTimeHandler.hasMessages(0));
        send("THEME", "Day");
        // The THEME message is not applied while the face is hidden.
        assertEquals("Night", face.engine.oTheme);
        face.engine.onVisibilityChanged(true);
        FaceHost.idle();
        // Becoming visible again restarts the timer.
        assertTrue(face.engine.mUpdateTimeHandler.hasMessages(0));
    }

    // ---- helpers ----

    private static FaceHost start(boolean round) {
        FaceHost host = new FaceHost(SIZE);
        host.start(round);
        return host;
    }

    /** Sends config keys from the phone as one message and lets the face redraw. */
    private void send(String... keysAndValues) {
        DataMap map = new DataMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the
            // last key.
            map.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        phone.send(CONFIG, map);
        FaceHost.idle();
    }

    private void weather(FaceHost face, int fahrenheit, long sunrise, long sunset) {
        DataMap map = new DataMap();
        map.putString("Condition", "clear");
        map.putInt("Temperature", fahrenheit);
        // Sunrise and sunset are epoch seconds, which is why callers pass T0 / 1000.
        map.putLong("Sunrise", sunrise);
        map.putLong("Sunset", sunset);
        phone.send("/watch_face_config/WeatherInfo", map);
        FaceHost.idle();
        // The face applies the reply and shows it on its next frame.
        face.draw();
    }

    private static void tick(FaceHost face) {
        face.engine.onTimeTick();
        FaceHost.idle();
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock and runs only what falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void pick(Activity activity, int spinnerId, String label) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                // The selection listener fires when the looper idles, which sends the message to
                // the face.
                spinner.setSelection(i);
                FaceHost.idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static String today() {
        // Formats the real current date in UTC with the "EEE dd" pattern, for comparison with the
        // face's date text.
        return DateTimeFormatter.ofPattern("EEE dd", Locale.getDefault()).withZone(ZoneOffset.UTC)
                .format(Instant.now());
    }

    private static List<Float> rounded(List<Float> degrees) {
        Float[] out = new Float[degrees.size()];
        for (int i = 0; i < out.length; i++) {
            // Whole degrees make the float angles comparable with assertEquals; 182.9 becomes 183.
            out[i] = (float) Math.round(degrees.get(i));
        }
        return Arrays.asList(out);
    }

    private static String description(FaceHost face) {
        return shadowOf(face.bitmap).getDescription();
    }

    private static void assertDrawn(FaceHost face, String... drawables) {
        String frame = description(face);
        for (String d : drawables) {
            // The trailing space stops a name from matching a longer one, e.g. dial_sec_orange
            // inside dial_sec_orange_light.
            assertTrue(d + " not in " + frame, frame.contains("drawable/" + d + " "));
        }
    }

    /** x, y and width of the named drawable in the last frame. */
    private static int[] at(FaceHost face, String drawable) {
        // Group 1 is the scaled width, groups 2 and 3 the x and y; they are returned as x, y,
        // width.
        Matcher m = Pattern.compile("drawable/" + drawable
                + " scaled to (\\d+) x \\d+ with filter \\w+ at \\((-?\\d+),(-?\\d+)\\)")
                .matcher(description(face));
        assertTrue(drawable + " not drawn", m.find());
        return new int[] {Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(1))};
    }

    private static int right(FaceHost face, String drawable) {
        int[] a = at(face, drawable);
        // Right edge: x plus width.
        return a[0] + a[2];
    }

    private static float centre(FaceHost face, String drawable) {
        int[] a = at(face, drawable);
        // Horizontal centre: x plus half the width, e.g. 100 + 120 / 2 = 160.
        return a[0] + a[2] / 2f;
    }
}
