/*
 * Checks the phone-side service that fetches the newest feed post and forwards it to the watch. It
 * covers two ways in: the companion screen's service switch, which starts the service, and a
 * watch's request message on REQUIRE. Each test runs against the stub HTTP servers started in
 * setUp, and a WatchProbe records what the service sends on INFO. The service finishes its work
 * off the test thread, so the tests poll with await before asserting. tearDown stops the server
 * and puts back the proxy properties.
 */
package com.zaltarex.watch.navi;

import static com.zaltarex.watch.navi.FaceHost.idle;
import static com.zaltarex.watch.navi.WatchProbe.finished;
import static com.zaltarex.watch.navi.WatchProbe.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.common.PrefHelper;
import com.zaltarex.watch.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ForceTextServiceTest {

    private static final String INFO = "/watch_face_config/ForceTextInfo";
    private static final String REQUIRE = "/ForceText/Require";
    /** The newest "trend" post of stubs/server/data/posts.csv, without its <p> tags. */
    private static final String NEWEST = "Longest day of the year, make it count.";

    private StubServers server;
    private WatchProbe probe;
    private Context app;
    /**
     * Read when the test object is built, before setUp or the test body touches them, so these are
     * the values the JVM had beforehand.
     */
    private final String[] proxy = {System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};

    @Before
    public void setUp() throws IOException {
        server = StubServers.start(0).useAsHttpProxy();
        app = RuntimeEnvironment.getApplication();
        probe = new WatchProbe();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        restore("http.proxyHost", proxy[0]);
        restore("http.proxyPort", proxy[1]);
    }

    /**
     * System.setProperty rejects a null value, so a key that was unset beforehand is cleared
     * instead.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Test
    public void forceServiceSwitchShowsTickerAndSendsNewestPost() throws Exception {
        Intent open = new Intent().putExtra("android.support.wearable.watchface.extra.PEER_ID",
                Wearable.LOCAL_NODE_ID);
        AnalogCompanionActivity activity =
                Robolectric.buildActivity(AnalogCompanionActivity.class, open).setup().get();
        idle();
        View ticker = activity.findViewById(R.id.force_ticker_group);
        assertEquals(View.GONE, ticker.getVisibility());

        SwitchCompat service = (SwitchCompat) activity.findViewById(R.id.sw_force_service_enable);
        service.setPressed(true);
        service.toggle();
        service.setPressed(false);
        // The ticker group shows as soon as the switch turns on, before the service has run.
        assertEquals(View.VISIBLE, ticker.getVisibility());
        // Robolectric records a started service instead of running it, so the test builds and
        // starts the service itself from this recorded intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForceTextService.class.getName(), start.getComponent().getClassName());
        assertEquals("AnalogCompanionActivity", start.getAction());
        assertEquals(Wearable.LOCAL_NODE_ID, start.getStringExtra("PeerId"));

        Robolectric.buildService(ForceTextService.class, start).create().startCommand(0, 1);
        // The fetch completes asynchronously; this polls until the probe has recorded an INFO
        // message.
        await(() -> probe.last(INFO) != null);

        assertEquals(Collections.singletonList(NEWEST), probe.last(INFO).getStringArrayList("FORCE_TEXT_INFO"));
        assertEquals(Collections.singletonList(NEWEST), PrefHelper.getConfigForceTextArray(app));
        String last = PrefHelper.getConfigForceTextLast(app);
        // The stored time is in Date.toString's pattern in US English, and it must lie within a
        // minute of now.
        long when = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(last).getTime();
        assertTrue(last, Math.abs(System.currentTimeMillis() - when) < 60_000);
        // count=1 in the query asks the feed for a single post.
        assertTrue(server.getRequests().toString(), server.getRequests().contains(
                "GET http://www.trend-feed.example/?json=get_category_posts&slug=trend&count=1"));
    }

    @Test
    public void watchRequestIsAnsweredAndAFeedOutageKeepsTheStoredText() {
        // Built without an intent, so only a watch's REQUIRE message can set it to work.
        ForceTextService service = Robolectric.buildService(ForceTextService.class).create().get();

        probe.send(REQUIRE, null);
        await(() -> probe.last(INFO) != null);
        assertEquals(Arrays.asList(NEWEST), probe.last(INFO).getStringArrayList("FORCE_TEXT_INFO"));
        // Kept so the test can show later that a failed fetch leaves the stored time untouched.
        String stored = PrefHelper.getConfigForceTextLast(app);

        // The feed goes down: its address stops answering.
        int port = server.getPort();
        server.stop();
        server = null;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        probe.send(REQUIRE, null);
        // Also waiting for service.task to finish ensures no late write from the failed fetch can
        // slip in after the preference checks below.
        await(() -> probe.count(INFO) == 2 && finished(service.task));

        // A failed fetch still answers the watch, with an empty map, while the stored list and
        // time stay as they were.
        assertTrue(probe.last(INFO).keySet().isEmpty());
        assertEquals(Arrays.asList(NEWEST), PrefHelper.getConfigForceTextArray(app));
        assertEquals(stored, PrefHelper.getConfigForceTextLast(app));
    }
}
