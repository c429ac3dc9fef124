package com.zaltarex.watch.navi.weather.openweather;

import android.util.Log;

import com.zaltarex.watch.navi.weather.IWeatherApi;
import com.zaltarex.watch.navi.weather.WeatherInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenWeatherMap current weather (http://api.openweathermap.org/data/2.5/weather), asked in
 * imperial units. The API key is read from the "openweather.appid" system property on every
 * call and is sent as "appid" only when set; there is no built-in key.
 */
public class OpenWeatherApi implements IWeatherApi {

    private static final String TAG = "OpenWeatherApi";
    private static final String URL_FORMAT =
            "http://api.openweathermap.org/data/2.5/weather?lat=%s&lon=%s&units=imperial";
    public static final String APPID_PROPERTY = "openweather.appid";

    @Override
    public WeatherInfo getCurrentWeatherInfo(double lat, double lon) throws IOException, JSONException {
        // Plain decimals, never the exponent form Double.toString uses near zero.
        String weatherURL = String.format(URL_FORMAT,
                BigDecimal.valueOf(lat).toPlainString(), BigDecimal.valueOf(lon).toPlainString());
        Log.d(TAG, "URL=" + weatherURL);
        String appId = System.getProperty(APPID_PROPERTY);
        if (appId != null && !appId.isEmpty())
            weatherURL += "&appid=" + appId;

        HttpURLConnection conn = (HttpURLConnection) new URL(weatherURL).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            conn.connect();

            // An HTTP error status (e.g. 401 without a valid key) throws IOException here.
            InputStream responseStream = conn.getInputStream();
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder responseStrBuilder = new StringBuilder();
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null)
                responseStrBuilder.append(inputStr);
            streamReader.close();

            JSONObject jsonObject = new JSONObject(responseStrBuilder.toString());
            String group = jsonObject.getJSONArray("weather").getJSONObject(0).getString("main");
            int temperature = (int) Math.round(jsonObject.getJSONObject("main").getDouble("temp"));
            JSONObject sys = jsonObject.getJSONObject("sys");
            WeatherInfo info = new WeatherInfo(toCondition(group), temperature,
                    sys.getLong("sunrise"), sys.getLong("sunset"), jsonObject.optString("name", ""));
            Log.d(TAG, info.toString());
            return info;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Maps OpenWeatherMap's condition group to the face's icon names. Groups without their own
     * icon (Mist, Fog, Haze, Smoke, Dust, ...) show as fog.
     */
    static String toCondition(String group) {
        switch (group) {
            case "Clear":
                return "clear";
            case "Clouds":
                return "cloudy";
            case "Rain":
            case "Drizzle":
                return "rain";
            case "Thunderstorm":
                return "storm";
            case "Snow":
                return "snow";
            default:
                return "fog";
        }
    }
}
