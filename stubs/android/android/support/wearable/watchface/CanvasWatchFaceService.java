// Stand-in for the wearable support library's CanvasWatchFaceService, which is not available
// to this build. Written from what AnalogWatchFaceService calls. The Wear system that binds the
// service and hands it a surface (the "host") is not modelled here: tests and start programs call
// the Engine hooks themselves.
package android.support.wearable.watchface;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

public abstract class CanvasWatchFaceService extends Service {

    /** Bundle key (boolean) passed to onPropertiesChanged: the screen has low-bit ambient mode. */
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    /** Bundle key (boolean) passed to onPropertiesChanged: the screen needs burn-in protection. */
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    /** Interruption filter value for "no interruptions", as in NotificationManager. */
    public static final int INTERRUPTION_FILTER_NONE = NotificationManager.INTERRUPTION_FILTER_NONE;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Returns the engine that draws this face. */
    public abstract Engine onCreateEngine();

    /**
     * One watch face instance. The host calls the on* hooks; invalidate() draws a frame on the
     * main looper into the SurfaceHolder given to onCreate.
     */
    public class Engine {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private final Runnable mDrawFrame = new Runnable() {
            @Override
            public void run() {
                mDrawPending = false;
                drawFrame();
            }
        };
        private SurfaceHolder mHolder;
        private boolean mDrawPending;
        private boolean mVisible;
        private boolean mAmbient;

        public void onCreate(SurfaceHolder holder) {
            mHolder = holder;
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            mAmbient = inAmbientMode;
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
        }

        public void onDestroy() {
            mMainHandler.removeCallbacks(mDrawFrame);
            mDrawPending = false;
            mHolder = null;
        }

        /** Draws the face into canvas; bounds is the surface frame. */
        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public boolean isVisible() {
            return mVisible;
        }

        public boolean isInAmbientMode() {
            return mAmbient;
        }

        /**
         * Asks for a new frame. Calls made before the frame runs share one draw, which is posted
         * to the main looper. Nothing is drawn while there is no SurfaceHolder.
         */
        public void invalidate() {
            if (mHolder == null || mDrawPending) {
                return;
            }
            mDrawPending = true;
            mMainHandler.post(mDrawFrame);
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
        }

        private void drawFrame() {
            SurfaceHolder holder = mHolder;
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
