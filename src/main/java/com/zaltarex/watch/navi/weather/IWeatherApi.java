package com.zaltarex.watch.navi.weather;

import org.json.JSONException;

import java.io.IOException;

/**
 * Weather backend used by WeatherService. AppModule chooses the implementation.
 */
public interface IWeatherApi {

    /**
     * Fetches the current weather at the given position. Throws when there is no answer or the
     * answer can't be read.
     */
    WeatherInfo getCurrentWeatherInfo(double lat, double lon) throws IOException, JSONException;
}
