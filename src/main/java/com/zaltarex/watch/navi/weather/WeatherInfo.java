package com.zaltarex.watch.navi.weather;

/**
 * Current weather as the watch face shows it. The condition is one of the face's icon names
 * (clear, cloudy, rain, storm, snow, fog), the temperature is in whole degrees Fahrenheit, and
 * sunrise and sunset are epoch seconds.
 */
public class WeatherInfo {

    private final String condition;
    private final int temperature;
    private final long sunrise;
    private final long sunset;
    private final String cityName;

    public WeatherInfo(String condition, int temperature, long sunrise, long sunset, String cityName) {
        this.condition = condition;
        this.temperature = temperature;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.cityName = cityName;
    }

    public String getCondition() {
        return condition;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return "WeatherInfo{" + condition + ", " + temperature + "F, sunrise=" + sunrise
                + ", sunset=" + sunset + ", " + cityName + "}";
    }
}
