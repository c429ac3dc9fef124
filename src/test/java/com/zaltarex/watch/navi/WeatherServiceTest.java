/*
 * Robolectric tests of the weather path from location to watch face. Location fixes are simulated
 * through the LocationManager shadow, and weather lookups go through a stub HTTP proxy. A
 * WatchProbe listening on the Wear message API records the weather DataMaps sent on the info path.
 * Each test creates a WeatherService and triggers it in one of four ways: the companion page's
 * refresh button, a FaceHost start, a Require message from the probe, or a direct OpenWeatherApi
 * call. It then polls with await, because the service's background task takes real time.
 */
package com.zaltarex.watch.navi;

import static com.zaltarex.watch.navi.FaceHost.idle;
import static com.zaltarex.watch.navi.WatchProbe.finished;
import static com.zaltarex.watch.navi.WatchProbe.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.common.PrefHelper;
import com.zaltarex.watch.navi.weather.WeatherInfo;
import com.zaltarex.watch.navi.weather.openweather.OpenWeatherApi;
import com.zaltarex.watch.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

    /**
     * Path the weather reply is sent on; REQUIRE is the path the watch side uses to ask for
     * weather.
     */
    private static final String INFO = "/watch_face_config/WeatherInfo";
    private static final String REQUIRE = "/WeatherService/Require";

    private StubServers server;
    private WatchProbe probe;
    private Context app;

    @Before
    public void setUp() throws IOException {
        // Routes HTTP through the stub server so every weather request gets a canned reply and is
        // logged for the checks in the OpenWeather test; tearDown stops it.
        server = StubServers.start(0).useAsHttpProxy();
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the service may read the fixes that fix()
        // simulates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The probe registers its message listener here, before any test sends or expects a
        // message.
        probe = new WatchProbe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void manualRefreshSendsWeatherToWatchAndPageShowsIt() throws Exception {
        // The fix must exist before the service runs, since the reply is built from the last known
        // location.
        fix(LocationManager.NETWORK_PROVIDER, 35.68, 139.65); // Tokyo
        Intent open = new Intent().putExtra("android.support.wearable.watchface.extra.PEER_ID",
                Wearable.LOCAL_NODE_ID);
        ActivityController<AnalogCompanionActivity> controller =
                Robolectric.buildActivity(AnalogCompanionActivity.class, open).setup();
        idle();

        controller.get().findViewById(R.id.manual_weather_refresh).performClick();
        assertEquals("You've Been Refreshed!", ShadowToast.getTextOfLatestToast());
        // Under Robolectric the click only records the start request, so the test takes that
        // intent and starts the service itself below.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WeatherService.class.getName(), start.getComponent().getClassName());
        assertEquals("AnalogCompanionActivity", start.getAction());
        assertEquals(Wearable.LOCAL_NODE_ID, start.getStringExtra("PeerId"));

        Robolectric.buildService(WeatherService.class, start).create().startCommand(0, 1);
        // Polls rather than asserting at once, because the weather arrives from a background task.
        await(() -> probe.last(INFO) != null);
        DataMap weather = probe.last(INFO);
        assertEquals("clear", weather.getString("Condition"));
        assertEquals(80, weather.getInt("Temperature"));

        // The general page reads the last update and place when it is (re)created.
        controller.recreate();
        idle();
        AnalogCompanionActivity page = controller.get();
        assertEquals("Tokyo", ((TextView) page.findViewById(R.id.txt_weather_location)).getText().toString());
        String last = ((TextView) page.findViewById(R.id.txt_weather_last_update)).getText().toString();
        // The pattern matches Date.toString output; the time must be within a minute of now.
        long when = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(last).getTime();
        assertTrue(last, Math.abs(System.currentTimeMillis() - when) < 60_000);
    }

    @Test
    public void faceRequestIsAnsweredAndDrawnInCelsius() {
        // The stub reports 80 F here, so Celsius gives (80 - 32) * 5 / 9 = 26.67, which the face
        // rounds to 27.
        fix(LocationManager.NETWORK_PROVIDER, 35.68, 139.65); // Tokyo, 80 F
        DataMap config = new DataMap();
        config.putString("TEMP_SCALE", "Celsius");
        // Stores the config data item holding TEMP_SCALE before the face starts.
        AnalogWatchFaceUtil.putConfigDataItem(probe.client, config);
        idle();
        Robolectric.buildService(WeatherService.class).create();

        FaceHost host = new FaceHost(320);
        host.start(true); // connects and sends /WeatherService/Require
        await(() -> probe.last(INFO) != null);
        // The extra idle lets the face handle the reply before the frame is drawn.
        idle();
        host.draw();

        assertTrue(host.texts.toString(), host.texts.contains("27"));
        assertTrue(host.texts.toString(), host.texts.contains("\u00B0C"));
    }

    @Test
    public void gpsSettingUsesTheGpsFix() {
        // Both providers have fixes, so only the GPS setting explains getting Miami's storm and 85
        // rather than London's weather.
        fix(LocationManager.NETWORK_PROVIDER, 51.5, -0.13); // London
        fix(LocationManager.GPS_PROVIDER, 25.76, -80.19);   // Miami
        PrefHelper.setConfigWeatherGPS(app, "GPS");
        Robolectric.buildService(WeatherService.class).create();

        probe.send(REQUIRE, null);
        await(() -> probe.last(INFO) != null);

        DataMap weather = probe.last(INFO);
        assertEquals("storm", weather.getString("Condition"));
        assertEquals(85, weather.getInt("Temperature"));
    }

    @Test
    public void withoutLocationAnEmptyMapIsSentAndTheNextRequestRunsAgain() {
        // No fix is simulated, so the service has no location to look up.
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();

        probe.send(REQUIRE, null);
        await(() -> probe.last(INFO) != null);
        assertTrue(probe.last(INFO).keySet().isEmpty());
        assertEquals("Unknown", PrefHelper.getConfigWeatherLast(app));
        assertEquals("Unknown", PrefHelper.getConfigWeatherLocation(app));

        // The finished task is replaced by a new one.
        fix(LocationManager.NETWORK_PROVIDER, -33.87, 151.21); // Sydney
        probe.send(REQUIRE, null);
        // Waiting for a second message and a finished task shows that a fresh task ran after the
        // first one had ended.
        await(() -> probe.count(INFO) == 2 && finished(service.task));
        assertEquals("cloudy", probe.last(INFO).getString("Condition"));
    }

    @Test
    public void requestsWhileATaskRunsGetOneAnswer() {
        fix(LocationManager.NETWORK_PROVIDER, 35.68, 139.65);
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();

        // Two requests arrive before any idle, while the first task is still pending, and they
        // must produce a single reply.
        probe.send(REQUIRE, null);
        probe.send(REQUIRE, null);
        await(() -> finished(service.task)
                && probe.last(INFO) != null);
        idle();

        assertEquals(1, probe.count(INFO));
    }

    @Test
    public void openWeatherReplyBecomesFaceConditionAndFahrenheit() throws Exception {
        OpenWeatherApi api = new OpenWeatherApi();

        WeatherInfo sydney = api.getCurrentWeatherInfo(-33.87, 151.21);
        assertEquals("cloudy", sydney.getCondition());
        assertEquals(60, sydney.getTemperature());
        // Sunrise and sunset are compared as the plain epoch-second values parsed from the reply.
        assertEquals(1718917269L, sydney.getSunrise());
        assertEquals(1718952895L, sydney.getSunset());
        assertEquals("Sydney", sydney.getCityName());

        // Groups sharing an icon, the fog fallback, and rounding to the nearest degree.
        WeatherInfo london = api.getCurrentWeatherInfo(51.5, -0.13);
        assertEquals("rain", london.getCondition()); // Drizzle
        // 57.56 F rounds to the nearest degree, 58, rather than being truncated to 57.
        assertEquals(58, london.getTemperature());   // 57.56 F
        assertEquals("fog", api.getCurrentWeatherInfo(37.77, -122.42).getCondition()); // Mist
        assertEquals("snow", api.getCurrentWeatherInfo(-54.8, -68.3).getCondition());

        // Asked in imperial units with plain decimals, without a key unless one is configured.
        List<String> requests = server.getRequests();
        String first = requests.get(0);
        assertTrue(first, first.startsWith("GET http://api.openweathermap.org/data/2.5/weather?"));
        assertTrue(first, first.contains("units=imperial"));
        assertFalse(first, first.contains("appid"));
        // Double.toString would print 0.00001 as 1.0E-5, so this checks that the query uses plain
        // decimals.
        api.getCurrentWeatherInfo(0.00001, -0.00002);
        String small = server.getRequests().get(requests.size());
        assertFalse(small, small.contains("E-"));
        // The key property is cleared in finally so that later requests and tests are sent without
        // an appid.
        System.setProperty(OpenWeatherApi.APPID_PROPERTY, "k123");
        try {
            api.getCurrentWeatherInfo(-33.87, 151.21);
        } finally {
            System.clearProperty(OpenWeatherApi.APPID_PROPERTY);
        }
        assertTrue(server.getRequests().get(requests.size() + 1).endsWith("&appid=k123"));

        // An error status is no weather.
        try {
            // The stub answers this out-of-range latitude with a 400 status, which must surface as
            // an IOException.
            api.getCurrentWeatherInfo(95, 0);
            fail("a 400 reply must throw");
        } catch (IOException expected) {
        }
    }

    /**
     * Enables the provider and simulates a fix stamped with the current time, so the service sees
     * it as the latest location.
     */
    private void fix(String provider, double lat, double lon) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(provider, true);
        shadowOf(lm).simulateLocation(location);
    }
}
