package com.zaltarex.watch.navi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Wear system's part for the watch face under Robolectric: creates AnalogWatchFaceService
 * and its engine, hands the engine a Bitmap-backed surface and the window insets, makes it visible,
 * and records the rotations and texts of the last frame drawn.
 */
public class FaceHost implements SurfaceHolder {

    public final Bitmap bitmap;
    public final List<Float> rotations = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public AnalogWatchFaceService.Engine engine;

    public FaceHost(int size) {
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    /** Gives the device the sticky battery broadcast a real one always has. */
    public static void battery(int level, int scale) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale));
    }

    /** Binds the face, connects it and lets it draw its first frame. */
    public AnalogWatchFaceService.Engine start(boolean round) {
        if (RuntimeEnvironment.getApplication().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) == null) {
            battery(85, 100);
        }
        create(round);
        engine.onVisibilityChanged(true);
        idle();
        return engine;
    }

    /** Binds the face and hands it its surface, insets and properties; it is not yet visible. */
    public AnalogWatchFaceService.Engine create(boolean round) {
        AnalogWatchFaceService service = Robolectric.setupService(AnalogWatchFaceService.class);
        engine = (AnalogWatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(this);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        engine.onPropertiesChanged(new Bundle());
        idle();
        return engine;
    }

    /** Asks the face for a frame and returns once it is drawn. */
    public void draw() {
        engine.invalidate();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public Canvas lockCanvas() {
        rotations.clear();
        texts.clear();
        bitmap.eraseColor(0);
        return new Canvas(bitmap) {
            @Override
            public void rotate(float degrees) {
                rotations.add(degrees);
                super.rotate(degrees);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }
}
