/*
 * Redraws the watch-face preview in the settings screen so that it matches the saved preferences.
 * setupPref is the only entry point: it reads values from PrefHelper and writes straight into the
 * static image views held by ClockSettingsFrag. It first picks light or dark artwork for each
 * layer, then shows or hides layers by feature toggle, tints the coloured layers, and finally asks
 * every touched view to redraw. ClockSettingsFrag's view fields must already be assigned, and this
 * must run on the UI thread, because it changes views directly.
 */
package com.zaltarex.watch.navi;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.view.View;

import com.zaltarex.watch.common.PrefHelper;

public class PreviewHelper
{

    /**
     * Whether the last setupPref call found the "Day" theme; it chooses the artwork set and
     * decides whether the hand shadows are shown.
     */
    static Boolean oThemeDay;
    /**
     * Holds the theme-defaults flag read on the last setupPref call. Nothing in this class reads
     * it back.
     */
    static Boolean oThemeDefaults;
    private static final String TAG = "PreviewHelper";

    // Builds a colour-matrix filter that tints a drawable to the given colour string
    private static ColorMatrixColorFilter getfilter(String color)
    {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name, and
        // throws IllegalArgumentException for anything else. For example, "#FF0000" becomes the
        // opaque int 0xFFFF0000, which ColorFilter.getFilterColor turns into the matrix wrapped
        // here. Each call returns a new filter object.
        return new ColorMatrixColorFilter(ColorFilter.getFilterColor(Color.parseColor(color)));
    }


    /**
     * The one-argument Resources.getDrawable(int) is deprecated on newer Android APIs, and this
     * method calls it for every layer. The annotation silences those warnings.
     */
    @SuppressWarnings("deprecation")
    public static void setupPref(Activity activity, Resources resources)
    {

        Log.i(TAG, "setupPref");
        // The comparison is exact and case-sensitive, so any other value, such as "Night" or
        // "day", selects the dark artwork. A null from PrefHelper would throw here before any view
        // is touched.
        oThemeDay = PrefHelper.getConfigDayNight(activity).equals("Day");
        oThemeDefaults = PrefHelper.getConfigDayNightDefaults(activity);
        // The day branch loads the _light variant of every preview layer, including both hand
        // shadows.
        if(oThemeDay)
        {
            ClockSettingsFrag.dial.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_round_light));
            ClockSettingsFrag.dial_ticks.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_ticks_round_light));
            ClockSettingsFrag.dial_center2.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_center2_light));
            ClockSettingsFrag.second_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_sec_light));
            ClockSettingsFrag.hour_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_hour_light));
            ClockSettingsFrag.hour_shadow.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_hour_light_shadow));
            ClockSettingsFrag.hour_glow.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_hour_glow_light));
            ClockSettingsFrag.minute_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_min_light));
            ClockSettingsFrag.minute_shadow.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_min_light_shadow));
            ClockSettingsFrag.minute_glow.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_min_glow_light));
            ClockSettingsFrag.battery_back.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_back_light));
            ClockSettingsFrag.battery_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_back2_light));
            ClockSettingsFrag.battery_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_hand_light));
            ClockSettingsFrag.battery_phone_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_phone_hand_light));
            ClockSettingsFrag.battery_text.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_text_light));
            ClockSettingsFrag.date_back.setImageDrawable(resources.getDrawable(R.drawable.preview_date_back_light));
            ClockSettingsFrag.date_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_date_back2_light));
            ClockSettingsFrag.digital_back.setImageDrawable(resources.getDrawable(R.drawable.preview_digital_back_light));
            ClockSettingsFrag.digital_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_digital_back2_light));
            ClockSettingsFrag.digital_text.setImageDrawable(resources.getDrawable(R.drawable.preview_digital_12_light));
            ClockSettingsFrag.logo.setImageDrawable(resources.getDrawable(R.drawable.preview_logo_round_light));
            ClockSettingsFrag.weather_back.setImageDrawable(resources.getDrawable(R.drawable.preview_weather_back_light));
            ClockSettingsFrag.weather_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_weather_back2_light));
        } else
        {
            // The dark branch sets the same layers to their _dark variants except hour_shadow and
            // minute_shadow. Those two keep their earlier drawable, but they are hidden further
            // down whenever oThemeDay is false, so that drawable is never shown.
            ClockSettingsFrag.dial.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_round_dark));
            ClockSettingsFrag.dial_ticks.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_ticks_round_dark));
            ClockSettingsFrag.dial_center2.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_center2_dark));
            ClockSettingsFrag.second_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_sec_dark));
            ClockSettingsFrag.hour_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_hour_dark));
            ClockSettingsFrag.hour_glow.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_hour_glow_dark));
            ClockSettingsFrag.minute_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_min_dark));
            ClockSettingsFrag.minute_glow.setImageDrawable(resources.getDrawable(R.drawable.preview_dial_min_glow_dark));
            ClockSettingsFrag.battery_back.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_back_dark));
            ClockSettingsFrag.battery_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_back2_dark));
            ClockSettingsFrag.battery_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_hand_dark));
            ClockSettingsFrag.battery_phone_hand.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_phone_hand_dark));
            ClockSettingsFrag.battery_text.setImageDrawable(resources.getDrawable(R.drawable.preview_battery_text_dark));
            ClockSettingsFrag.date_back.setImageDrawable(resources.getDrawable(R.drawable.preview_date_back_dark));
            ClockSettingsFrag.date_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_date_back2_dark));
            ClockSettingsFrag.digital_back.setImageDrawable(resources.getDrawable(R.drawable.preview_digital_back_dark));
            ClockSettingsFrag.digital_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_digital_back2_dark));
            ClockSettingsFrag.digital_text.setImageDrawable(resources.getDrawable(R.drawable.preview_digital_12_dark));
            ClockSettingsFrag.logo.setImageDrawable(resources.getDrawable(R.drawable.preview_logo_round_dark));
            ClockSettingsFrag.weather_back.setImageDrawable(resources.getDrawable(R.drawable.preview_weather_back_dark));
            ClockSettingsFrag.weather_back2.setImageDrawable(resources.getDrawable(R.drawable.preview_weather_back2_dark));
        }
        // GONE also frees the view's layout space, unlike INVISIBLE.
        ClockSettingsFrag.logo.setVisibility(PrefHelper.getConfigLogo(activity) ? View.VISIBLE : View.GONE);
        // Each feature toggle controls every layer belonging to that feature. The date setting
        // switches its text and both backgrounds together, so they can never disagree.
        ClockSettingsFrag.force_text.setVisibility(PrefHelper.getConfigForce(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.date_text.setVisibility(PrefHelper.getConfigDate(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.date_back.setVisibility(PrefHelper.getConfigDate(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.date_back2.setVisibility(PrefHelper.getConfigDate(activity) ? View.VISIBLE : View.GONE);
        // The weather setting drives four views: the icon, the text and both backgrounds.
        ClockSettingsFrag.weather.setVisibility(PrefHelper.getConfigWeather(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.weather_back.setVisibility(PrefHelper.getConfigWeather(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.weather_back2.setVisibility(PrefHelper.getConfigWeather(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.weather_text.setVisibility(PrefHelper.getConfigWeather(activity) ? View.VISIBLE : View.GONE);
        // The digital readout's text and its two backgrounds share one setting.
        ClockSettingsFrag.digital_text.setVisibility(PrefHelper.getConfigDigital(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.digital_back.setVisibility(PrefHelper.getConfigDigital(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.digital_back2.setVisibility(PrefHelper.getConfigDigital(activity) ? View.VISIBLE : View.GONE);
        // The glows follow their own settings, but the shadows follow the theme only. Day shows
        // the shadows and Night hides them, whatever the glow settings are.
        ClockSettingsFrag.minute_glow.setVisibility(PrefHelper.getConfigMinGlow(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.minute_shadow.setVisibility(oThemeDay ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.hour_glow.setVisibility(PrefHelper.getConfigHourGlow(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.hour_shadow.setVisibility(oThemeDay ? View.VISIBLE : View.GONE);
        // The battery background layers and the battery text share one setting.
        ClockSettingsFrag.battery_back.setVisibility(PrefHelper.getConfigBattery(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.battery_back2.setVisibility(PrefHelper.getConfigBattery(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.battery_text.setVisibility(PrefHelper.getConfigBattery(activity) ? View.VISIBLE : View.GONE);
        // The watch gauge and the phone gauge have separate settings. Each hand follows its own
        // gauge's setting, so a hand is never shown without its gauge.
        ClockSettingsFrag.battery_gauge.setVisibility(PrefHelper.getConfigBatteryGauge(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.battery_phone_gauge.setVisibility(PrefHelper.getConfigBatteryPhone(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.battery_hand.setVisibility(PrefHelper.getConfigBatteryGauge(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.battery_phone_hand.setVisibility(PrefHelper.getConfigBatteryPhone(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.dial_ticks.setVisibility(PrefHelper.getConfigDialTicks(activity) ? View.VISIBLE : View.GONE);
        ClockSettingsFrag.dial_center2.setVisibility(PrefHelper.getConfigDialCenter2(activity) ? View.VISIBLE : View.GONE);
        // Tints are applied whether or not the view was just hidden, so a hidden layer already has
        // the right colour when it is later shown. Only layers with a colour setting get a filter;
        // the _back2 layers, the dial, and the hour and minute hands keep their artwork's own
        // colours.
        ClockSettingsFrag.dial_center2.setColorFilter(getfilter(PrefHelper.getConfigDialCenter2Color(activity)));
        // Each line parses its colour separately. A malformed stored colour throws at that line,
        // leaving the earlier views updated, the later ones unchanged, and none of the redraw
        // requests below made.
        ClockSettingsFrag.force_text.setColorFilter(getfilter(PrefHelper.getConfigForceColor(activity)));
        ClockSettingsFrag.minute_glow.setColorFilter(getfilter(PrefHelper.getConfigMinuteGlowColor(activity)));
        ClockSettingsFrag.hour_glow.setColorFilter(getfilter(PrefHelper.getConfigHourGlowColor(activity)));
        ClockSettingsFrag.second_hand.setColorFilter(getfilter(PrefHelper.getConfigSecondColor(activity)));
        ClockSettingsFrag.dial_ticks.setColorFilter(getfilter(PrefHelper.getConfigTickColor(activity)));
        ClockSettingsFrag.date_text.setColorFilter(getfilter(PrefHelper.getConfigDateColor(activity)));
        // Only the first date background is tinted. date_back2 keeps its artwork colour.
        ClockSettingsFrag.date_back.setColorFilter(getfilter(PrefHelper.getConfigDateBackColor(activity)));
        ClockSettingsFrag.battery_text.setColorFilter(getfilter(PrefHelper.getConfigBatteryColor(activity)));
        ClockSettingsFrag.battery_back.setColorFilter(getfilter(PrefHelper.getConfigBatteryBackColor(activity)));
        ClockSettingsFrag.battery_hand.setColorFilter(getfilter(PrefHelper.getConfigBatteryHandColor(activity)));
        ClockSettingsFrag.battery_phone_hand.setColorFilter(getfilter(PrefHelper.getConfigBatteryPhoneHandColor(activity)));
        ClockSettingsFrag.logo.setColorFilter(getfilter(PrefHelper.getConfigLogoColor(activity)));
        ClockSettingsFrag.digital_text.setColorFilter(getfilter(PrefHelper.getConfigDigitalColor(activity)));
        ClockSettingsFrag.digital_back.setColorFilter(getfilter(PrefHelper.getConfigDigitalBackColor(activity)));
        // The weather text and the weather icon both take getConfigWeatherColor, so one setting
        // tints both.
        ClockSettingsFrag.weather_text.setColorFilter(getfilter(PrefHelper.getConfigWeatherColor(activity)));
        ClockSettingsFrag.weather_back.setColorFilter(getfilter(PrefHelper.getConfigWeatherBackColor(activity)));
        ClockSettingsFrag.weather.setColorFilter(getfilter(PrefHelper.getConfigWeatherColor(activity)));
        // Every view changed above, plus dial_center, which this method does not otherwise change,
        // is asked to redraw. This ensures the new drawables, visibilities and filters appear on
        // the next frame.
        ClockSettingsFrag.dial_ticks.invalidate();
        ClockSettingsFrag.second_hand.invalidate();
        ClockSettingsFrag.hour_hand.invalidate();
        ClockSettingsFrag.hour_glow.invalidate();
        ClockSettingsFrag.hour_shadow.invalidate();
        ClockSettingsFrag.minute_hand.invalidate();
        ClockSettingsFrag.minute_glow.invalidate();
        ClockSettingsFrag.minute_shadow.invalidate();
        ClockSettingsFrag.battery_back.invalidate();
        ClockSettingsFrag.battery_back2.invalidate();
        ClockSettingsFrag.battery_gauge.invalidate();
        ClockSettingsFrag.battery_hand.invalidate();
        ClockSettingsFrag.battery_text.invalidate();
        ClockSettingsFrag.battery_phone_gauge.invalidate();
        ClockSettingsFrag.battery_phone_hand.invalidate();
        ClockSettingsFrag.date_text.invalidate();
        ClockSettingsFrag.date_back.invalidate();
        ClockSettingsFrag.date_back2.invalidate();
        ClockSettingsFrag.dial.invalidate();
        ClockSettingsFrag.dial_center.invalidate();
        ClockSettingsFrag.dial_center2.invalidate();
        ClockSettingsFrag.logo.invalidate();
        ClockSettingsFrag.force_text.invalidate();
        ClockSettingsFrag.weather.invalidate();
        ClockSettingsFrag.weather_back.invalidate();
        ClockSettingsFrag.weather_text.invalidate();
        ClockSettingsFrag.weather_back2.invalidate();
        ClockSettingsFrag.digital_text.invalidate();
        ClockSettingsFrag.digital_back.invalidate();
        ClockSettingsFrag.digital_back2.invalidate();
    }
}
