/*
 * Checks that each ui part decodes its light bitmap for the Day theme and its dark one for Night.
 * Parts that take an automatic flag must instead follow the static AnalogWatchFaceUtil.isNight.
 * themed covers the plain parts. auto runs the themed check with automatic off, then sets isNight
 * each way with a theme that would pick the other bitmap. assertFrom compares by the resource each
 * bitmap was decoded from, as Robolectric's bitmap shadow records it.
 */
package com.zaltarex.watch.navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.zaltarex.watch.navi.ui.BatteryBack2;
import com.zaltarex.watch.navi.ui.BatteryPhoneGauge;
import com.zaltarex.watch.navi.ui.DateBack2;
import com.zaltarex.watch.navi.ui.Dial2;
import com.zaltarex.watch.navi.ui.DialCenter;
import com.zaltarex.watch.navi.ui.DialCenter2;
import com.zaltarex.watch.navi.ui.DigitalBack;
import com.zaltarex.watch.navi.ui.DigitalBack2;
import com.zaltarex.watch.navi.ui.HourHandGlow;
import com.zaltarex.watch.navi.ui.MinuteHandGlow;
import com.zaltarex.watch.navi.ui.WeatherBack;
import com.zaltarex.watch.navi.ui.WeatherBack2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BiFunction;
import java.util.function.Function;

/** The ui parts that pick a light or dark bitmap. */
@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @After
    public void tearDown() {
        // isNight is static and outlives the test, so it is reset to keep later tests from
        // starting in night mode.
        AnalogWatchFaceUtil.isNight = false;
    }

    @Test
    public void partsPickLightForDayDarkOtherwiseAndFollowNightWhenAutomatic() {
        themed(t -> new BatteryBack2(res, t).getBatteryBack2(),
                R.drawable.battery_back2_light, R.drawable.battery_back2_dark);
        themed(t -> new BatteryPhoneGauge(res, t).getBatteryPhoneGauge(),
                R.drawable.battery_phone_gauge_light, R.drawable.battery_phone_gauge_dark);
        themed(t -> new DateBack2(res, t).getDateBack2(),
                R.drawable.date_back2_light, R.drawable.date_back2_dark);
        themed(t -> new DigitalBack(res, t).getDigitalBack(),
                R.drawable.digital_back_light, R.drawable.digital_back_dark);
        themed(t -> new DigitalBack2(res, t).getDigitalBack2(),
                R.drawable.digital_back2_light, R.drawable.digital_back2_dark);
        themed(t -> new WeatherBack(res, t).getWeatherBack(),
                R.drawable.weather_back_light, R.drawable.weather_back_dark);
        themed(t -> new WeatherBack2(res, t).getWeatherBack2(),
                R.drawable.weather_back2_light, R.drawable.weather_back2_dark);

        auto((t, a) -> new Dial2(res, t, true, a).getDial2(),
                R.drawable.dial2_round_light, R.drawable.dial2_round_dark);
        auto((t, a) -> new Dial2(res, t, false, a).getDial2(),
                R.drawable.dial2_square_light, R.drawable.dial2_square_dark);
        auto((t, a) -> new DialCenter(res, t, a).getDialCenter(),
                R.drawable.dial_center_light, R.drawable.dial_center_dark);
        auto((t, a) -> new DialCenter2(res, t, a).getDialCenter2(),
                R.drawable.dial_center2_light, R.drawable.dial_center2_dark);
        auto((t, a) -> new HourHandGlow(res, t, a).getHourGlow(),
                R.drawable.dial_hour_glow_light, R.drawable.dial_hour_glow_dark);
        auto((t, a) -> new MinuteHandGlow(res, t, a).getMinuteGlow(),
                R.drawable.dial_min_glow_light, R.drawable.dial_min_glow_dark);

        // An automatic part reads the flag again on update().
        DialCenter centre = new DialCenter(res, "Day", true);
        // The part was built while isNight was false, as auto leaves it, so it holds the light
        // bitmap; only update() can switch it.
        AnalogWatchFaceUtil.isNight = true;
        centre.update();
        assertFrom(R.drawable.dial_center_dark, centre.getDialCenter());
    }

    private void themed(Function<String, Bitmap> part, int light, int dark) {
        assertFrom(light, part.apply("Day"));
        assertFrom(dark, part.apply("Night"));
    }

    /** By theme when not automatic; automatic, by the night flag whatever the theme. */
    private void auto(BiFunction<String, Boolean, Bitmap> part, int light, int dark) {
        // With automatic false the theme alone decides.
        themed(t -> part.apply(t, false), light, dark);
        AnalogWatchFaceUtil.isNight = true;
        // Day with isNight true must still give dark: the flag wins over the theme.
        assertFrom(dark, part.apply("Day", true));
        AnalogWatchFaceUtil.isNight = false;
        assertFrom(light, part.apply("Night", true));
    }

    private void assertFrom(int drawable, Bitmap bitmap) {
        // Entry names rather than ids, so a failure reads as two drawable names.
        assertEquals(res.getResourceEntryName(drawable),
                res.getResourceEntryName(shadowOf(bitmap).getCreatedFromResId()));
    }
}
