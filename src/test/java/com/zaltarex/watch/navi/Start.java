/*
 * Renders every program of the project under Robolectric, started as a phone and watch would start
 * them, and writes a PNG of each to target/start. It starts the stub HTTP servers, fakes a battery
 * and a known place, and creates the three phone services. It then resolves the watch face service
 * from the manifest and draws it in interactive and ambient modes. The companion and watch
 * configuration actions come from the face's metadata, and open checks that the manifest routes
 * each intent to the activity before drawing it. The servers are stopped in finally even when a
 * step throws.
 */
package com.zaltarex.watch.navi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, not a test: plays the host (phone and watch) for every program of the project, the
 * way the Wear system and the Wear app start them, and saves a picture of what each shows under
 * target/start/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final String PEER_ID = "android.support.wearable.watchface.extra.PEER_ID";
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        StubServers servers = StubServers.start(0).useAsHttpProxy();
        try {
            // The phone: a battery, a last known place (Tokyo), and its listener services.
            FaceHost.battery(85, 100);
            // The permissions are granted before the last known place is set, so code that checks
            // them can read the location.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Location tokyo = new Location(LocationManager.NETWORK_PROVIDER);
            tokyo.setLatitude(35.68);
            tokyo.setLongitude(139.65);
            shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                    .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, tokyo);
            // Created but not started: each service then answers watch messages, as in the tests.
            Robolectric.buildService(WeatherService.class).create();
            Robolectric.buildService(ForceTextService.class).create();
            Robolectric.buildService(BatteryService.class).create();
            System.out.println("START phone services: WeatherService, ForceTextService, BatteryService"
                    + " (weather and feed from the stand-in on 127.0.0.1:" + servers.getPort() + ")");

            // The watch: the face the manifest declares, on a 400 px round screen.
            Intent faceIntent = new Intent("android.service.wallpaper.WallpaperService")
                    .addCategory("com.google.android.wearable.watchface.category.WATCH_FACE")
                    .setPackage(app.getPackageName());
            // resolveService returns null when no service matches, so this line fails if the
            // manifest does not declare the face with this action and category.
            ServiceInfo face = app.getPackageManager()
                    .resolveService(faceIntent, PackageManager.GET_META_DATA).serviceInfo;
            FaceHost host = new FaceHost(400);
            host.start(true);
            // Waits until mTemperature no longer holds Integer.MAX_VALUE, which marks a weather
            // reading reaching the face. After at most 100 rounds of 50 ms, about five seconds,
            // the face is drawn either way.
            for (int i = 0; i < 100 && host.engine.mTemperature == Integer.MAX_VALUE; i++) {
                Thread.sleep(50);
                FaceHost.idle();
            }
            host.draw();
            save(host.bitmap, "face.png", face.name + " (interactive)");
            // Ambient mode redraws into the same bitmap, so the interactive picture has to be
            // saved first.
            host.engine.onAmbientModeChanged(true);
            FaceHost.idle();
            save(host.bitmap, "face-ambient.png", face.name + " (ambient)");

            // The phone's Wear app opens the companion screens the face names.
            String companion = face.metaData.getString(
                    "com.google.android.wearable.watchface.companionConfigurationAction");
            // The action is taken from the face's metadata, so a renamed action in the manifest is
            // exercised here too.
            Intent companionIntent = new Intent(companion)
                    .addCategory("com.google.android.wearable.watchface.category.COMPANION_CONFIGURATION")
                    .putExtra(PEER_ID, Wearable.LOCAL_NODE_ID);
            open(AnalogCompanionActivity.class, companionIntent, "companion.png");
            // Both companion screens are expected to answer the same intent.
            open(AnalogWatchFaceCompanionConfigActivity.class, companionIntent, "companion-old.png");

            // The watch opens the face's own settings.
            String wearable = face.metaData.getString(
                    "com.google.android.wearable.watchface.wearableConfigurationAction");
            // A 200 dp square configuration, so the watch settings lay out at watch size.
            RuntimeEnvironment.setQualifiers("w200dp-h200dp");
            open(AnalogWatchFaceConfigActivity.class, new Intent(wearable)
                    .addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION"),
                    "watch-config.png");
        } finally {
            servers.stop();
        }
    }

    /** Opens the activity the intent resolves to, as its caller would, and saves its screen. */
    private void open(Class<? extends Activity> activity, Intent intent, String file) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        boolean declared = false;
        for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
            // All matches are scanned because more than one activity can answer one intent.
            declared |= info.activityInfo.name.equals(activity.getName());
        }
        if (!declared) {
            throw new IllegalStateException(activity.getName() + " does not answer " + intent);
        }
        // Made explicit so the named activity opens even when several answer.
        intent = new Intent(intent).setComponent(new ComponentName(app, activity));
        Activity shown = Robolectric.buildActivity(activity, intent).setup().get();
        // Runs pending layout and posted work so the decor view has its final size before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        save(bitmap, file, activity.getName());
    }

    private void save(Bitmap bitmap, String file, String program) throws IOException {
        File png = new File(out, file);
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless; the quality argument has no effect for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START " + program + ": " + png.getPath());
    }
}
