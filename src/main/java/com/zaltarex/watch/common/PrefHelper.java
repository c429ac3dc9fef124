/*
 * Stores and reads the watch face's user settings as key-value pairs in one private
 * SharedPreferences file, mostly through paired static getters and setters. Every method reaches
 * the file through getPreferences, so all callers that pass a Context share the same store and see
 * each other's writes. Getters fall back to a literal or a Constants default when a key has never
 * been written. Setters each open an editor and call apply(), which updates the in-memory values
 * at once and writes to disk in the background. A list of strings and two sets of five indexed
 * color slots are mapped onto plain string keys by the helper code.
 */
package com.zaltarex.watch.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds no instance state and all members are static, so it is used without being instantiated.
 * Each key is written out as a literal in both its getter and its setter, so the two must spell it
 * the same way; otherwise the getter keeps returning its fallback. A key must also always be read
 * with the same type it was stored with, because SharedPreferences throws ClassCastException when,
 * for example, a value stored with putBoolean is read with getString.
 */
public class PrefHelper {

    /**
     * Name of the single preferences file that holds every key in this class. It is static but not
     * final, so reassigning it would send every later read and write to a different file, and
     * values saved under the old name would no longer be seen.
     */
    private static String PREFERENCE_NAME = "my_prefs";
    /**
     * Log tag for the debug messages in the logo, tick color and indexed color methods.
     */
    private static final String TAG = "PrefHelper";

    /**
     * Looks up the store on every call instead of caching it. The platform hands back the same
     * SharedPreferences object for a given name within a process, so a value applied by one setter
     * is visible to every getter right away. MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // First time run variable
    public static int getFirstRun(Context context) {
        // Returns 0 when FIRST_RUN has never been written, so a fresh install reads 0 until
        // setFirstRun stores another number; what each number means is left to the callers.
        return getPreferences(context).getInt("FIRST_RUN", 0);
    }

    public static void setFirstRun(Context context, int value) {
        // FIRST_RUN is stored as an int, so any other code that touches this key must also use
        // getInt and putInt.
        SharedPreferences pref = getPreferences(context);
        pref.edit().putInt("FIRST_RUN", value).apply();
    }

    // Force Text Last refresh.
    public static String getConfigForceTextLast(Context context) {
        // Returns the text "Unknown" until setConfigForceTextLast has stored a value; nothing
        // checks that the stored text has any particular form.
        return getPreferences(context).getString("FORCE_TEXT_PULL_LAST", "Unknown");
    }

    public static void setConfigForceTextLast(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("FORCE_TEXT_PULL_LAST", value).apply();
    }

    // String arraylist for custom force text
    public static ArrayList<String> getConfigForceTextArray(Context context) {
        // The whole list is kept under the single key FORCE_TEXT_INFO as one string joined with
        // the separator used below.
        SharedPreferences preferences = getPreferences(context);
        // Splits the stored string on the same three-character separator that
        // setConfigForceTextArray joins with, so the two must stay identical. When the key is
        // absent the fallback "" splits into an empty array, so a fresh install gives an empty
        // list. Example: a stored value of alpha, separator, beta comes back as [alpha, beta]. The
        // result is copied into a new ArrayList because Arrays.asList has a fixed size, and the
        // copy lets callers add or remove items.
        return new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString("FORCE_TEXT_INFO", ""), "‚‗‚")));
    }

    public static Boolean getConfigForceTicker(Context context) {
        // Each boolean getter autoboxes the primitive that getBoolean returns into the Boolean
        // return type, so the result is never null even though the type allows it.
        SharedPreferences preferences = getPreferences(context);
        // When FORCE_TEXT_TICKER has never been written, the value comes from
        // Constants.DEFAULT_FORCE_TICKER.
        return preferences.getBoolean("FORCE_TEXT_TICKER", Constants.DEFAULT_FORCE_TICKER);
    }

    public static void setConfigForceTicker(Context context, Boolean value) {
        // Each Boolean setter passes value to putBoolean, which takes a primitive. A null argument
        // is therefore unboxed and throws NullPointerException before anything is written.
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("FORCE_TEXT_TICKER", value).apply();
    }

    public static void setConfigForceTextArray(Context context, ArrayList<String> value) {
        SharedPreferences preferences = getPreferences(context);

        // Turns the list into an array for TextUtils.join; a null list throws NullPointerException
        // here, and nothing is stored.
        String[] items = value.toArray(new String[value.size()]);
        // Joins the items with the separator that getConfigForceTextArray splits on. An item that
        // itself contains the separator comes back as several items on the next read. An empty
        // list is stored as "", which reads back as an empty list. Example: [alpha, beta] is
        // stored as alpha, separator, beta.
        preferences.edit().putString("FORCE_TEXT_INFO", TextUtils.join("‚‗‚", items)).apply();
    }


    // Get if user want service running all the time
    public static Boolean getConfigForceService(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Uses Constants.DEFAULT_FORCE_SERVICE when FORCE_SERVICE has not been saved yet.
        return preferences.getBoolean("FORCE_SERVICE", Constants.DEFAULT_FORCE_SERVICE);
    }

    public static void setConfigForceService(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        // Saves the choice under FORCE_SERVICE; apply() does not report whether the disk write
        // succeeds.
        pref.edit().putBoolean("FORCE_SERVICE", value).apply();
    }

    // Get the variable for digital mode
    public static Boolean getConfigDigital(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // DIGITAL falls back to Constants.DEFAULT_DIGITAL.
        return preferences.getBoolean("DIGITAL", Constants.DEFAULT_DIGITAL);
    }

    public static void setConfigDigital(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        // Writes DIGITAL, the same key that getConfigDigital reads.
        pref.edit().putBoolean("DIGITAL", value).apply();
    }

    // Get the variable for digital mode 12 hour clock if true
    public static Boolean getConfigDigitalTwelve(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // DIGITAL_TWELVE is its own key, separate from DIGITAL, so it can be true while DIGITAL is
        // false; any link between the two is up to the callers.
        return preferences.getBoolean("DIGITAL_TWELVE", Constants.DEFAULT_DIGITAL_TWELVE);
    }

    public static void setConfigDigitalTwelve(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("DIGITAL_TWELVE", value).apply();
    }

    // Variable to determine if user added a second sweep hand
    public static Boolean getConfigSweep(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // The key is SECOND_SWEEP, with Constants.DEFAULT_SECOND_SWEEP as its fallback.
        return preferences.getBoolean("SECOND_SWEEP", Constants.DEFAULT_SECOND_SWEEP);
    }

    public static void setConfigSweep(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("SECOND_SWEEP", value).apply();
    }

    // Variable to determines if a user selected to use night or day color scheme
    public static String getConfigDayNight(Context context) {
        // DAYNIGHT holds free text that defaults to "Night". Neither this getter nor its setter
        // limits the value to a fixed set, so callers comparing it must use exactly the same
        // spelling.
        return getPreferences(context).getString("DAYNIGHT", "Night");
    }

    public static void setConfigDayNight(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        // Stores the text exactly as given, including null, which putString accepts.
        pref.edit().putString("DAYNIGHT", value).apply();
    }

    // User preference to allow tap to change watch color
    public static Boolean getConfigColorTap(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // COLOR_TAP falls back to Constants.DEFAULT_COLOR_TAP.
        return preferences.getBoolean("COLOR_TAP", Constants.DEFAULT_COLOR_TAP);
    }

    public static void setConfigColorTap(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("COLOR_TAP", value).apply();
    }


    // User preference to allow tap to get battery info
    public static Boolean getConfigBatteryTap(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // BATTERY_TAP falls back to Constants.DEFAULT_BATTERY_TAP and is independent of COLOR_TAP.
        return preferences.getBoolean("BATTERY_TAP", Constants.DEFAULT_BATTERY_TAP);
    }

    public static void setConfigBatteryTap(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("BATTERY_TAP", value).apply();
    }

    // User preference for digital battery option
    public static String getConfigDigitalBatteryOption(Context context) {
        // BATTERY_OPTION defaults to "Watch"; whatever string the setter is given is saved
        // unchanged.
        return getPreferences(context).getString("BATTERY_OPTION", "Watch");
    }

    public static void setConfigDigitalBatteryOption(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("BATTERY_OPTION", value).apply();
    }

    // Variable for the position of the status line
    public static String getConfigStatusPos(Context context) {
        // STATUS_POS defaults to "Top"; it is stored as text, not as an index.
        return getPreferences(context).getString("STATUS_POS", "Top");
    }

    public static void setConfigStatusPos(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("STATUS_POS", value).apply();
    }

    // Variable for the position of the google logo
    public static String getConfigGooglePos(Context context) {
        // GOOGLE_POS also defaults to "Top" but is kept under its own key, so the two positions
        // are set independently.
        return getPreferences(context).getString("GOOGLE_POS", "Top");
    }

    public static void setConfigGooglePos(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("GOOGLE_POS", value).apply();
    }

    public static Boolean getConfigDayNightAuto(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // DAYNIGHT_AUTO is a boolean kept apart from the DAYNIGHT text; this class does not link
        // the two.
        return preferences.getBoolean("DAYNIGHT_AUTO", Constants.DEFAULT_DAYNIGHT_AUTO);
    }

    public static void setConfigDayNightAuto(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("DAYNIGHT_AUTO", value).apply();
    }

    public static Boolean getConfigDayNightDefaults(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // DAYNIGHT_DEFAULTS falls back to Constants.DEFAULT_DAYNIGHT_DEFAULTS.
        return preferences.getBoolean("DAYNIGHT_DEFAULTS", Constants.DEFAULT_DAYNIGHT_DEFAULTS);
    }

    public static void setConfigDayNightDefaults(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("DAYNIGHT_DEFAULTS", value).apply();
    }

    /**
     * COLOR SETTINGS
     *
     */

    // User option for dial ticks
    public static Boolean getConfigDialTicks(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // The key is TICKS, with Constants.DEFAULT_DIAL_TICKS as its fallback.
        return preferences.getBoolean("TICKS", Constants.DEFAULT_DIAL_TICKS);
    }

    public static void setConfigDialTicks(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("TICKS", value).apply();
    }

    // User option for a color of Dial Center2
    public static String getConfigDialCenter2Color(Context context) {
        // Colors are kept as "#" plus eight hex digits, as in this fallback. No setter checks the
        // format, so readers get back whatever string was saved.
        return getPreferences(context).getString("DIAL_CENTER2_COLOR", "#ffff502e");
    }

    public static void setConfigDialCenter2Color(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("DIAL_CENTER2_COLOR", value).apply();
    }

    // User option for Dial Center2 displayed
    public static Boolean getConfigDialCenter2(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // DIAL_CENTER2 turns the element on or off, while DIAL_CENTER2_COLOR above holds its
        // color; the two keys are written separately.
        return preferences.getBoolean("DIAL_CENTER2", Constants.DEFAULT_DIAL_CENTER2);
    }

    public static void setConfigDialCenter2(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("DIAL_CENTER2", value).apply();
    }

    // User option for the logo displayed
    public static Boolean getConfigLogo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Reads DIAL_LOGO once for the debug message and again for the return value. Both reads
        // use the in-memory store, so they agree unless another thread applies a change in
        // between.
        Log.d(TAG, "getConfigLogo " + preferences.getBoolean("DIAL_LOGO", Constants.DEFAULT_LOGO));
        return preferences.getBoolean("DIAL_LOGO", Constants.DEFAULT_LOGO);
    }

    public static void setConfigLogo(Context context, Boolean value) {
        // Boolean.toString unboxes value for the log message, so a null argument throws here,
        // before the preferences are opened.
        Log.d(TAG, "setConfigLogo " + Boolean.toString(value));
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("DIAL_LOGO", value).apply();
    }

    // User option for force text displayed
    public static Boolean getConfigForce(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // FORCE falls back to Constants.DEFAULT_FORCE.
        return preferences.getBoolean("FORCE", Constants.DEFAULT_FORCE);
    }

    public static void setConfigForce(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("FORCE", value).apply();
    }

    public static Boolean getConfigForceFont(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // FORCE_FONT and FORCE_STYLE below are separate boolean keys, each with its own Constants
        // default.
        return preferences.getBoolean("FORCE_FONT", Constants.DEFAULT_FORCE_FONT);
    }

    public static void setConfigForceFont(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("FORCE_FONT", value).apply();
    }

    public static Boolean getConfigForceStyle(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean("FORCE_STYLE", Constants.DEFAULT_FORCE_STYLE);
    }

    public static void setConfigForceStyle(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("FORCE_STYLE", value).apply();
    }

    public static String getConfigForceColor(Context context) {
        // FORCE_TEXT_COLOR uses the same color string format as the other color keys.
        return getPreferences(context).getString("FORCE_TEXT_COLOR", "#ff33ffff");
    }

    public static void setConfigForceColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("FORCE_TEXT_COLOR", value).apply();
    }

    public static String getConfigForceText(Context context) {
        // FORCE_TEXT is stored as a String with the default "12", even though it looks like a
        // number; callers that need a number must parse it.
        return getPreferences(context).getString("FORCE_TEXT", "12");
    }

    public static void setConfigForceText(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("FORCE_TEXT", value).apply();
    }

    public static String getConfigLogoColor(Context context) {
        // LOGO_COLOR is independent of the DIAL_LOGO on/off flag.
        return getPreferences(context).getString("LOGO_COLOR", "#ff3275e0");
    }

    public static void setConfigLogoColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("LOGO_COLOR", value).apply();
    }

    public static String getConfigDigitalBackColor(Context context) {
        // DIGITAL_BACK_COLOR and DIGITAL_COLOR below are separate keys with different fallbacks.
        return getPreferences(context).getString("DIGITAL_BACK_COLOR", "#ff0075ef");
    }

    public static void setConfigDigitalBackColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("DIGITAL_BACK_COLOR", value).apply();
    }

    public static String getConfigDigitalColor(Context context) {
        return getPreferences(context).getString("DIGITAL_COLOR", "#ff33ffff");
    }

    public static void setConfigDigitalColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("DIGITAL_COLOR", value).apply();
    }

    public static String getConfigSecondColor(Context context) {
        // SECOND_COLOR is kept apart from the SECOND_SWEEP flag.
        return getPreferences(context).getString("SECOND_COLOR", "#ffef5c00");
    }

    public static void setConfigSecondColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("SECOND_COLOR", value).apply();
    }

    public static String getConfigMinuteGlowColor(Context context) {
        // MINUTE_GLOW_COLOR goes with the MINUTE_GLOW flag further down, and each is saved on its
        // own.
        return getPreferences(context).getString("MINUTE_GLOW_COLOR", "#ff33ffff");
    }

    public static void setConfigMinuteGlowColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("MINUTE_GLOW_COLOR", value).apply();
    }

    public static String getConfigHourGlowColor(Context context) {
        // HOUR_GLOW_COLOR goes with the HOUR_GLOW flag; the two are written separately.
        return getPreferences(context).getString("HOUR_GLOW_COLOR", "#ffff8633");
    }

    public static void setConfigHourGlowColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("HOUR_GLOW_COLOR", value).apply();
    }

    public static String getConfigTickColor(Context context) {
        SharedPreferences preferences = getPreferences(context);
        Log.d(TAG, "getConfigTickColor " + preferences.getString("TICK_COLOR", "#ff000000"));
        return preferences.getString("TICK_COLOR", "#ff33a1ff");
    }

    public static void setConfigTickColor(Context context, String value) {
        // Logs the incoming value before the write so the saved tick color can be followed in
        // logcat.
        Log.d(TAG, "setConfigTickColor " + value);
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("TICK_COLOR", value).apply();
    }

    // Weather Configuration
    public static Boolean getConfigWeather(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // WEATHER falls back to Constants.DEFAULT_WEATHER.
        return preferences.getBoolean("WEATHER", Constants.DEFAULT_WEATHER);
    }

    public static void setConfigWeather(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("WEATHER", value).apply();
    }

    public static String getConfigWeatherColor(Context context) {
        // WEATHER_COLOR and WEATHER_BACK_COLOR are separate keys with different fallbacks.
        return getPreferences(context).getString("WEATHER_COLOR", "#ffff502e");
    }

    public static void setConfigWeatherColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("WEATHER_COLOR", value).apply();
    }

    public static String getConfigWeatherBackColor(Context context) {
        return getPreferences(context).getString("WEATHER_BACK_COLOR", "#ffe9292a");
    }

    public static void setConfigWeatherBackColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("WEATHER_BACK_COLOR", value).apply();
    }

    public static String getConfigWeatherGPS(Context context) {
        // WEATHER_GPS is text that defaults to "Network"; the setter stores any string without
        // checking it.
        return getPreferences(context).getString("WEATHER_GPS", "Network");
    }

    public static void setConfigWeatherGPS(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("WEATHER_GPS", value).apply();
    }

    public static String getConfigWeatherMetric(Context context) {
        // WEATHER_METRIC is text that defaults to "Fahrenheit" rather than a boolean, so callers
        // must compare it by exact spelling.
        return getPreferences(context).getString("WEATHER_METRIC", "Fahrenheit");
    }

    public static void setConfigWeatherMetric(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("WEATHER_METRIC", value).apply();
    }

    public static String getConfigWeatherInterval(Context context) {
        // WEATHER_INTERVAL keeps a human-readable phrase that defaults to "Every 1 Hour"; any code
        // that needs a duration must turn this text into one itself.
        return getPreferences(context).getString("WEATHER_INTERVAL", "Every 1 Hour");
    }

    public static void setConfigWeatherInterval(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("WEATHER_INTERVAL", value).apply();
    }

    public static String getConfigWeatherLocation(Context context) {
        // WEATHER_LOCATION reads "Unknown" until setConfigWeatherLocation stores something.
        return getPreferences(context).getString("WEATHER_LOCATION", "Unknown");
    }

    public static void setConfigWeatherLocation(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("WEATHER_LOCATION", value).apply();
    }

    public static String getConfigWeatherLast(Context context) {
        // WEATHER_LAST also falls back to "Unknown"; it is stored as text, not as a timestamp
        // number.
        return getPreferences(context).getString("WEATHER_LAST", "Unknown");
    }

    public static void setConfigWeatherLast(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("WEATHER_LAST", value).apply();
    }

    // Date Configuration
    public static Boolean getConfigDate(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // DATE falls back to Constants.DEFAULT_DATE.
        return preferences.getBoolean("DATE", Constants.DEFAULT_DATE);
    }

    public static void setConfigDate(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("DATE", value).apply();
    }

    public static String getConfigDateColor(Context context) {
        // DATE_COLOR and DATE_BACK_COLOR below are separate keys with different fallbacks.
        return getPreferences(context).getString("DATE_COLOR", "#ff33ffff");
    }

    public static void setConfigDateColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("DATE_COLOR", value).apply();
    }

    public static String getConfigDateBackColor(Context context) {
        return getPreferences(context).getString("DATE_BACK_COLOR", "#ff0075ef");
    }

    public static void setConfigDateBackColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("DATE_BACK_COLOR", value).apply();
    }

    // Minute Glow Configuration
    public static Boolean getConfigMinGlow(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // MINUTE_GLOW falls back to Constants.DEFAULT_MINUTE_GLOW.
        return preferences.getBoolean("MINUTE_GLOW", Constants.DEFAULT_MINUTE_GLOW);
    }

    public static void setConfigMinGlow(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("MINUTE_GLOW", value).apply();
    }

    // Hour Glow Configuration
    public static Boolean getConfigHourGlow(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // HOUR_GLOW falls back to Constants.DEFAULT_HOUR_GLOW.
        return preferences.getBoolean("HOUR_GLOW", Constants.DEFAULT_HOUR_GLOW);
    }

    public static void setConfigHourGlow(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("HOUR_GLOW", value).apply();
    }

    // Battery Configuration
    public static Boolean getConfigBattery(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // BATTERY falls back to Constants.DEFAULT_BATTERY.
        return preferences.getBoolean("BATTERY", Constants.DEFAULT_BATTERY);
    }

    public static void setConfigBattery(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("BATTERY", value).apply();
    }

    public static String getConfigBatteryColor(Context context) {
        // BATTERY_COLOR and BATTERY_BACK_COLOR are separate keys; the hand colors below have their
        // own keys too.
        return getPreferences(context).getString("BATTERY_COLOR", "#ff33ffff");
    }

    public static void setConfigBatteryColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("BATTERY_COLOR", value).apply();
    }

    public static String getConfigBatteryBackColor(Context context) {
        return getPreferences(context).getString("BATTERY_BACK_COLOR", "#ff0075ef");
    }

    public static void setConfigBatteryBackColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("BATTERY_BACK_COLOR", value).apply();
    }

    public static String getConfigBatteryHandColor(Context context) {
        // BATTERY_HAND_COLOR and BATTERY_PHONE_HAND_COLOR share the same fallback but are stored
        // separately, so changing one leaves the other alone.
        return getPreferences(context).getString("BATTERY_HAND_COLOR", "#ff33ffff");
    }

    public static void setConfigBatteryHandColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("BATTERY_HAND_COLOR", value).apply();
    }

    public static String getConfigBatteryPhoneHandColor(Context context) {
        return getPreferences(context).getString("BATTERY_PHONE_HAND_COLOR", "#ff33ffff");
    }

    public static void setConfigBatteryPhoneHandColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("BATTERY_PHONE_HAND_COLOR", value).apply();
    }

    // Gauge Configuration
    public static Boolean getConfigBatteryGauge(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // BATTERY_GAUGE and BATTERY_PHONE below are separate booleans, each with its own Constants
        // default.
        return preferences.getBoolean("BATTERY_GAUGE", Constants.DEFAULT_BATTERY_GAUGE);
    }

    public static void setConfigBatteryGauge(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("BATTERY_GAUGE", value).apply();
    }

    public static Boolean getConfigBatteryPhone(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean("BATTERY_PHONE", Constants.DEFAULT_BATTERY_PHONE);
    }

    public static void setConfigBatteryPhone(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("BATTERY_PHONE", value).apply();
    }

    // Ambient Configuration
    public static String getConfigAmbientMode(Context context) {
        // AMBIENT_MODE is text that defaults to "Energy Saver"; callers must match its exact
        // spelling.
        return getPreferences(context).getString("AMBIENT_MODE", "Energy Saver");
    }

    public static void setConfigAmbientMode(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("AMBIENT_MODE", value).apply();
    }

    // Peek Configuration
    public static Boolean getConfigPeekTrans(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // PEEK_TRANS falls back to Constants.DEFAULT_PEEK_TRANS.
        return preferences.getBoolean("PEEK_TRANS", Constants.DEFAULT_PEEK_TRANS);
    }

    public static void setConfigPeekTrans(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("PEEK_TRANS", value).apply();
    }

    // Peek Configuration
    public static Boolean getConfigPeekMode(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // PEEK_MODE falls back to Constants.DEFAULT_PEEK_MODE.
        return preferences.getBoolean("PEEK_MODE", Constants.DEFAULT_PEEK_MODE);
    }

    public static void setConfigPeekMode(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("PEEK_MODE", value).apply();
    }

    // Peek Configuration
    public static Boolean getConfigPeekAmbient(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // PEEK_AMBIENT is a different key from PEEK_AMBIENT_TRANSITION, which
        // getConfigPeekTransition uses.
        return preferences.getBoolean("PEEK_AMBIENT", Constants.DEFAULT_PEEK_AMBIENT);
    }

    public static void setConfigPeekAmbient(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("PEEK_AMBIENT", value).apply();
    }

    // Peek Configuration
    public static Boolean getConfigPeekBack(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // PEEK_BACK falls back to Constants.DEFAULT_PEEK_BACK.
        return preferences.getBoolean("PEEK_BACK", Constants.DEFAULT_PEEK_BACK);
    }

    public static void setConfigPeekBack(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("PEEK_BACK", value).apply();
    }

    // Peek Configuration
    public static Boolean getConfigPeekTransition(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Uses the key PEEK_AMBIENT_TRANSITION, not PEEK_TRANS or PEEK_AMBIENT, so this flag is
        // independent of both even though the names are close.
        return preferences.getBoolean("PEEK_AMBIENT_TRANSITION", Constants.DEFAULT_PEEK_TRANSITION);
    }

    public static void setConfigPeekTransition(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("PEEK_AMBIENT_TRANSITION", value).apply();
    }

    // Unread Configuration
    public static Boolean getConfigUnread(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // UNREAD falls back to Constants.DEFAULT_UNREAD.
        return preferences.getBoolean("UNREAD", Constants.DEFAULT_UNREAD);
    }

    public static void setConfigUnread(Context context, Boolean value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("UNREAD", value).apply();
    }

    /**
     * COLORS PULLS
     *
     */

    public static int getConfigColorCurrent(Context context) {
        // COLOR is stored as an int and returns 0 when unset; 0 is also the first slot position
        // accepted by getConfigColor and setConfigColor.
        return getPreferences(context).getInt("COLOR", 0);
    }

    public static void setConfigColorCurrent(Context context, int value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putInt("COLOR", value).apply();
    }

    public static String getConfigAwakeTime(Context context) {
        // AWAKE_TIME stores a phrase that defaults to "5 Seconds"; turning it into a duration is
        // left to callers.
        return getPreferences(context).getString("AWAKE_TIME", "5 Seconds");
    }

    public static void setConfigAwakeTime(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("AWAKE_TIME", value).apply();
    }

    // Color Selections
    public static String getConfigColor(Context context, int position) {
        // Maps a slot position to its key and its own fallback color. Example: position 2 reads
        // COLOR3 and returns "#ff65ff11" if nothing has been saved in that slot.
        SharedPreferences preferences = getPreferences(context);
        String key = "";
        String defaultValue = "#ff000000";
        switch (position) {
            case 0:
                key = "COLOR1";
                defaultValue = "#ff33ffff"; //blue
                break;
            case 1:
                key = "COLOR2";
                defaultValue = "#ffffaf11"; //orange
                break;
            case 2:
                key = "COLOR3";
                defaultValue = "#ff65ff11"; //green
                break;
            case 3:
                key = "COLOR4";
                defaultValue = "#fff5f5f5"; //white
                break;
            case 4:
                key = "COLOR5";
                defaultValue = "#ff252525"; //black
                break;
        }

        // Logs the chosen key next to its fallback, not the stored value.
        Log.d(TAG, key + defaultValue);
        return preferences.getString(key, defaultValue);
    }

    public static void setConfigColor(Context context, String value, int position) {
        SharedPreferences preferences = getPreferences(context);

        // Position n writes key COLOR(n+1), the same key that getConfigColor(n) reads; for
        // example, position 4 writes COLOR5. Any position outside 0 through 4 matches no case, so
        // nothing is stored.
        switch (position) {
            case 0:  preferences.edit().putString("COLOR1", value).apply();
                break;
            case 1:  preferences.edit().putString("COLOR2", value).apply();
                break;
            case 2:  preferences.edit().putString("COLOR3", value).apply();
                break;
            case 3:  preferences.edit().putString("COLOR4", value).apply();
                break;
            case 4:  preferences.edit().putString("COLOR5", value).apply();
                break;
        }
    }



    /**
     * PRESET RELATED
     *
     */

    public static String getConfigPresetColor(Context context) {
        // PRESET is the name of the chosen preset as text, defaulting to "Red"; the preset slot
        // colors below are kept under separate keys.
        return getPreferences(context).getString("PRESET", "Red");
    }

    public static void setConfigPresetColor(Context context, String value) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putString("PRESET", value).apply();
    }

    // Color Selections
    public static String getPresetColor(Context context, int position) {
        // Reads P_COLOR1 through P_COLOR5 for positions 0 through 4, with the same fallbacks as
        // getConfigColor. An unsaved preset slot and an unsaved user slot at the same position
        // therefore return the same color, although they are stored under different keys.
        SharedPreferences preferences = getPreferences(context);
        String key = "";
        String defaultValue = "#ff000000";
        switch (position) {
            case 0:
                key = "P_COLOR1";
                defaultValue = "#ff33ffff"; //blue
                break;
            case 1:
                key = "P_COLOR2";
                defaultValue = "#ffffaf11"; //orange
                break;
            case 2:
                key = "P_COLOR3";
                defaultValue = "#ff65ff11"; //green
                break;
            case 3:
                key = "P_COLOR4";
                defaultValue = "#fff5f5f5"; //white
                break;
            case 4:
                key = "P_COLOR5";
                defaultValue = "#ff252525"; //black
                break;
        }

        // Logs the chosen key next to its fallback before the lookup, just as getConfigColor does.
        Log.d(TAG, key + defaultValue);
        return preferences.getString(key, defaultValue);
    }
}
