/*
 * Holds the string keys, default values, color strings and fixed option labels that the rest of
 * the watch face code refers to by name. It contains only static final fields and no methods, so
 * nothing here runs and no value can be reassigned. Keys are plain strings, and lookups match on
 * their text, not on the constant name. Most defaults share a stem with the key they pair with,
 * and most color values come as a plain and _DARK pair. Six preset blocks each give the same
 * twenty element colors.
 */
package com.zaltarex.watch.common;

/**
 * Every String and int field here is set from a literal, so each is a compile-time constant that
 * the Java compiler copies into any class that reads it; after changing a value, recompile those
 * classes too or they keep the old text. The Boolean fields are boxed objects rather than
 * compile-time constants, so readers load them from this class at run time.
 */
public class Constants {

    // Config Variables KEYS
    public static final String KEY_LOGO = "DIAL_LOGO";
    /**
     * Each KEY_ value is a case-sensitive string, so two keys with the same text would address the
     * same entry; give any new key text not already used in this class.
     */
    public static final String KEY_FORCE = "FORCE";
    public static final String KEY_FORCE_FONT = "FORCE_FONT";
    public static final String KEY_FORCE_STYLE = "FORCE_STYLE";
    public static final String KEY_SECOND_SWEEP = "SECOND_SWEEP";
    public static final String KEY_DAYNIGHT_AUTO = "DAYNIGHT_AUTO";
    public static final String KEY_DAYNIGHT = "DAYNIGHT";
    public static final String KEY_DATE = "DATE";
    public static final String KEY_WEATHER = "WEATHER";
    public static final String KEY_DIGITAL = "DIGITAL";
    public static final String KEY_DIGITAL_TWELVE = "DIGITAL_TWELVE";
    public static final String KEY_MINUTE_GLOW = "MINUTE_GLOW";
    public static final String KEY_HOUR_GLOW = "HOUR_GLOW";
    public static final String KEY_BATTERY = "BATTERY";
    public static final String KEY_AMBIENT_MODE = "AMBIENT_MODE";
    public static final String KEY_BATTERY_GAUGE = "BATTERY_GAUGE";
    public static final String KEY_AWAKE_TIME = "AWAKE_TIME";
    public static final String KEY_BATTERY_OPTION = "BATTERY_OPTION";
    public static final String KEY_BATTERY_PHONE = "BATTERY_PHONE";
    public static final String KEY_FIRST_RUN = "FIRST_RUN";
    public static final String KEY_GOOGLE_POS = "GOOGLE_POS";
    public static final String KEY_STATUS_POS = "STATUS_POS";
    public static final String KEY_UNREAD = "UNREAD";
    /**
     * The text here differs from the constant name, as it also does for KEY_LOGO, KEY_FORCE_TICKER
     * and KEY_PEEK_TRANSITION. Renaming the constant is harmless, but editing the string means it
     * no longer matches any value keyed by the old text.
     */
    public static final String KEY_DIAL_TICKS = "TICKS";
    public static final String KEY_DIAL_CENTER2 = "DIAL_CENTER2";
    public static final String KEY_BATTERY_TAP = "BATTERY_TAP";
    public static final String KEY_COLOR_TAP = "COLOR_TAP";
    public static final String KEY_DAYNIGHT_DEFAULTS = "DAYNIGHT_DEFAULTS";
    public static final String KEY_FORCE_SERVICE = "FORCE_SERVICE";
    /**
     * The text starts with KEY_FORCE_TEXT's "FORCE_TEXT", as KEY_FORCE_TEXT_INFO's does, so a test
     * by that prefix rather than by equality would match all three keys.
     */
    public static final String KEY_FORCE_TICKER = "FORCE_TEXT_TICKER";
    public static final String KEY_WEATHER_GPS = "WEATHER_GPS";
    public static final String KEY_WEATHER_METRIC = "WEATHER_METRIC";
    public static final String KEY_WEATHER_INTERVAL = "WEATHER_INTERVAL";
    public static final String KEY_PEEK_MODE = "PEEK_MODE";
    public static final String KEY_PEEK_TRANS = "PEEK_TRANS";
    public static final String KEY_PEEK_BACK = "PEEK_BACK";
    public static final String KEY_PEEK_AMBIENT = "PEEK_AMBIENT";
    /**
     * Its text begins with KEY_PEEK_AMBIENT's text and shares nothing with KEY_PEEK_TRANS
     * ("PEEK_TRANS"), despite the similar constant names.
     */
    public static final String KEY_PEEK_TRANSITION = "PEEK_AMBIENT_TRANSITION";
    /**
     * Its default, DEFAULT_PRESET, holds the same text as PRESET_COLOR_NAME1, "Red".
     */
    public static final String KEY_PRESET = "PRESET";
    // Battery phone variable
    public static final String KEY_BATTERY_PHONE_LEVEL = "batterylevel";

    // Color KEYS
    public static final String KEY_SECOND_COLOR = "SECOND_COLOR";
    /**
     * Each color key from KEY_SECOND_COLOR to KEY_FORCE_TEXT_COLOR has a DEFAULT_ value with the
     * same stem below, plus a _DARK twin.
     */
    public static final String KEY_WEATHER_BACK_COLOR = "WEATHER_BACK_COLOR";
    public static final String KEY_WEATHER_COLOR = "WEATHER_COLOR";
    public static final String KEY_DATE_BACK_COLOR = "DATE_BACK_COLOR";
    public static final String KEY_DATE_COLOR = "DATE_COLOR";
    public static final String KEY_DIGITAL_BACK_COLOR = "DIGITAL_BACK_COLOR";
    public static final String KEY_DIGITAL_COLOR = "DIGITAL_COLOR";
    public static final String KEY_HOUR_GLOW_COLOR = "HOUR_GLOW_COLOR";
    public static final String KEY_MINUTE_GLOW_COLOR = "MINUTE_GLOW_COLOR";
    public static final String KEY_BATTERY_COLOR = "BATTERY_COLOR";
    public static final String KEY_BATTERY_BACK_COLOR = "BATTERY_BACK_COLOR";
    public static final String KEY_BATTERY_HAND_COLOR = "BATTERY_HAND_COLOR";
    public static final String KEY_BATTERY_PHONE_HAND_COLOR = "BATTERY_PHONE_HAND_COLOR";
    public static final String KEY_DIAL_CENTER2_COLOR = "DIAL_CENTER2_COLOR";
    public static final String KEY_TICK_COLOR = "TICK_COLOR";
    public static final String KEY_LOGO_COLOR = "LOGO_COLOR";
    public static final String KEY_FORCE_TEXT_COLOR = "FORCE_TEXT_COLOR";
    /**
     * KEY_P_COLOR and its five numbered keys run parallel to KEY_COLOR and KEY_COLOR1 to
     * KEY_COLOR5 further down. The texts differ only by the "P_" prefix, so the two sets never
     * collide.
     */
    public static final String KEY_P_COLOR = "P_COLOR";
    public static final String KEY_P_COLOR1 = "P_COLOR1";
    public static final String KEY_P_COLOR2 = "P_COLOR2";
    public static final String KEY_P_COLOR3 = "P_COLOR3";
    public static final String KEY_P_COLOR4 = "P_COLOR4";
    public static final String KEY_P_COLOR5 = "P_COLOR5";

    // Config Variable Defaults
    public static final String DEFAULT_AWAKE_TIME = "5 Seconds";
    /**
     * Each Boolean default is autoboxed through Boolean.valueOf, so it is the shared Boolean.TRUE
     * or Boolean.FALSE instance. None is null, so unboxing them never throws.
     */
    public static final Boolean DEFAULT_LOGO = true;
    public static final Boolean DEFAULT_FORCE = true;
    public static final Boolean DEFAULT_FORCE_FONT = true;
    public static final Boolean DEFAULT_FORCE_STYLE = true;
    public static final Boolean DEFAULT_SECOND_SWEEP = true;
    public static final Boolean DEFAULT_DAYNIGHT_AUTO = false;
    /**
     * The text is compared exactly and with case, so "Night" matches neither DAYNIGHT_DAY ("Day")
     * nor a lowercase "night".
     */
    public static final String DEFAULT_DAYNIGHT = "Night";
    public static final Boolean DEFAULT_DATE = true;
    public static final Boolean DEFAULT_WEATHER = true;
    public static final Boolean DEFAULT_DIGITAL = true;
    public static final Boolean DEFAULT_DIGITAL_TWELVE = false;
    public static final Boolean DEFAULT_MINUTE_GLOW = true;
    public static final Boolean DEFAULT_HOUR_GLOW = true;
    public static final Boolean DEFAULT_BATTERY = true;
    public static final Boolean DEFAULT_BATTERY_GAUGE = false;
    public static final Boolean DEFAULT_BATTERY_PHONE = true;
    public static final Boolean DEFAULT_DIAL_TICKS = true;
    public static final Boolean DEFAULT_DIAL_CENTER2 = true;
    /**
     * This holds the same literal as BATTERY_OPTION_WATCH. Java interns equal literals, so the two
     * are the same String instance and compare equal with both equals and ==.
     */
    public static final String DEFAULT_BATTERY_OPTION = "Watch";
    /**
     * "Top" appears only in the two position defaults; it equals neither GOOGLE_POS_MIDDLE nor
     * GOOGLE_POS_BOTTOM, so code testing against those two constants sees it as neither.
     */
    public static final String DEFAULT_GOOGLE_POS = "Top";
    public static final String DEFAULT_STATUS_POS = "Top";
    public static final String DEFAULT_WEATHER_METRIC = "Fahrenheit";
    public static final String DEFAULT_WEATHER_GPS = "Network";
    /**
     * This holds the same text as WEATHER_INTERVAL_1, and DEFAULT_AWAKE_TIME likewise matches
     * AWAKE_TIME_5.
     */
    public static final String DEFAULT_WEATHER_INTERVAL = "Every 1 Hour";
    public static final Boolean DEFAULT_DAYNIGHT_DEFAULTS = false;
    /**
     * This is an int, unlike the hex strings around it, and it holds zero, the same as
     * PRESET_COLOR.
     */
    public static final int DEFAULT_COLOR = 0;
    /**
     * Its text equals PRESET_COLOR_NAME1 and matches the stem of the PRESET_RED_ block below.
     */
    public final static String DEFAULT_PRESET = "Red";
    public static final Boolean DEFAULT_COLOR_TAP = false;
    public static final Boolean DEFAULT_BATTERY_TAP = true;
    public static final Boolean DEFAULT_FORCE_SERVICE = false;
    public static final Boolean DEFAULT_FORCE_TICKER = true;
    public static final Boolean DEFAULT_PEEK_TRANS = true;
    public static final Boolean DEFAULT_PEEK_MODE = true;
    public static final Boolean DEFAULT_PEEK_BACK = false;
    public static final Boolean DEFAULT_PEEK_AMBIENT = true;
    public static final Boolean DEFAULT_PEEK_TRANSITION = false;
    public static final Boolean DEFAULT_UNREAD = false;

    /**
     * Each color default is written as "#" followed by eight hex digits. Each has a _DARK twin
     * with the same stem, and the pair can hold different values.
     */
    public static final String DEFAULT_SECOND_COLOR = "#ff000000";
    public static final String DEFAULT_SECOND_COLOR_DARK = "#ffef5c00";

    /**
     * The weather, date, digital and battery background defaults all hold "#ffffffff" in the plain
     * variant. Their _DARK variants differ: date, digital and battery backgrounds share
     * "#ff0075ef", while weather uses its own value.
     */
    public static final String DEFAULT_WEATHER_BACK_COLOR = "#ffffffff";
    public static final String DEFAULT_WEATHER_BACK_COLOR_DARK = "#ffe9292a";
    public static final String DEFAULT_WEATHER_COLOR = "#ff000000";
    public static final String DEFAULT_WEATHER_COLOR_DARK = "#ffff502e";
    public static final String DEFAULT_DATE_BACK_COLOR = "#ffffffff";
    public static final String DEFAULT_DATE_BACK_COLOR_DARK = "#ff0075ef";
    public static final String DEFAULT_DATE_COLOR = "#ff000000";
    public static final String DEFAULT_DATE_COLOR_DARK = "#ff33ffff";
    public static final String DEFAULT_DIGITAL_BACK_COLOR = "#ffffffff";
    public static final String DEFAULT_DIGITAL_BACK_COLOR_DARK = "#ff0075ef";
    public static final String DEFAULT_DIGITAL_COLOR = "#ff000000";
    public static final String DEFAULT_DIGITAL_COLOR_DARK = "#ff33ffff";
    /**
     * The hour and minute glow defaults share one plain value but have different _DARK values, so
     * switching between the variants separates them.
     */
    public static final String DEFAULT_HOUR_GLOW_COLOR = "#ff000000";
    public static final String DEFAULT_HOUR_GLOW_COLOR_DARK = "#ffff8633";
    public static final String DEFAULT_MINUTE_GLOW_COLOR = "#ff000000";
    public static final String DEFAULT_MINUTE_GLOW_COLOR_DARK = "#ff33ffff";
    public static final String DEFAULT_BATTERY_COLOR = "#ff000000";
    public static final String DEFAULT_BATTERY_COLOR_DARK = "#ff33ffff";
    public static final String DEFAULT_BATTERY_BACK_COLOR = "#ffffffff";
    public static final String DEFAULT_BATTERY_BACK_COLOR_DARK = "#ff0075ef";
    public static final String DEFAULT_BATTERY_HAND_COLOR = "#ffffffff";
    public static final String DEFAULT_BATTERY_HAND_COLOR_DARK = "#ff33ffff";
    public static final String DEFAULT_BATTERY_PHONE_HAND_COLOR = "#ffffffff";
    public static final String DEFAULT_BATTERY_PHONE_HAND_COLOR_DARK = "#ff33ffff";
    /**
     * DIAL_CENTER2 follows the same plain and _DARK pattern. Its dark value matches
     * DEFAULT_WEATHER_COLOR_DARK.
     */
    public static final String DEFAULT_DIAL_CENTER2_COLOR = "#ffffffff";
    public static final String DEFAULT_DIAL_CENTER2_COLOR_DARK = "#ffff502e";
    public static final String DEFAULT_TICK_COLOR = "#ff000000";
    public static final String DEFAULT_TICK_COLOR_DARK = "#ff33a1ff";
    public static final String DEFAULT_LOGO_COLOR = "#ff858585";
    public static final String DEFAULT_LOGO_COLOR_DARK = "#ff3275e0";
    public static final String DEFAULT_FORCE_TEXT_COLOR = "#ffffffff";
    public static final String DEFAULT_FORCE_TEXT_COLOR_DARK = "#ff33ffff";


    // Colors - Defaults and Variables
    public static final String DEFAULT_COLOR1 = "#ff33ffff";
    /**
     * Together with DEFAULT_COLOR1 above, these five strings hold the same values in the same
     * order as PRESET_COLOR1 to PRESET_COLOR5. The two sets are separate constants, so editing one
     * set leaves the other unchanged.
     */
    public static final String DEFAULT_COLOR2 = "#ffffaf11";
    public static final String DEFAULT_COLOR3 = "#ff65ff11";
    public static final String DEFAULT_COLOR4 = "#fff5f5f5";
    public static final String DEFAULT_COLOR5 = "#ff252525";

    /**
     * This is an int zero, matching DEFAULT_COLOR.
     */
    public static final int PRESET_COLOR = 0;
    public static final String PRESET_COLOR1 = "#ff33ffff";
    public static final String PRESET_COLOR2 = "#ffffaf11";
    public static final String PRESET_COLOR3 = "#ff65ff11";
    public static final String PRESET_COLOR4 = "#fff5f5f5";
    public static final String PRESET_COLOR5 = "#ff252525";

    /**
     * There are six hex values, numbered 1 to 6, against eight preset names, numbered 1 to 8,
     * below. NAME7 and NAME8 have no HEX constant with their number, and HEX2 holds the same text
     * as PRESET_COLOR1.
     */
    public static final String PRESET_COLOR_HEX1 = "#fff40021";
    public static final String PRESET_COLOR_HEX2 = "#ff33ffff";
    public static final String PRESET_COLOR_HEX3 = "#ff9fff00";
    public static final String PRESET_COLOR_HEX4 = "#ffff9357";
    public static final String PRESET_COLOR_HEX5 = "#ffbf31f1";
    public static final String PRESET_COLOR_HEX6 = "#fffbfbfb";

    /**
     * The names run in the order Red, Blue, Green, White, Orange, Pink, OG Light, OG Dark. The
     * per-preset blocks below cover only the first six names and use a different order: Red, Blue,
     * Green, Orange, Pink, White.
     */
    public static final String PRESET_COLOR_NAME1 = "Red";
    public static final String PRESET_COLOR_NAME2 = "Blue";
    public static final String PRESET_COLOR_NAME3 = "Green";
    public static final String PRESET_COLOR_NAME4 = "White";
    public static final String PRESET_COLOR_NAME5 = "Orange";
    public static final String PRESET_COLOR_NAME6 = "Pink";
    /**
     * This name contains a space and mixed case, so a match must reproduce the text exactly; it
     * cannot serve directly as a constant stem the way "Red" maps to PRESET_RED_.
     */
    public static final String PRESET_COLOR_NAME7 = "OG Light";
    public static final String PRESET_COLOR_NAME8 = "OG Dark";

    /**
     * These PRESET_ pairs mirror the DEFAULT_ plain and _DARK pairs. They also cover ISS, path,
     * user location, velocity and weather location, which have no KEY_ color constant in this
     * class.
     */
    public static final String PRESET_DATE_COLOR = "#ffffffff";
    public static final String PRESET_DATE_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_DIGITAL_COLOR = "#ffffffff";
    public static final String PRESET_DIGITAL_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_HOUR_GLOW_COLOR = "#ffffffff";
    public static final String PRESET_HOUR_GLOW_COLOR_DARK = "#ffff8633";
    public static final String PRESET_MINUTE_GLOW_COLOR = "#ff959595";
    public static final String PRESET_MINUTE_GLOW_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_BATTERY_COLOR = "#ffffffff";
    public static final String PRESET_BATTERY_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_BATTERY_HAND_COLOR = "#ffdadada";
    public static final String PRESET_BATTERY_HAND_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_BATTERY_PHONE_COLOR = "#ffffffff";
    public static final String PRESET_BATTERY_PHONE_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_BATTERY_PHONE_HAND_COLOR = "#ffdadada";
    public static final String PRESET_BATTERY_PHONE_HAND_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_LOGO_COLOR = "#ff000000";
    public static final String PRESET_LOGO_COLOR_DARK = "#ff3275e0";
    /**
     * This is the only PRESET_ pair whose plain and _DARK values are identical, so whichever
     * variant is chosen yields "#ffffc64c".
     */
    public static final String PRESET_DIAL_CENTER2_COLOR = "#ffffc64c";
    public static final String PRESET_DIAL_CENTER2_COLOR_DARK = "#ffffc64c";
    public static final String PRESET_TICK_COLOR = "#ffdedede";
    public static final String PRESET_TICK_COLOR_DARK = "#ff33a1ff";
    public static final String PRESET_ISS_COLOR = "#ffffffff";
    public static final String PRESET_ISS_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_PATH_COLOR = "#ffffffff";
    public static final String PRESET_PATH_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_USERLOCATION_COLOR = "#ffffffff";
    public static final String PRESET_USERLOCATION_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_VELOCITY_COLOR = "#ffffffff";
    public static final String PRESET_VELOCITY_COLOR_DARK = "#ff33ffff";
    public static final String PRESET_WEATHER_LOCATION_COLOR = "#ffffffff";
    public static final String PRESET_WEATHER_LOCATION_COLOR_DARK = "#ff33ffff";
    /**
     * The weather background preset is grey in the plain variant. This differs from
     * DEFAULT_WEATHER_BACK_COLOR, which is "#ffffffff".
     */
    public static final String PRESET_WEATHER_BACK_COLOR = "#ffc5c5c5";
    public static final String PRESET_WEATHER_BACK_COLOR_DARK = "#ff841d08";
    public static final String PRESET_WEATHER_COLOR = "#ff000000";
    public static final String PRESET_WEATHER_COLOR_DARK = "#ffff502e";
    /**
     * The _DARK value equals DEFAULT_SECOND_COLOR_DARK and PRESET_WHITE_SECONDS, so all three hold
     * "#ffef5c00".
     */
    public static final String PRESET_SECOND_COLOR = "#ffffffff";
    public static final String PRESET_SECOND_COLOR_DARK = "#ffef5c00";
    public static final String PRESET_FORCE_TEXT_COLOR = "#ffdedede";
    public static final String PRESET_FORCE_TEXT_COLOR_DARK = "#ff33ffff";


    // RED
    public final static String PRESET_RED_DIGITALTEXT = "#ffffac34";
    /**
     * Each of the six preset blocks defines the same twenty suffixes in the same order, from
     * DIGITALTEXT to CENTER2CITYLIGHT. A new element therefore needs one constant in every block.
     */
    public final static String PRESET_RED_BATTERYWATCHTEXT = "#ffffac34";
    public final static String PRESET_RED_BATTERYWATCHHAND = "#ffff542e";
    public final static String PRESET_RED_BATTERYPHONETEXT = "#ffffac34";
    /**
     * In all six blocks the phone battery hand equals the watch battery hand, and in this block
     * the phone text equals the watch text too.
     */
    public final static String PRESET_RED_BATTERYPHONEHAND = "#ffff542e";
    /**
     * Red reuses "#ffffac34" for most text-like elements, including ISS, weather location, date,
     * path, user location and velocity, as well as the digital and battery texts.
     */
    public final static String PRESET_RED_ISS = "#ffffac34";
    public final static String PRESET_RED_WEATHERLOCATION = "#ffffac34";
    public final static String PRESET_RED_WEATHERBACK = "#ff902014";
    public final static String PRESET_RED_WEATHERTEXT = "#ffff461f";
    public final static String PRESET_RED_DATETEXT = "#ffffac34";
    public final static String PRESET_RED_PATH = "#ffffac34";
    public final static String PRESET_RED_USERLOCATION = "#ffffac34";
    public final static String PRESET_RED_VELOCITY = "#ffffac34";
    /**
     * In the Red, Blue and Green blocks, SECONDS holds the same value as WEATHERTEXT; in the
     * Orange, Pink and White blocks it does not.
     */
    public final static String PRESET_RED_SECONDS = "#ffff461f";
    public final static String PRESET_RED_TICKNUMBERS = "#ff969696";
    public final static String PRESET_RED_MINUTEGLOW = "#ffff0000";
    public final static String PRESET_RED_HOURGLOW = "#ffffffff";
    public final static String PRESET_RED_LOGOCONTINENTS = "#ffc82d19";
    public final static String PRESET_RED_FORCE = "#ff969696";
    public final static String PRESET_RED_CENTER2CITYLIGHT = "#ffff9b2c";

    // BLUE
    public final static String PRESET_BLUE_DIGITALTEXT = "#ff3eb9ff";
    /**
     * As in Red, Blue gives the digital text, both battery texts and the location-style elements
     * one shared value, "#ff3eb9ff".
     */
    public final static String PRESET_BLUE_BATTERYWATCHTEXT = "#ff3eb9ff";
    public final static String PRESET_BLUE_BATTERYWATCHHAND = "#ffc2ffff";
    public final static String PRESET_BLUE_BATTERYPHONETEXT = "#ff3eb9ff";
    public final static String PRESET_BLUE_BATTERYPHONEHAND = "#ffc2ffff";
    public final static String PRESET_BLUE_ISS = "#ff3eb9ff";
    public final static String PRESET_BLUE_WEATHERLOCATION = "#ff3eb9ff";
    public final static String PRESET_BLUE_WEATHERBACK = "#ff003cb5";
    public final static String PRESET_BLUE_WEATHERTEXT = "#ff2feaee";
    public final static String PRESET_BLUE_DATETEXT = "#ff3eb9ff";
    public final static String PRESET_BLUE_PATH = "#ff3eb9ff";
    public final static String PRESET_BLUE_USERLOCATION = "#ff3eb9ff";
    public final static String PRESET_BLUE_VELOCITY = "#ff3eb9ff";
    public final static String PRESET_BLUE_SECONDS = "#ff2feaee";
    public final static String PRESET_BLUE_TICKNUMBERS = "#ff284ef1";
    public final static String PRESET_BLUE_MINUTEGLOW = "#ff008aff";
    public final static String PRESET_BLUE_HOURGLOW = "#ffffffff";
    public final static String PRESET_BLUE_LOGOCONTINENTS = "#ff0060ff";
    public final static String PRESET_BLUE_FORCE = "#ffffffff";
    public final static String PRESET_BLUE_CENTER2CITYLIGHT = "#ffc8fdff";

    // GREEN
    public final static String PRESET_GREEN_DIGITALTEXT = "#ff5bfff2";
    /**
     * Green departs from the single shared text value used by Red and Blue: both battery texts use
     * "#ffb5c8c4", while the digital text uses "#ff5bfff2".
     */
    public final static String PRESET_GREEN_BATTERYWATCHTEXT = "#ffb5c8c4";
    public final static String PRESET_GREEN_BATTERYWATCHHAND = "#fffab444";
    public final static String PRESET_GREEN_BATTERYPHONETEXT = "#ffb5c8c4";
    public final static String PRESET_GREEN_BATTERYPHONEHAND = "#fffab444";
    public final static String PRESET_GREEN_ISS = "#ff5bfff2";
    public final static String PRESET_GREEN_WEATHERLOCATION = "#ff5bfff2";
    public final static String PRESET_GREEN_WEATHERBACK = "#ff637f00";
    public final static String PRESET_GREEN_WEATHERTEXT = "#ffa7d700";
    public final static String PRESET_GREEN_DATETEXT = "#ff5bfff2";
    public final static String PRESET_GREEN_PATH = "#ff5bfff2";
    public final static String PRESET_GREEN_USERLOCATION = "#ff5bfff2";
    public final static String PRESET_GREEN_VELOCITY = "#ff5bfff2";
    public final static String PRESET_GREEN_SECONDS = "#ffa7d700";
    public final static String PRESET_GREEN_TICKNUMBERS = "#ffb56f33";
    public final static String PRESET_GREEN_MINUTEGLOW = "#ff02e6d7";
    public final static String PRESET_GREEN_HOURGLOW = "#ffa7d700";
    public final static String PRESET_GREEN_LOGOCONTINENTS = "#ff0e8873";
    public final static String PRESET_GREEN_FORCE = "#fffcfdb1";
    public final static String PRESET_GREEN_CENTER2CITYLIGHT = "#fff6f159";

    // ORANGE
    public final static String PRESET_ORANGE_DIGITALTEXT = "#ffff8534";
    /**
     * Orange's battery texts use "#fffab444", the same value as its WEATHERTEXT, while its digital
     * text uses "#ffff8534".
     */
    public final static String PRESET_ORANGE_BATTERYWATCHTEXT = "#fffab444";
    public final static String PRESET_ORANGE_BATTERYWATCHHAND = "#ffff7900";
    public final static String PRESET_ORANGE_BATTERYPHONETEXT = "#fffab444";
    public final static String PRESET_ORANGE_BATTERYPHONEHAND = "#ffff7900";
    public final static String PRESET_ORANGE_ISS = "#ffff8534";
    public final static String PRESET_ORANGE_WEATHERLOCATION = "#ffff8534";
    public final static String PRESET_ORANGE_WEATHERBACK = "#ff692b00";
    public final static String PRESET_ORANGE_WEATHERTEXT = "#fffab444";
    public final static String PRESET_ORANGE_DATETEXT = "#ffff8534";
    public final static String PRESET_ORANGE_PATH = "#ffff8534";
    public final static String PRESET_ORANGE_USERLOCATION = "#ffff8534";
    public final static String PRESET_ORANGE_VELOCITY = "#ffff8534";
    public final static String PRESET_ORANGE_SECONDS = "#ffff7200";
    public final static String PRESET_ORANGE_TICKNUMBERS = "#ffe44424";
    public final static String PRESET_ORANGE_MINUTEGLOW = "#ffe6b64a";
    public final static String PRESET_ORANGE_HOURGLOW = "#ffff7200";
    public final static String PRESET_ORANGE_LOGOCONTINENTS = "#ffe77c38";
    public final static String PRESET_ORANGE_FORCE = "#ffff6000";
    public final static String PRESET_ORANGE_CENTER2CITYLIGHT = "#fff4d5b6";

    // PINK
    public final static String PRESET_PINK_DIGITALTEXT = "#ff31f2f6";
    /**
     * Pink's battery texts ("#ffe98bff") differ from its digital and location texts ("#ff31f2f6").
     */
    public final static String PRESET_PINK_BATTERYWATCHTEXT = "#ffe98bff";
    public final static String PRESET_PINK_BATTERYWATCHHAND = "#ffff00a1";
    public final static String PRESET_PINK_BATTERYPHONETEXT = "#ffe98bff";
    public final static String PRESET_PINK_BATTERYPHONEHAND = "#ffff00a1";
    public final static String PRESET_PINK_ISS = "#ff31f2f6";
    public final static String PRESET_PINK_WEATHERLOCATION = "#ff31f2f6";
    public final static String PRESET_PINK_WEATHERBACK = "#ff7a0048";
    public final static String PRESET_PINK_WEATHERTEXT = "#ffff0096";
    public final static String PRESET_PINK_DATETEXT = "#ff31f2f6";
    public final static String PRESET_PINK_PATH = "#ff31f2f6";
    public final static String PRESET_PINK_USERLOCATION = "#ff31f2f6";
    public final static String PRESET_PINK_VELOCITY = "#ff31f2f6";
    public final static String PRESET_PINK_SECONDS = "#fff7deff";
    public final static String PRESET_PINK_TICKNUMBERS = "#ff4972c4";
    public final static String PRESET_PINK_MINUTEGLOW = "#ffc67bff";
    public final static String PRESET_PINK_HOURGLOW = "#ff29c9cc";
    public final static String PRESET_PINK_LOGOCONTINENTS = "#ffdd40cb";
    public final static String PRESET_PINK_FORCE = "#ff496ebe";
    public final static String PRESET_PINK_CENTER2CITYLIGHT = "#fffbe8ff";

    // WHITE
    public final static String PRESET_WHITE_DIGITALTEXT = "#ffc1c1c1";
    public final static String PRESET_WHITE_BATTERYWATCHTEXT = "#ffffffff";
    public final static String PRESET_WHITE_BATTERYWATCHHAND = "#ffffffff";
    /**
     * White is the only block where the phone battery text differs from the watch battery text:
     * "#ffc1c1c1" against "#ffffffff".
     */
    public final static String PRESET_WHITE_BATTERYPHONETEXT = "#ffc1c1c1";
    public final static String PRESET_WHITE_BATTERYPHONEHAND = "#ffffffff";
    public final static String PRESET_WHITE_ISS = "#ffc1c1c1";
    public final static String PRESET_WHITE_WEATHERLOCATION = "#ffc1c1c1";
    public final static String PRESET_WHITE_WEATHERBACK = "#ff9b9b9b";
    public final static String PRESET_WHITE_WEATHERTEXT = "#ffffffff";
    public final static String PRESET_WHITE_DATETEXT = "#ffffffff";
    public final static String PRESET_WHITE_PATH = "#ffc1c1c1";
    public final static String PRESET_WHITE_USERLOCATION = "#ffc1c1c1";
    public final static String PRESET_WHITE_VELOCITY = "#ffc1c1c1";
    /**
     * White's SECONDS value equals DEFAULT_SECOND_COLOR_DARK and PRESET_SECOND_COLOR_DARK.
     */
    public final static String PRESET_WHITE_SECONDS = "#ffef5c00";
    public final static String PRESET_WHITE_TICKNUMBERS = "#ffebebeb";
    public final static String PRESET_WHITE_MINUTEGLOW = "#ffa4a4a4";
    public final static String PRESET_WHITE_HOURGLOW = "#ffffffff";
    public final static String PRESET_WHITE_LOGOCONTINENTS = "#ffa3a3a3";
    public final static String PRESET_WHITE_FORCE = "#ffdfdfdf";
    public final static String PRESET_WHITE_CENTER2CITYLIGHT = "#ffffe2a3";

    // Listening keys
    public static final String KEY_FORCE_TEXT = "FORCE_TEXT";
    /**
     * These keys sit apart from the config keys above but share the same namespace of plain
     * strings. "FORCE_TEXT_INFO" extends KEY_FORCE_TEXT's text, so only exact matching keeps the
     * two apart.
     */
    public static final String KEY_FORCE_TEXT_INFO = "FORCE_TEXT_INFO";
    /**
     * "COLOR" and "COLOR1" to "COLOR5" differ from the KEY_P_COLOR texts only by the "P_" prefix.
     */
    public static final String KEY_COLOR = "COLOR";
    public static final String KEY_COLOR1 = "COLOR1";
    public static final String KEY_COLOR2 = "COLOR2";
    public static final String KEY_COLOR3 = "COLOR3";
    public static final String KEY_COLOR4 = "COLOR4";
    public static final String KEY_COLOR5 = "COLOR5";
    // Listening Paths
    public static final String PATH_WITH_FEATURE = "/watch_face_config/Analog";
    /**
     * Four of the six paths start with "/watch_face_config/", while the two Require paths do not.
     * Any check by that prefix therefore separates the info paths from the Require paths.
     */
    public static final String PATH_WEATHER_INFO = "/watch_face_config/WeatherInfo";
    /**
     * The Require paths use their own top segments, "/WeatherService" and "/ForceText", and each
     * pairs by name with an info path: weather with PATH_WEATHER_INFO and force text with
     * PATH_FORCE_TEXT_INFO.
     */
    public static final String PATH_WEATHER_REQUIRE = "/WeatherService/Require";
    public static final String PATH_BATTERY_INFO = "/watch_face_config/Battery";
    public static final String PATH_FORCE_TEXT_INFO = "/watch_face_config/ForceTextInfo";
    public static final String PATH_FORCE_TEXT_REQUIRE = "/ForceText/Require";
    // Listening Weather Keys
    public static final String KEY_WEATHER_SUNRISE = "Sunrise";
    /**
     * The weather keys use mixed case, unlike the upper-case config keys, and "Update_Time"
     * contains an underscore; matching is exact, so the case must be kept.
     */
    public static final String KEY_WEATHER_SUNSET = "Sunset";
    public static final String KEY_WEATHER_TEMPERATURE = "Temperature";
    public static final String KEY_WEATHER_CONDITION = "Condition";
    public static final String KEY_WEATHER_UPDATE_TIME = "Update_Time";
    // Text boxes
    public static final String TXT_FORCE_TEXT_LAST = "FORCE_TEXT_PULL_LAST";
    /**
     * Each TXT_ key has a DEFAULT_ fallback below, and all three fallbacks hold the same text,
     * "Unknown".
     */
    public static final String TXT_WEATHER_LOCATION = "WEATHER_LOCATION";
    public static final String TXT_WEATHER_LAST = "WEATHER_LAST";
    public static final String DEFAULT_FORCE_TEXT_LAST = "Unknown";
    public static final String DEFAULT_WEATHER_LOCATION = "Unknown";
    public static final String DEFAULT_WEATHER_LAST = "Unknown";
    /**
     * The value is kept as text, so any numeric use needs an explicit parse; as a String it
     * compares by text, not by number.
     */
    public final static String DEFAULT_FORCE_TEXT = "12";
    // Various Strings
    public final static String AWAKE_TIME_5 = "5 Seconds";
    /**
     * The constant names follow the leading number in the text, not a common unit. AWAKE_TIME_1 is
     * "1 Minute", which is 60 seconds and therefore longer than AWAKE_TIME_30.
     */
    public final static String AWAKE_TIME_10 = "10 Seconds";
    public final static String AWAKE_TIME_15 = "15 Seconds";
    public final static String AWAKE_TIME_20 = "20 Seconds";
    public final static String AWAKE_TIME_30 = "30 Seconds";
    public final static String AWAKE_TIME_1 = "1 Minute";
    public final static String BATTERY_OPTION_WATCH = "Watch";
    public final static String BATTERY_OPTION_PHONE = "Phone";
    /**
     * GOOGLE_POS_MIDDLE and STATUS_POS_MIDDLE hold the same literal, as do the two BOTTOM
     * constants, so a value from one option set also equals the matching constant of the other.
     */
    public final static String GOOGLE_POS_MIDDLE = "Middle";
    public final static String GOOGLE_POS_BOTTOM = "Bottom";
    public final static String STATUS_POS_MIDDLE = "Middle";
    public final static String STATUS_POS_BOTTOM = "Bottom";
    /**
     * "Energy Saver" contains a space, and these labels are compared as exact text.
     */
    public static final String AMBIENT_MODE_COLOR = "Color";
    public static final String AMBIENT_MODE_MONO = "Monochrome";
    public static final String AMBIENT_MODE_ENERGY = "Energy Saver";
    /**
     * "Day" here and DEFAULT_DAYNIGHT's "Night" are the two day/night texts in this class.
     */
    public static final String DAYNIGHT_DAY = "Day";
    /**
     * The numeric suffixes do not sort by duration. In minutes, _10 is 10, _30 is 30, _1 is 60 and
     * _3 is 180, so ordering these options by name gives neither the shortest nor the longest
     * first.
     */
    public final static String WEATHER_INTERVAL_1 = "Every 1 Hour";
    public final static String WEATHER_INTERVAL_3 = "Every 3 Hours";
    public final static String WEATHER_INTERVAL_10 = "Every 10 Min";
    public final static String WEATHER_INTERVAL_30 = "Every 30 Min";
}
