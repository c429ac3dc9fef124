/*
 * Keeps the watch-face settings as strings in one private SharedPreferences file, with a static
 * getter and setter for each setting. Each getter and setter pair shares a key constant, and every
 * getter falls back to the matching DEFAULT_VALUE constant when the key has never been written.
 * Setters write through apply(), so the in-memory value changes at once and the disk write happens
 * in the background. Values are stored exactly as given, with no checks on them.
 */
package com.zaltarex.watch.navi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefHelper {

    private static final String TAG = "PrefHelper";
    /**
     * Every accessor opens the file by this name, so changing it leaves values saved under the old
     * name unread.
     */
    private static String PREFERENCE_NAME = "my_prefs";

    /**
     * The key strings match the companion activity's KEY_ constants of the same names, so each
     * setting has one name on both sides.
     */
    private static final String KEY_SWEEP = "SWEEP";
    private static final String KEY_THEME = "THEME";
    private static final String KEY_ACCENT = "ACCENT";
    private static final String KEY_TEMP = "TEMP";
    private static final String KEY_TEMP_SCALE = "TEMP_SCALE";
    private static final String KEY_BATT_WIDGET = "WIDGET_BATT";
    private static final String KEY_BATT_TYPE_WIDGET = "WIDGET_BATT_TYPE";
    private static final String KEY_BATT_LOC = "WIDGET_BATT_LOC";
    private static final String KEY_LOGO = "LOGO";
    private static final String KEY_DATE_WIDGET = "WIDGET_DATE";
    private static final String KEY_DATE_LOC = "WIDGET_DATE_LOC";

    /**
     * The string defaults equal the companion activity's DEFAULT_VALUE constants of the same
     * names.
     */
    public static final Boolean DEFAULT_VALUE_SQUARE = false;
    public static final String DEFAULT_VALUE_DATE_WIDGET_ENABLED = "Show";
    public static final String DEFAULT_VALUE_DATE_WIDGET_LOC_ENABLED = "Left";
    public static final String DEFAULT_VALUE_SWEEP_ENABLED = "Sweep";
    public static final String DEFAULT_VALUE_THEME_ENABLED = "Night";
    public static final String DEFAULT_VALUE_ACCENT_ENABLED = "Blue";
    public static final String DEFAULT_VALUE_BATT_WIDGET_ENABLED = "Show";
    public static final String DEFAULT_VALUE_BATT_WIDGET_TYPE_ENABLED = "Text";
    public static final String DEFAULT_VALUE_BATT_WIDGET_LOC_ENABLED = "Right";
    public static final String DEFAULT_VALUE_TEMP_ENABLED = "Show";
    public static final String DEFAULT_VALUE_TEMP_SCALE_ENABLED = "Fahrenheit";
    public static final String DEFAULT_VALUE_LOGO_ENABLED = "Show";

    /**
     * Every getter and setter goes through this method, so all of them read and write the same
     * MODE_PRIVATE file, which is accessible only to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "Night" until a theme has been set.
     */
    public static String getConfigTheme(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_THEME, DEFAULT_VALUE_THEME_ENABLED);
    }

    public static void setConfigTheme(Context context, String theme) {
        // Setters log the new value at info level before writing; setConfigSweep is the only one
        // that does not.
        Log.i(TAG,"setConfigTheme "+theme);
        SharedPreferences preferences = getPreferences(context);
        // apply() updates the in-memory map before returning, so a getConfigTheme call right after
        // sees the new value before it reaches disk. Storing null removes the key, after which the
        // getter answers the default again.
        preferences.edit().putString(KEY_THEME, theme).apply();
    }

    public static String getConfigAccent(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_ACCENT, DEFAULT_VALUE_ACCENT_ENABLED);
    }

    public static void setConfigAccent(Context context, String accent) {
        Log.i(TAG,"setConfigAccent "+accent);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_ACCENT, accent).apply();
    }

    /**
     * Returns "Sweep" when unset.
     */
    public static String getConfigSweep(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_SWEEP, DEFAULT_VALUE_SWEEP_ENABLED);
    }

    public static void setConfigSweep(Context context, String sweep) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_SWEEP, sweep).apply();
    }

    public static String getConfigLogo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_LOGO, DEFAULT_VALUE_LOGO_ENABLED);
    }

    public static void setConfigLogo(Context context, String logo) {
        Log.i(TAG,"setConfigLogo "+logo);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_LOGO, logo).apply();
    }

    public static String getConfigDateWidget(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_DATE_WIDGET, DEFAULT_VALUE_DATE_WIDGET_ENABLED);
    }

    public static void setConfigDateWidget(Context context, String date) {
        Log.i(TAG,"setConfigDateWidget "+date);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_DATE_WIDGET, date).apply();
    }

    /**
     * The date position defaults to "Left", while the battery position in getConfigBattWidgetLoc
     * defaults to "Right".
     */
    public static String getConfigDateWidgetLoc(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_DATE_LOC, DEFAULT_VALUE_DATE_WIDGET_LOC_ENABLED);
    }

    public static void setConfigDateWidgetLoc(Context context, String date_loc) {
        Log.i(TAG,"setConfigDateWidgetLoc "+date_loc);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_DATE_LOC, date_loc).apply();
    }

    /**
     * Returns "Show" when unset.
     */
    public static String getConfigBattWidget(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_BATT_WIDGET, DEFAULT_VALUE_BATT_WIDGET_ENABLED);
    }

    public static void setConfigBattWidget(Context context, String batt) {
        Log.i(TAG,"setConfigBattWidget "+batt);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_BATT_WIDGET, batt).apply();
    }

    /**
     * Returns "Text" when unset.
     */
    public static String getConfigBattWidgetType(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_BATT_TYPE_WIDGET, DEFAULT_VALUE_BATT_WIDGET_TYPE_ENABLED);
    }

    public static void setConfigBattWidgetType(Context context, String battType) {
        Log.i(TAG,"setConfigBattWidgetType "+battType);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_BATT_TYPE_WIDGET, battType).apply();
    }

    public static String getConfigBattWidgetLoc(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_BATT_LOC, DEFAULT_VALUE_BATT_WIDGET_LOC_ENABLED);
    }

    public static void setConfigBattWidgetLoc(Context context, String battloc) {
        Log.i(TAG,"setConfigBattWidgetLoc "+battloc);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_BATT_LOC, battloc).apply();
    }

    /**
     * The weather accessors use the TEMP keys, so "weather" here and "temp" in the activity refer
     * to the same stored entry name.
     */
    public static String getConfigWeather(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_TEMP, DEFAULT_VALUE_TEMP_ENABLED);
    }

    public static void setConfigWeather(Context context, String weather) {
        Log.i(TAG,"setConfigWeather "+weather);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_TEMP, weather).apply();
    }

    /**
     * Defaults to "Fahrenheit"; the scale is kept as the plain string, with no conversion.
     */
    public static String getConfigWeatherScale(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(KEY_TEMP_SCALE, DEFAULT_VALUE_TEMP_SCALE_ENABLED);
    }

    public static void setConfigWeatherScale(Context context, String weather_scale) {
        Log.i(TAG,"setConfigWeatherScale "+weather_scale);
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(KEY_TEMP_SCALE, weather_scale).apply();
    }

}
