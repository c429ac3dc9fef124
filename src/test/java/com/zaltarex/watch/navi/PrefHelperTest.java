/*
 * Checks that each string setting of PrefHelper returns its default while nothing is stored, and
 * the stored value after a set. check takes the getter, the setter, the expected default and a
 * value unlike it. A setter writing the wrong key, or a getter with the wrong default, therefore
 * fails. The default is asserted first, which relies on the fresh preferences Robolectric gives
 * each test.
 */
package com.zaltarex.watch.navi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** navi.PrefHelper: the watch face's string settings. */
@RunWith(RobolectricTestRunner.class)
public class PrefHelperTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private void check(Function<Context, String> get, BiConsumer<Context, String> set,
            String fallback, String value) {
        assertEquals(fallback, get.apply(ctx));
        set.accept(ctx, value);
        assertEquals(value, get.apply(ctx));
    }

    @Test
    public void eachSettingFallsBackToItsDefaultThenKeepsWhatIsStored() {
        // Each row pairs a setting's default with a different value, e.g. theme Night, then Day.
        check(PrefHelper::getConfigTheme, PrefHelper::setConfigTheme, "Night", "Day");
        check(PrefHelper::getConfigAccent, PrefHelper::setConfigAccent, "Blue", "Green");
        check(PrefHelper::getConfigSweep, PrefHelper::setConfigSweep, "Sweep", "Tick");
        check(PrefHelper::getConfigLogo, PrefHelper::setConfigLogo, "Show", "Hide");
        check(PrefHelper::getConfigDateWidget, PrefHelper::setConfigDateWidget, "Show", "Hide");
        check(PrefHelper::getConfigDateWidgetLoc, PrefHelper::setConfigDateWidgetLoc, "Left", "Bottom");
        check(PrefHelper::getConfigBattWidget, PrefHelper::setConfigBattWidget, "Show", "Hide");
        check(PrefHelper::getConfigBattWidgetType, PrefHelper::setConfigBattWidgetType, "Text", "Gauge");
        check(PrefHelper::getConfigBattWidgetLoc, PrefHelper::setConfigBattWidgetLoc, "Right", "Left");
        check(PrefHelper::getConfigWeather, PrefHelper::setConfigWeather, "Show", "Disable");
        check(PrefHelper::getConfigWeatherScale, PrefHelper::setConfigWeatherScale, "Fahrenheit", "Celsius");
    }
}
