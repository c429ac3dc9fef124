package com.zaltarex.watch.navi;

/**
 * Temperature conversions, rounded to the nearest whole degree.
 */
public class ConverterUtil {

    public static int convertFahrenheitToCelsius(int fahrenheit) {
        return Math.round((fahrenheit - 32) * 5 / 9f);
    }

    public static int convertCelsiusToFahrenheit(int celsius) {
        return Math.round(celsius * 9 / 5f + 32);
    }
}
