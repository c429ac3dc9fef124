/*
 * Draws an analog watch face from themed bitmaps and keeps it current from the wearable data
 * layer. The system creates an Engine, whose handler redraws once per tick or sweep step while the
 * face is visible and interactive, and once a minute through onTimeTick otherwise. Configuration
 * DataMaps come from the stored config data item at connect time, from later data item changes and
 * from any message. All three go through updateUiForConfigDataMap, which writes the option strings
 * that onDraw reads on every frame. Setters that swap a source image clear mDialScaled, so the
 * next onDraw rescales every bitmap. Battery broadcasts feed BatteryWrapper, and weather requests
 * go to every connected node, with the replies arriving as messages.
 */
package com.zaltarex.watch.navi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.navi.ui.BatteryBack;
import com.zaltarex.watch.navi.ui.BatteryGauge;
import com.zaltarex.watch.navi.ui.BatteryHand;
import com.zaltarex.watch.navi.ui.Brand;
import com.zaltarex.watch.navi.ui.DateBack;
import com.zaltarex.watch.navi.ui.Dial;
import com.zaltarex.watch.navi.ui.DialTicks;
import com.zaltarex.watch.navi.ui.HourHand;
import com.zaltarex.watch.navi.ui.Logo;
import com.zaltarex.watch.navi.ui.MinuteHand;
import com.zaltarex.watch.navi.ui.SecondHand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Each onCreateEngine call builds a new Engine, and all drawing, timer and connection state lives
 * in that Engine rather than in the service.
 */
public class AnalogWatchFaceService extends CanvasWatchFaceService {
    private static final String TAG = "AnalogWatchFaceService";
    /**
     * Used with getIdentifier to look up weather drawables by the names built in onDraw, so it
     * must match the package that holds the app's resources.
     */
    private static String PACKAGE_NAME = AnalogWatchFaceService.class.getPackage().getName();

    /**
     * 1000 ms, the tick-mode step; the handler uses it to wait until the next whole second.
     */
    private static final long INTERACTIVE_UPDATE_RATE_SEC = TimeUnit.SECONDS.toMillis(1);
    /**
     * Evaluates to 1, so in sweep mode the handler's formula 1 - (t % 1) always gives a 1 ms
     * delay.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.MILLISECONDS.toMillis(1);
    /**
     * Starting and non-mute value of mInteractiveUpdateRateMs; the handler reads that field only
     * while mMute is true.
     */
    private static final long NORMAL_UPDATE_RATE_MS = 500;
    /**
     * 60000 ms, so in mute mode each redraw waits until the next minute boundary.
     */
    private static final long MUTE_UPDATE_RATE_MS = TimeUnit.MINUTES.toMillis(1);

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Also acts as the Wearable data, message and node listener; onConnected adds it to all three
     * APIs and onVisibilityChanged removes it when the face is hidden.
     */
    public class Engine extends CanvasWatchFaceService.Engine implements DataApi.DataListener,
            GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
            MessageApi.MessageListener, NodeApi.NodeListener {

        /**
         * The only message code the handler handles; updateTimer removes pending copies before it
         * queues a new one.
         */
        static final int MSG_UPDATE_TIME = 0;
        /**
         * Holds the mute or normal rate set by setInteractiveUpdateRateMs; it is the modulus in
         * the mute delay, so it must stay non-zero.
         */
        long mInteractiveUpdateRateMs = NORMAL_UPDATE_RATE_MS;
        /**
         * Self-rescheduling redraw loop: each message invalidates, then queues the next one only
         * while shouldTimerBeRunning holds, so hiding the face or entering ambient ends the chain.
         */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "updating time");
                        }
                        // Invalidation comes before the running check, so the message that finds
                        // the timer stopped still produces one last frame.
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            long delay;
                            if (oSweep.equalsIgnoreCase("Sweep")) {
                                // Sweep mode asks for a frame almost at once, and onDraw adds the
                                // millisecond fraction to the second hand so it moves smoothly.
                                delay = INTERACTIVE_UPDATE_RATE_MS - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            } else {
                                // Aligns to the next whole second: at t = 12345 ms the delay is
                                // 1000 - 345 = 655 ms, so the next frame lands at 13000.
                                delay = INTERACTIVE_UPDATE_RATE_SEC - (timeMs % INTERACTIVE_UPDATE_RATE_SEC);
                            }
                            if (mMute) {
                                // Mute mode redraws at the rate onInterruptionFilterChanged set.
                                delay = mInteractiveUpdateRateMs - (timeMs % mInteractiveUpdateRateMs);
                            }
                            // The only place that re-queues the message; because updateTimer
                            // clears pending copies first, at most one chain runs at a time.
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delay);
                        }
                        break;
                }
            }
        };
        /**
         * Built when the Engine is created, with the Engine as both connection callback and
         * failure listener; it is connected only from onVisibilityChanged when the face becomes
         * visible.
         */
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(AnalogWatchFaceService.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        /**
         * On a time zone change, moves mTime to the zone named in the intent's "time-zone" extra.
         */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // clear sets the new zone and zeroes the fields, so setToNow must follow to refill
                // the current time.
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
            }
        };

        /**
         * One flag guards both the time zone and the battery receiver, because they are always
         * registered and unregistered together.
         */
        boolean mRegisteredTimeZoneReceiver = false;
        /**
         * Text sizes in pixels: onCreate applies the round values, and onApplyWindowInsets
         * switches to the square ones on a non-round screen.
         */
        float roundTextSize = 18;
        float squareTextSize = 18;
        float roundTempTextSize = 16;
        float squareTempTextSize = 16;
        /**
         * Shared by most bitmap draws; setFilterBitmap in onCreate smooths bitmaps drawn through
         * it.
         */
        Paint mPaint;
        Paint mDatePaint;
        Paint mBattPaint;
        Paint mTemperaturePaint;
        Paint mTemperatureSuffixPaint;
        boolean mLowBitAmbient;
        /**
         * Read by onDraw for the hands and compared with mSunriseTime and mSunsetTime to choose
         * night weather icons.
         */
        Time mTime;
        Time mSunriseTime;
        Time mSunsetTime;
        Dial mDial;
        /**
         * Scaled copies of the source images; mDialScaled being null is the signal for onDraw to
         * rebuild the whole set.
         */
        Bitmap mDialScaled;
        DialTicks mDialTicks;
        Bitmap mDialTicksScaled;
        HourHand mHour;
        Bitmap mHourScaled;
        MinuteHand mMinute;
        Bitmap mMinuteScaled;
        SecondHand mSecond;
        Bitmap mSecondScaled;
        Logo mLogo;
        Bitmap mLogoScaled;
        Brand mBrand;
        Bitmap mBrandScaled;
        DateBack mDateBack;
        Bitmap mDateBackScaled;
        /**
         * True while the interruption filter is NONE; it makes the handler use
         * mInteractiveUpdateRateMs.
         */
        boolean mMute;
        boolean mBurnInProtection;
        /**
         * Set only in onApplyWindowInsets, which runs after onCreate, so the Dial built in
         * onCreate sees false; setTheme and setAccent pass the current value when they rebuild it.
         */
        boolean mIsRound;
        BatteryHand mBattHand;
        Bitmap mBattHandScaled;
        BatteryGauge mBattGauge;
        Bitmap mBattGaugeScaled;
        BatteryBack mBatteryBack;
        Bitmap mBatteryBackScaled;
        /**
         * Cached icon bitmap, kept together with mWeatherConditionResourceName so onDraw loads and
         * scales it again only when the resource name changes.
         */
        Bitmap mWeatherConditionDrawable;
        /**
         * Condition from the latest weather data, or null when the data carried an empty string;
         * null or empty means no icon is drawn.
         */
        String mWeatherCondition;
        String mWeatherConditionResourceName;
        /**
         * Integer.MAX_VALUE means no reading has arrived; onDraw skips the temperature text and
         * TEMP_SCALE skips conversion while it holds.
         */
        int mTemperature = Integer.MAX_VALUE;
        Resources mResources;
        AssetManager mAssets;
        /**
         * Created in onCreate and registered together with the time zone receiver in
         * registerReceiver.
         */
        private BroadcastReceiver batteryReceiver;
        /**
         * Half the horizontal gap between the temperature number and its unit; onDraw recomputes
         * it before each temperature draw.
         */
        int mCelsiusOffset = 10;
        /**
         * Minimum time in ms between weather replies before another request is sent; it stays 0
         * until a TEMP_INTERVAL option is applied.
         */
        int mRequireInterval;
        long mWeatherInfoRequiredTime;
        /**
         * Stays 0 until the first WeatherInfo message, so both the four-hour freshness check in
         * onDraw and the request throttle treat the weather as stale.
         */
        long mWeatherInfoReceivedTime;
        // Weather data older than four hours is not drawn
        private static final long WEATHER_INFO_TIME_OUT = 14400000L;
        /**
         * Option values from the config DataMap, compared case-insensitively by onDraw and the
         * timer; the starting values match the defaults in setDefaultValuesForMissingConfigKeys.
         */
        String oTheme = "Night";
        String oAccent = "Orange";
        String oSweep = "Sweep";
        String oLogo = "Show";
        String oTick = "Show";
        String oBrand = "Hide";
        String oDate = "Show";
        String oDateLoc = "Left";
        String oBatt = "Show";
        String oBattType = "Text";
        String oBattLoc = "Right";
        String oTemp = "Enable";
        String oTempScale = "Fahrenheit";

        /**
         * Each battery broadcast goes through readBatteryStats into BatteryWrapper, then a redraw
         * shows the new level.
         */
        private BroadcastReceiver createBatteryEventReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    readBatteryStats(intent);
                    invalidate();
                }
            };
        }

        /**
         * Runs after mGoogleApiClient.connect() in onVisibilityChanged succeeds; the listeners are
         * added here and removed again when the face is hidden.
         */
        @Override  // GoogleApiClient.ConnectionCallbacks
        public void onConnected(Bundle connectionHint) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onConnected: " + connectionHint);
            }

            Wearable.DataApi.addListener(mGoogleApiClient, Engine.this);
            Wearable.MessageApi.addListener(mGoogleApiClient, Engine.this);

            Wearable.NodeApi.addListener(mGoogleApiClient, this);

            // The client is connected at this point, so requireWeatherInfo passes its connection
            // check; mRequireInterval is still 0 on the first connect, so a request goes out
            // unless oTemp is "Disable".
            requireWeatherInfo();
            // Loads the stored config, fills in missing keys and applies it, after the listeners
            // are in place.
            updateConfigDataItemAndUiOnStartup();
        }

        @Override  // GoogleApiClient.ConnectionCallbacks
        public void onConnectionSuspended(int cause) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onConnectionSuspended: " + cause);
            }
        }

        @Override  // GoogleApiClient.OnConnectionFailedListener
        public void onConnectionFailed(ConnectionResult result) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onConnectionFailed: " + result);
            }
        }

        @Override  // MessageApi.MessageListener
        public void onMessageReceived(MessageEvent messageEvent) {
            // Every message payload is read as a DataMap and applied like config, so a weather
            // reply has to carry its Condition, Temperature, Sunrise and Sunset keys in that form.
            byte[] rawData = messageEvent.getData();
            DataMap dataMap = DataMap.fromByteArray(rawData);
            log("onMessageReceived: " + dataMap);

            updateUiForConfigDataMap(dataMap);

            // The time is recorded only for the WeatherInfo path, after the data is applied; it
            // drives both the draw freshness check and the request throttle.
            if (messageEvent.getPath().equals("/watch_face_config/WeatherInfo")) {
                mWeatherInfoReceivedTime = System.currentTimeMillis();
            }
        }

        @Override  // NodeListener
        public void onPeerConnected(Node node) {
            log("PeerConnected: " + node);
            // A newly connected peer triggers a request, still subject to the interval check in
            // requireWeatherInfo.
            requireWeatherInfo();
        }

        @Override  // NodeListener
        public void onPeerDisconnected(Node node) {
            log("PeerDisconnected: " + node);
        }

        @Override  // WatchFaceService
        public void onCreate(SurfaceHolder holder) {
            Log.i(TAG, "OnCreate");
            super.onCreate(holder);
            mResources = AnalogWatchFaceService.this.getResources();
            mAssets = AnalogWatchFaceService.this.getAssets();
            // Must run before the face becomes visible, because registerReceiver in
            // onVisibilityChanged registers batteryReceiver.
            initializeBatteryReceiver();

            setWatchFaceStyle(new WatchFaceStyle.Builder(AnalogWatchFaceService.this)
                    .setCardPeekMode(1)
                    .setHotwordIndicatorGravity(Gravity.TOP)
                    .setBackgroundVisibility(0)
                    .setPeekOpacityMode(1)
                    .setShowSystemUiTime(false)
                    .build());

            BatteryWrapper.init(AnalogWatchFaceService.this);
            // Initialize dial resources
            mDial = new Dial(AnalogWatchFaceService.this.getResources(), oTheme, mIsRound);
            mDialTicks = new DialTicks(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mHour = new HourHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mMinute = new MinuteHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mSecond = new SecondHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mLogo = new Logo(AnalogWatchFaceService.this.getResources(), oTheme);
            mBrand = new Brand(AnalogWatchFaceService.this.getResources(), oTheme);
            mDateBack = new DateBack(AnalogWatchFaceService.this.getResources(), oTheme);
            //Initialize battery gauge resources
            mBatteryBack = new BatteryBack(AnalogWatchFaceService.this.getResources(), oTheme);
            mBattHand = new BatteryHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mBattGauge = new BatteryGauge(AnalogWatchFaceService.this.getResources(), oTheme);

            mBattPaint = new Paint();
            // Initialize text paints
            mBattPaint.setTypeface(Typeface.createFromAsset(AnalogWatchFaceService.this.getApplicationContext().getAssets(), "Solaris.ttf"));
            mBattPaint.setAntiAlias(true);
            mBattPaint.setTextAlign(Paint.Align.CENTER);
            mBattPaint.setTextSize(roundTextSize);
            mBattPaint.setStyle(Paint.Style.FILL);

            mDatePaint = new Paint();
            mDatePaint.setTypeface(Typeface.createFromAsset(AnalogWatchFaceService.this.getApplicationContext().getAssets(), "Solaris.ttf"));
            mDatePaint.setAntiAlias(true);
            mDatePaint.setTextAlign(Paint.Align.CENTER);
            mDatePaint.setTextSize(roundTextSize);
            mDatePaint.setStyle(Paint.Style.FILL);

            // Bitmap paint for the dial parts; anti-aliasing is turned off with the others in
            // low-bit ambient mode.
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            // Created here so the time zone receiver and onVisibilityChanged have objects to
            // update.
            mTime = new Time();
            mSunriseTime = new Time();
            mSunsetTime = new Time();

            //Initialize Temperature resource
            mTemperaturePaint = new Paint();
            mTemperaturePaint.setTypeface(Typeface.createFromAsset(AnalogWatchFaceService.this.getApplicationContext().getAssets(), "Solaris.ttf"));
            mTemperaturePaint.setAntiAlias(true);
            mTemperaturePaint.setTextAlign(Paint.Align.CENTER);
            mTemperaturePaint.setTextSize(roundTempTextSize);
            mTemperaturePaint.setStyle(Paint.Style.FILL);

            mTemperatureSuffixPaint = new Paint();
            mTemperatureSuffixPaint.setTypeface(Typeface.createFromAsset(AnalogWatchFaceService.this.getApplicationContext().getAssets(), "Solaris.ttf"));
            mTemperatureSuffixPaint.setAntiAlias(true);
            mTemperatureSuffixPaint.setTextAlign(Paint.Align.CENTER);
            mTemperatureSuffixPaint.setTextSize(roundTempTextSize);
            mTemperatureSuffixPaint.setStyle(Paint.Style.FILL);
        }

        @Override  // WatchFaceService
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            mIsRound = insets.isRound();
            // Only the non-round case changes the paints, so a round screen keeps the sizes set in
            // onCreate; mDial is not rebuilt here.
            if (!mIsRound) {
                mDatePaint.setTextSize(squareTextSize);
                mBattPaint.setTextSize(squareTextSize);
                mTemperaturePaint.setTextSize(squareTempTextSize);
                mTemperatureSuffixPaint.setTextSize(squareTempTextSize);
            }
        }

        @Override  // WatchFaceService
        public void onDestroy() {
            // Drops the pending redraw so the handler does not invalidate an engine being
            // destroyed.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            super.onDestroy();
        }

        @Override  // WatchFaceService
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Low-bit ambient controls whether onAmbientModeChanged turns anti-aliasing off; both
            // values default to false when the bundle lacks them.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
            }
        }

        @Override  // WatchFaceService
        public void onTimeTick() {
            super.onTimeTick();

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onTimeTick: ambient = " + isInAmbientMode());
            }
            invalidate();
            requireWeatherInfo();
        }

        @Override  // WatchFaceService
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onAmbientModeChanged: " + inAmbientMode);
            }

            // On low-bit screens anti-aliasing is off in ambient and back on when interactive, for
            // all five paints.
            if (mLowBitAmbient) {
                boolean antiAlias = !inAmbientMode;
                mBattPaint.setAntiAlias(antiAlias);
                mDatePaint.setAntiAlias(antiAlias);
                mPaint.setAntiAlias(antiAlias);
                mTemperaturePaint.setAntiAlias(antiAlias);
                mTemperatureSuffixPaint.setAntiAlias(antiAlias);
            }
            // The interactive and ambient sets differ: drop the scaled set so onDraw rebuilds it.
            mDialScaled = null;
            invalidate();

            // Whether the timer should be running depends on whether we're in ambient mode (as well
            // as whether we're visible), so we may need to start or stop the timer.
            updateTimer();
        }

        @Override  // WatchFaceService
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            boolean inMuteMode = (interruptionFilter == INTERRUPTION_FILTER_NONE);

            // We only need to update once a minute in mute mode.
            setInteractiveUpdateRateMs(inMuteMode ? MUTE_UPDATE_RATE_MS : NORMAL_UPDATE_RATE_MS);

            // A redraw is requested only on a real change of mute state.
            if (mMute != inMuteMode) {
                mMute = inMuteMode;
                invalidate();
            }
        }

        @Override  // WatchFaceService
        public void onDraw(Canvas canvas, Rect bounds) {
            // Stays 0 in tick mode, so the second hand moves only by whole seconds.
            int milliseconds = 0;

            if (oSweep.equalsIgnoreCase("Tick")) {
                // Tick and sweep read the clock differently; sweep reads it once so the time
                // fields and milliseconds share one instant, e.g. a time ending in 12750 ms gives
                // milliseconds = 750.
                mTime.setToNow();
            } else {
                long now = System.currentTimeMillis();
                mTime.set(now);
                milliseconds = (int) (now % 1000);
            }

            int width = bounds.width();
            int height = bounds.height();
            // One factor fitted to the dial width scales every part alike: a 320 px surface with a
            // 400 px dial gives 0.8, so a 40 px hand becomes 32 px and the layout keeps its
            // proportions.
            float scale = (float) width / mDial.getWidth();

            if (!isInAmbientMode()) {
                // Scaled bitmaps are rebuilt only when none exists yet or the source dial's size
                // differs from the surface. The setters that replace a source image and
                // onAmbientModeChanged drop the set, so it is rebuilt from the current images.
                if (mDialScaled == null || mDial.getWidth() != width || mDial.getHeight() != height) {
                    // Each createScaledBitmap uses filtering (the last argument true) and the same
                    // scale, so all parts stay aligned with the dial.
                    mDialScaled = Bitmap.createScaledBitmap(mDial.getDial(),
                            (int) (mDial.getWidth() * scale),
                            (int) (mDial.getHeight() * scale), true);
                    mDialTicksScaled = Bitmap.createScaledBitmap(mDialTicks.getDialTicks(),
                            (int) (mDialTicks.getWidth() * scale),
                            (int) (mDialTicks.getHeight() * scale), true);
                    mMinuteScaled = Bitmap.createScaledBitmap(mMinute.getMinute(),
                            (int) (mMinute.getWidth() * scale),
                            (int) (mMinute.getHeight() * scale), true);
                    mHourScaled = Bitmap.createScaledBitmap(mHour.getHour(),
                            (int) (mHour.getWidth() * scale),
                            (int) (mHour.getHeight() * scale), true);
                    mSecondScaled = Bitmap.createScaledBitmap(mSecond.getSecond(),
                            (int) (mSecond.getWidth() * scale),
                            (int) (mSecond.getHeight() * scale), true);
                    mLogoScaled = Bitmap.createScaledBitmap(mLogo.getLogo(),
                            (int) (mLogo.getWidth() * scale),
                            (int) (mLogo.getHeight() * scale), true);
                    mBrandScaled = Bitmap.createScaledBitmap(mBrand.getBrand(),
                            (int) (mBrand.getWidth() * scale),
                            (int) (mBrand.getHeight() * scale), true);
                    mDateBackScaled = Bitmap.createScaledBitmap(mDateBack.getDate(),
                            (int) (mDateBack.getWidth() * scale),
                            (int) (mDateBack.getHeight() * scale), true);
                    mBattHandScaled = Bitmap.createScaledBitmap(mBattHand.getBatteryHand(),
                            (int) (mBattHand.getWidth() * scale),
                            (int) (mBattHand.getHeight() * scale), true);
                    mBattGaugeScaled = Bitmap.createScaledBitmap(mBattGauge.getBatteryGauge(),
                            (int) (mBattGauge.getWidth() * scale),
                            (int) (mBattGauge.getHeight() * scale), true);
                    mBatteryBackScaled = Bitmap.createScaledBitmap(mBatteryBack.getBatteryBack(),
                            (int) (mBatteryBack.getWidth() * scale),
                            (int) (mBatteryBack.getHeight() * scale), true);

                }
            } else {
                // The ambient set uses the ambient images of every part except the second hand,
                // which is scaled from its normal image and not drawn in ambient.
                if (mDialScaled == null || mDial.getWidth() != width || mDial.getHeight() != height) {
                    mDialScaled = Bitmap.createScaledBitmap(mDial.getDialAmbient(),
                            (int) (mDial.getWidth() * scale),
                            (int) (mDial.getHeight() * scale), true);
                    mMinuteScaled = Bitmap.createScaledBitmap(mMinute.getMinuteAmbient(),
                            (int) (mMinute.getWidth() * scale),
                            (int) (mMinute.getHeight() * scale), true);
                    mHourScaled = Bitmap.createScaledBitmap(mHour.getHourAmbient(),
                            (int) (mHour.getWidth() * scale),
                            (int) (mHour.getHeight() * scale), true);
                    mSecondScaled = Bitmap.createScaledBitmap(mSecond.getSecond(),
                            (int) (mSecond.getWidth() * scale),
                            (int) (mSecond.getHeight() * scale), true);
                    mDateBackScaled = Bitmap.createScaledBitmap(mDateBack.getDateBackAmbient(),
                            (int) (mDateBack.getWidth() * scale),
                            (int) (mDateBack.getHeight() * scale), true);
                    mBattHandScaled = Bitmap.createScaledBitmap(mBattHand.getBattHandAmbient(),
                            (int) (mBattHand.getWidth() * scale),
                            (int) (mBattHand.getHeight() * scale), true);
                    mBattGaugeScaled = Bitmap.createScaledBitmap(mBattGauge.getBatteryGaugeAmbient(),
                            (int) (mBattGauge.getWidth() * scale),
                            (int) (mBattGauge.getHeight() * scale), true);
                    mBatteryBackScaled = Bitmap.createScaledBitmap(mBatteryBack.getBatteryBackAmbient(),
                            (int) (mBatteryBack.getWidth() * scale),
                            (int) (mBatteryBack.getHeight() * scale), true);
                    mDialTicksScaled = Bitmap.createScaledBitmap(mDialTicks.getDialTicksAmbient(),
                            (int) (mDialTicks.getWidth() * scale),
                            (int) (mDialTicks.getHeight() * scale), true);
                    mLogoScaled = Bitmap.createScaledBitmap(mLogo.getLogoAmbient(),
                            (int) (mLogo.getWidth() * scale),
                            (int) (mLogo.getHeight() * scale), true);
                    mBrandScaled = Bitmap.createScaledBitmap(mBrand.getBrandAmbient(),
                            (int) (mBrand.getWidth() * scale),
                            (int) (mBrand.getHeight() * scale), true);

                    // These colors are set again below for the Night and Day themes, so they stay
                    // in effect only for any other theme value.
                    mDatePaint.setColor(getResources().getColor(R.color.date_text_ambient));
                    mBattPaint.setColor(getResources().getColor(R.color.battery_text_ambient));
                    mTemperaturePaint.setColor(getResources().getColor(R.color.temp_text_ambient));
                    mTemperatureSuffixPaint.setColor(getResources().getColor(R.color.temp_text_ambient));

                }
            }
            // Drawn at the origin without a paint, so the scaled dial fills the surface from the
            // top-left corner.
            canvas.drawBitmap(mDialScaled, 0, 0, null);

            /*
             * Widget position
             */
            float widget_cx = width / 2f;
            // Screen centre; the hands and several widgets use it as their anchor.
            float widget_cy = height / 2f;

            /*
             * Reset widget color for interaction mode.
             */
            if (!isInAmbientMode()) {

                // In interactive mode the battery text reuses the date colors; a theme other than
                // Night or Day keeps whatever colors the paints already have.
                if (oTheme.equalsIgnoreCase("Night")) {
                    mDatePaint.setColor(getResources().getColor(R.color.date_text_dark));
                    mBattPaint.setColor(getResources().getColor(R.color.date_text_dark));
                    mTemperaturePaint.setColor(getResources().getColor(R.color.temp_text_dark));
                    mTemperatureSuffixPaint.setColor(getResources().getColor(R.color.temp_text_dark));

                } else if (oTheme.equalsIgnoreCase("Day")) {
                    mDatePaint.setColor(getResources().getColor(R.color.date_text_light));
                    mBattPaint.setColor(getResources().getColor(R.color.date_text_light));
                    mTemperaturePaint.setColor(getResources().getColor(R.color.temp_text_light));
                    mTemperatureSuffixPaint.setColor(getResources().getColor(R.color.temp_text_light));
                }

            } else {
                if (oTheme.equalsIgnoreCase("Night")) {
                    mDatePaint.setColor(getResources().getColor(R.color.date_text_ambient));
                    mBattPaint.setColor(getResources().getColor(R.color.date_text_ambient));
                    mTemperaturePaint.setColor(getResources().getColor(R.color.temp_text_ambient));
                    mTemperatureSuffixPaint.setColor(getResources().getColor(R.color.temp_text_ambient));

                } else if (oTheme.equalsIgnoreCase("Day")) {

                    mDatePaint.setColor(getResources().getColor(R.color.date_text_ambient));
                    mBattPaint.setColor(getResources().getColor(R.color.date_text_ambient));
                    mTemperaturePaint.setColor(getResources().getColor(R.color.temp_text_ambient));
                    mTemperatureSuffixPaint.setColor(getResources().getColor(R.color.temp_text_ambient));

                }
            }

            /*
			 * Draw Logo
			 */

            if (oLogo.equalsIgnoreCase("Show")) {
                // Free space around the logo: left / 2 centres it horizontally and top / 4 puts it
                // a quarter of the free height down, e.g. a height of 320 and a 40 px logo give
                // 280 / 4 = 70.
                int logo_left = width - mLogoScaled.getWidth();
                int logo_top = height - mLogoScaled.getHeight();
                canvas.save();
                canvas.drawBitmap(mLogoScaled, logo_left / 2, logo_top / 4, mPaint);
                canvas.restore();
            }

            /*
             * Draw Brand
             */
            if (oBrand.equalsIgnoreCase("Show")) {
                int brand_left = width - mBrandScaled.getWidth();
                int brand_top = height - mBrandScaled.getHeight();
                canvas.save();
                canvas.drawBitmap(mBrandScaled, brand_left / 2, brand_top / 4, mPaint);
                canvas.restore();
            }

            /*
             * Draw Date
             */
            if (oDate.equalsIgnoreCase("Show")) {
                // Formatted from the system clock in the default locale and time zone rather than
                // from mTime, e.g. a short weekday name followed by a two-digit day.
                String text = new SimpleDateFormat("EEE dd").format(new Date());
                int left = width - mDateBackScaled.getWidth();
                int top = height - mDateBackScaled.getHeight();
                // Base for the text x positions, e.g. 320 - 18 = 302 for a 320 px width and 18 px
                // text.
                float text_offset = width - mDatePaint.getTextSize();

                canvas.save();

                if (oDateLoc.equalsIgnoreCase("Left")) {
                    // left / 5 is integer division while top / 1.29f is float, so the background
                    // sits at about a fifth across and a little below the vertical middle of the
                    // free space.
                    canvas.drawBitmap(mDateBackScaled, left / 5, top / 1.29f, mPaint);
                    //For Date String
                    RectF areaRect = new RectF(left / 5, top / 1.29f,
                            left / 5 + mDateBackScaled.getWidth(),
                            top / 1.29f + mDateBackScaled.getHeight());
                    // Only the y of this point is used; x comes from text_offset, and the paint is
                    // centre-aligned.
                    PointF textCenter = getTextCenterToDraw(text, areaRect, mDatePaint);
                    // With text_offset 302 this gives 302 * 1.1 / 3.5, about 94.9 px, as the text
                    // centre.
                    canvas.drawText(text, text_offset * 1.1f / 3.5f, textCenter.y, mDatePaint);
                } else if (oDateLoc.equalsIgnoreCase("Right")) {
                    canvas.drawBitmap(mDateBackScaled, left / 1.1f, top / 1.29f, mPaint);
                    //For Date String
                    RectF areaRect = new RectF(left / 1.1f, top / 1.29f,
                            left / 1.1f + mDateBackScaled.getWidth(),
                            top / 1.29f + mDateBackScaled.getHeight());
                    PointF textCenter = getTextCenterToDraw(text, areaRect, mDatePaint);
                    canvas.drawText(text, text_offset / 1.3f, textCenter.y, mDatePaint);
                } else {
                    // Any location other than Left or Right puts the background and text centred
                    // horizontally, lower on the face.
                    canvas.drawBitmap(mDateBackScaled, left / 2, top / 1.35f, mPaint);
                    canvas.drawText(text, widget_cx, (height - mDatePaint.getTextSize()) / 1.27f, mDatePaint);
                }
                canvas.restore();
            }

            /*
             * Draw Battery
             */
            if (oBatt.equalsIgnoreCase("Show")) {
                // Reads the level that readBatteryStats last stored through BatteryWrapper.
                int batterylevel = BatteryWrapper.getBatteryPct();
                int left = width - mBatteryBackScaled.getWidth();
                int top = height - mBatteryBackScaled.getHeight();
                float text_offset = width - mBattPaint.getTextSize();

                if (oBattType.equalsIgnoreCase("Text")) {

                    // A level of 57 becomes "57%"; the doubled percent sign prints one literal
                    // percent.
                    String text = String.format("%d%%", batterylevel);

                    canvas.save();

                    if (oBattLoc.equalsIgnoreCase("Left")) {
                        canvas.drawBitmap(mBatteryBackScaled, left / 6, top / 1.29f, mPaint);
                        //For Battery String
                        RectF areaRect = new RectF(left / 6, top / 1.29f,
                                left / 6 + mBatteryBackScaled.getWidth(),
                                top / 1.29f + mBatteryBackScaled.getHeight());
                        PointF textCenter = getTextCenterToDraw(text, areaRect, mBattPaint);
                        // With text_offset 302 the centre is 302 * 1.4 / 4, about 105.7 px.
                        canvas.drawText(text, text_offset * 1.4f / 4f, textCenter.y, mBattPaint);
                    } else if (oBattLoc.equalsIgnoreCase("Right")) {
                        canvas.drawBitmap(mBatteryBackScaled, left / 1.25f, top / 1.29f, mPaint);
                        //For Battery String
                        RectF areaRect = new RectF(left / 1.25f, top / 1.29f,
                                left / 1.25f + mBatteryBackScaled.getWidth(),
                                top / 1.29f + mBatteryBackScaled.getHeight());
                        PointF textCenter = getTextCenterToDraw(text, areaRect, mBattPaint);
                        canvas.drawText(text, text_offset / 1.3f, textCenter.y, mBattPaint);
                    } else {
                        canvas.drawBitmap(mBatteryBackScaled, left / 2, top / 1.35f, mPaint);
                        canvas.drawText(text, widget_cx, (height - mBattPaint.getTextSize()) / 1.27f, mBattPaint);
                    }
                    canvas.restore();
                } else {

                    // Pivot of the battery hand as fractions of its bitmap, here its exact centre.
                    float batt_cx = 0.5f;
                    float batt_cy = 0.5f;
                    int left2 = width - mBattGaugeScaled.getWidth();
                    int top2 = height - mBattGaugeScaled.getHeight();

                    canvas.save();
                    // Left and Right draw the gauge the same way, centred on the face, with the
                    // hand pivot at the gauge's horizontal centre and the screen's vertical
                    // centre.
                    if (oBattLoc.equalsIgnoreCase("Left")) {
                        canvas.drawBitmap(mBattGaugeScaled, left2 / 2, top2 / 2, mPaint);
                        canvas.translate((left2 / 2) + mBattGaugeScaled.getWidth() / 2, widget_cy);
                    } else if (oBattLoc.equalsIgnoreCase("Right")) {
                        canvas.drawBitmap(mBattGaugeScaled, left2 / 2, top2 / 2, mPaint);
                        canvas.translate((left2 / 2) + mBattGaugeScaled.getWidth() / 2, widget_cy);
                    } else {
                        canvas.drawBitmap(mBattGaugeScaled, left2 / 2, top2 / 1.25f, mPaint);
                        // Any other location moves the gauge lower and pivots at its own vertical
                        // centre.
                        canvas.translate(widget_cx / 1.01f, (top2 / 1.25f) + mBattGaugeScaled.getHeight() / 2);

                    }
                    // The hand sweeps 80 degrees from a 230 degree start: 0% gives 230, 50% gives
                    // 270 and 100% gives 310.
                    canvas.rotate(230.0f);
                    canvas.rotate((batterylevel) * 0.8f);
                    // Shifts the hand so its centre, not its corner, sits on the pivot before
                    // drawing at the origin.
                    canvas.translate(-batt_cx * mBattHandScaled.getWidth(), -batt_cy * mBattHandScaled.getHeight());
                    canvas.drawBitmap(mBattHandScaled, 0, 0, mPaint);
                    canvas.restore();

                }
            }

            /*
             * Draw Temperature
             */
            if (oTemp.equalsIgnoreCase("Enable")) {
                // Save and restore bracket the whole weather block; nothing inside changes the
                // canvas transform.
                canvas.save();
                // Weather is drawn only within four hours of the last WeatherInfo reply; before
                // any reply the received time is 0, so the block is skipped.
                if (System.currentTimeMillis() - mWeatherInfoReceivedTime <= WEATHER_INFO_TIME_OUT) {
                    if (oTheme.equalsIgnoreCase("Night")) {
                        if (!TextUtils.isEmpty(mWeatherCondition)) {
                            // The resource name is built in steps, e.g. "clear" before sunrise in
                            // ambient mode gives "weather_clearnight_gray".
                            StringBuilder builder = new StringBuilder("weather_").append(mWeatherCondition);
                            if (mWeatherCondition.equals("cloudy") || mWeatherCondition.equals("clear")) {
                                // Night means before sunrise or after sunset, and only cloudy and
                                // clear have night variants.
                                if (Time.compare(mTime, mSunriseTime) < 0 || Time.compare(mTime, mSunsetTime) > 0) {
                                    builder.append("night");
                                }
                            }
                            if (isInAmbientMode()) {
                                builder.append("_gray");
                            }
                            String weatherID = builder.toString();
                            // The cached bitmap is reused while the name is unchanged, so the
                            // lookup and scaling happen only when the condition, day or night, or
                            // ambient state changes.
                            if (!weatherID.equals(mWeatherConditionResourceName)) {
                                log("CreateScaledBitmap: " + weatherID);
                                mWeatherConditionResourceName = weatherID;
                                int resId = mResources.getIdentifier(weatherID, "drawable", PACKAGE_NAME);
                                mWeatherConditionDrawable = ((BitmapDrawable) mResources.getDrawable(resId)).getBitmap();
                                // Halves the icon in each dimension, e.g. 120 x 120 becomes 60 x
                                // 60, regardless of the dial scale.
                                mWeatherConditionDrawable = Bitmap.createScaledBitmap(mWeatherConditionDrawable,
                                        mWeatherConditionDrawable.getWidth() / 2,
                                        mWeatherConditionDrawable.getHeight() / 2, true);
                            }
                            int left = width - mWeatherConditionDrawable.getWidth();
                            int top = height - mWeatherConditionDrawable.getHeight();
                            // Centred horizontally, a sixth of the free height from the top, drawn
                            // without a paint.
                            canvas.drawBitmap(mWeatherConditionDrawable, left / 2, top / 6, null);
                        }
                    } else {

                        if (!TextUtils.isEmpty(mWeatherCondition)) {
                            // Any theme other than Night uses the "weatherlight_" icon set, with
                            // the same night and gray suffix rules.
                            StringBuilder builder = new StringBuilder("weatherlight_").append(mWeatherCondition);
                            if (mWeatherCondition.equals("cloudy") || mWeatherCondition.equals("clear")) {
                                if (Time.compare(mTime, mSunriseTime) < 0 || Time.compare(mTime, mSunsetTime) > 0) {
                                    builder.append("night");
                                }
                            }
                            if (isInAmbientMode()) {
                                builder.append("_gray");
                            }
                            String weatherID = builder.toString();
                            if (!weatherID.equals(mWeatherConditionResourceName)) {
                                log("CreateScaledBitmap: " + weatherID);
                                mWeatherConditionResourceName = weatherID;
                                int resId = mResources.getIdentifier(weatherID, "drawable", PACKAGE_NAME);
                                mWeatherConditionDrawable = ((BitmapDrawable) mResources.getDrawable(resId)).getBitmap();
                                mWeatherConditionDrawable = Bitmap.createScaledBitmap(mWeatherConditionDrawable,
                                        mWeatherConditionDrawable.getWidth() / 2,
                                        mWeatherConditionDrawable.getHeight() / 2, true);

                            }
                            int left = width - mWeatherConditionDrawable.getWidth();
                            int top = height - mWeatherConditionDrawable.getHeight();
                            canvas.drawBitmap(mWeatherConditionDrawable, left / 2, top / 6, null);
                        }
                    }
                    if (mTemperature != Integer.MAX_VALUE) {
                        // A negative reading widens the gap to 13 so the minus sign does not run
                        // into the unit; any other reading has the usual 10.
                        if (mTemperature < 0) {
                            // Worked case with a 160 px centre: a reading of 72 is centred at 150
                            // and the unit at 170, while -5 moves them to 147 and 173.
                            mCelsiusOffset = 13;
                        } else {
                            mCelsiusOffset = 10;
                        }

                        // The value is already in the current scale, converted when it arrived or
                        // when TEMP_SCALE changed, so only the unit symbol depends on oTempScale
                        // here.
                        String text = String.valueOf(mTemperature);
                        String symbol;
                        if (oTempScale.equalsIgnoreCase("Fahrenheit")) {
                            symbol = "\u00B0F";
                        } else {
                            symbol = "\u00B0C";
                        }

                        // Both paints are centre-aligned, so the number is centred left of the
                        // screen centre and the unit right of it.
                        canvas.drawText(text,
                                widget_cx - mCelsiusOffset,
                                (height - mTemperaturePaint.getTextSize()) / 2.9f, mTemperaturePaint);

                        canvas.drawText(symbol,
                                mCelsiusOffset + widget_cx,
                                (height - mTemperatureSuffixPaint.getTextSize()) / 2.9f, mTemperatureSuffixPaint);
                    }
                }
                canvas.restore();
            }

            /*
             * Hand rotations in radians.
             */
            final float seconds_rotation;

            // A full turn is 60 seconds: 15 s gives 15 / 30 * pi = pi / 2, that is 90 degrees.
            if (oSweep.equalsIgnoreCase("Tick")) {
                seconds_rotation = mTime.second / 30f * (float) Math.PI;
            } else if (oSweep.equalsIgnoreCase("Sweep")) {
                // Sweep adds the millisecond fraction: 15.5 s gives 93 degrees instead of 90.
                seconds_rotation = ((mTime.second) + milliseconds / 1000f) / 30f * (float) Math.PI;
            } else {
                seconds_rotation = mTime.second / 0.5f * (float) Math.PI;
            }

            // Minutes move in whole steps: 30 min gives pi, that is 180 degrees.
            final float minutes_rotation = mTime.minute / 30f * (float) Math.PI;
            // The hour hand includes minutes on a 12-hour dial: 3:30 gives 3.5 / 6 * pi, about 105
            // degrees, and 15:30 gives 465 degrees, the same position.
            final float hours_rotation = ((mTime.hour + (mTime.minute / 60f)) / 6f) * (float) Math.PI;

            /*
             * Draw Seconds
             */
            if (!isInAmbientMode()) {

                // Pivot as fractions of the second hand bitmap: horizontally centred and 66.8%
                // down, where the hand's axle is drawn.
                float second_cx = 0.5f;
                float second_cy = 0.668f;
                canvas.save();
                canvas.translate(widget_cx, widget_cy);
                // Converts radians to degrees for Canvas.rotate, which turns clockwise about the
                // translated centre.
                canvas.rotate((seconds_rotation / (float) Math.PI) * 180.0f);
                canvas.translate(-second_cx * mSecondScaled.getWidth(), -second_cy * mSecondScaled.getHeight());
                canvas.drawBitmap(mSecondScaled, 0, 0, mPaint);
                canvas.restore();

            }

            /*
             * Draw Minutes
             */

            float minute_cx = 0.5f;
            // The minute and hour hands share this pivot at 78.5% of their height, unlike the
            // second hand.
            float minute_cy = 0.785f;
            canvas.save();
            canvas.translate(widget_cx, widget_cy);
            canvas.rotate((minutes_rotation / (float) Math.PI) * 180.0f);
            canvas.translate(-minute_cx * mMinuteScaled.getWidth(), -minute_cy * mMinuteScaled.getHeight());
            canvas.drawBitmap(mMinuteScaled, 0, 0, mPaint);
            canvas.restore();

            /*
			 * Draw Hours
			 */

            float hour_cx = 0.5f;
            float hour_cy = 0.785f;
            canvas.save();
            canvas.translate(widget_cx, widget_cy);
            canvas.rotate((hours_rotation / (float) Math.PI) * 180.0f);
            canvas.translate(-hour_cx * mHourScaled.getWidth(), -hour_cy * mHourScaled.getHeight());
            canvas.drawBitmap(mHourScaled, 0, 0, mPaint);
            canvas.restore();


            /*
			 * Draw Tick
			 */

            if (oTick.equalsIgnoreCase("Show")) {
                // The tick ring is drawn after the hands, at the origin and without a paint, so it
                // covers them.
                canvas.save();
                canvas.drawBitmap(mDialTicksScaled, 0, 0, null);
                canvas.restore();
            }

        }

        public PointF getTextCenterToDraw(String text, RectF rect, Paint textPaint) {

            // Returns the rectangle's centre moved left by 0.4 of the text width and down by 0.4
            // of its height; callers use only the y, e.g. a centre y of 250 with 14 px text gives
            // 255.6.
            Rect bounds = new Rect();
            // 取得TEXT的 Bounds，亦既左上(0,0)和右下(width,height)的位置
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // 算出矩形的中点, front 文字的中点是由其左下粗角开始算
            float rectCenterX = rect.centerX() - bounds.width() * 0.4f;
            float rectCenterY = rect.centerY() + bounds.height() * 0.4f;
            return new PointF(rectCenterX, rectCenterY);
        }

        @Override  // WatchFaceService
        public void onVisibilityChanged(boolean visible) {
            Log.i(TAG, "onVisibilityChanged");
            super.onVisibilityChanged(visible);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onVisibilityChanged: " + visible);
            }

            if (visible) {
                mGoogleApiClient.connect();

                registerReceiver();
                // Update time zone in case it changed while we weren't visible.
                mTime.clear(TimeZone.getDefault().getID());
                // clear sets the zone but zeroes the fields, so setToNow must follow.
                mTime.setToNow();
            } else {
                unregisterReceiver();

                // Listeners are removed only from a connected client, since they were added only
                // in onConnected.
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                    Wearable.MessageApi.removeListener(mGoogleApiClient, this);
                    Wearable.NodeApi.removeListener(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                }
            }
            // Runs last so shouldTimerBeRunning sees the new visibility.
            updateTimer();
        }

        private void registerReceiver() {
            // The shared flag makes repeated visible events harmless, since each receiver is
            // registered at most once.
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            AnalogWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);

            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registering returns the latest battery intent,
            // which is read at once instead of waiting for the next change.
            Intent batteryStatus = AnalogWatchFaceService.this.registerReceiver(batteryReceiver, batteryFilter);
            readBatteryStats(batteryStatus);
        }

        private void unregisterReceiver() {
            // Returns early if already unregistered, because unregistering a receiver that is not
            // registered throws.
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            AnalogWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
            AnalogWatchFaceService.this.unregisterReceiver(batteryReceiver);
        }


        private void initializeBatteryReceiver() {
            batteryReceiver = createBatteryEventReceiver();
        }

        private void readBatteryStats(Intent batteryStatus) {

            int rawLevel = batteryStatus.getIntExtra("level", -1);
            int scale = batteryStatus.getIntExtra("scale", 100);
            int level = (rawLevel * 100) / scale;
            BatteryWrapper.onBatteryLevelChanged(level);
        }

        private boolean shouldTimerBeRunning() {
            // The timer runs only when visible and interactive; ambient updates come from
            // onTimeTick instead.
            return isVisible() && !isInAmbientMode();
        }

        private void updateTimer() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "updateTimer");
            }
            // Removing first keeps only one message chain; sending with no delay starts the next
            // frame at once.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        public void setInteractiveUpdateRateMs(long updateRateMs) {
            // An unchanged rate returns early, so repeated filter callbacks do not restart the
            // timer.
            if (updateRateMs == mInteractiveUpdateRateMs) {
                return;
            }
            mInteractiveUpdateRateMs = updateRateMs;

            // Stop and restart the timer so the new update rate takes effect immediately.
            if (shouldTimerBeRunning()) {
                updateTimer();
            }
        }

        private void updateConfigDataItemAndUiOnStartup() {
            // Fetches the stored config, fills any missing keys with defaults, writes the
            // completed map back and applies it, so the stored item ends up with every key.
            AnalogWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                    new AnalogWatchFaceUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            setDefaultValuesForMissingConfigKeys(startupConfig);
                            AnalogWatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);
                            updateUiForConfigDataMap(startupConfig);
                        }
                    }
            );
        }

        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
            // The defaults match the starting option fields; TEMP_INTERVAL "Every 1 Hour" becomes
            // a 3600000 ms interval once applied.
            addStringKeyIfMissing(config, "SWEEP", "Sweep");
            addStringKeyIfMissing(config, "THEME", "Night");
            addStringKeyIfMissing(config, "ACCENT", "Orange");
            addStringKeyIfMissing(config, "LOGO", "Show");
            addStringKeyIfMissing(config, "TICK", "Show");
            addStringKeyIfMissing(config, "BRAND", "Hide");
            addStringKeyIfMissing(config, "WIDGET_DATE", "Show");
            addStringKeyIfMissing(config, "WIDGET_DATE_LOC", "Left");
            addStringKeyIfMissing(config, "WIDGET_BATT", "Show");
            addStringKeyIfMissing(config, "WIDGET_BATT_TYPE", "Text");
            addStringKeyIfMissing(config, "WIDGET_BATT_LOC", "Right");
            addStringKeyIfMissing(config, "TEMP", "Enable");
            addStringKeyIfMissing(config, "TEMP_INTERVAL", "Every 1 Hour");
            addStringKeyIfMissing(config, "TEMP_SCALE", "Fahrenheit");

        }

        private void addStringKeyIfMissing(DataMap config, String key, String val) {
            // Only missing keys are added, so any stored choice wins over the default.
            if (!config.containsKey(key)) {
                config.putString(key, val);
            }
        }

        @Override  // DataApi.DataListener
        public void onDataChanged(DataEventBuffer dataEvents) {
            Log.i(TAG, "onDataChanged");
            try {
                for (DataEvent dataEvent : dataEvents) {
                    if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                        continue;
                    }

                    DataItem dataItem = dataEvent.getDataItem();
                    if (!dataItem.getUri().getPath().equals(
                            "/watch_face_config/Analog")) {
                        continue;
                    }

                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap config = dataMapItem.getDataMap();
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Config DataItem updated:" + config);
                    }
                    updateUiForConfigDataMap(config);
                }
            } finally {
                // The event buffer is closed in finally, even if applying a config throws.
                dataEvents.close();
            }
        }

        private void updateUiForConfigDataMap(final DataMap config) {
            // Weather keys and TEMP_SCALE are handled first, then each key goes through
            // updateUiForKey; a single invalidate follows if any known option key was applied.
            Log.i(TAG, "updateUiForConfigDataMap");

            boolean uiUpdated = false;
            if (config.containsKey("Condition")) {
                String condition = config.getString("Condition");
                // An empty condition is stored as null, which makes onDraw skip the icon.
                if (TextUtils.isEmpty(condition)) {
                    mWeatherCondition = null;
                } else {
                    mWeatherCondition = condition;
                }
            }

            if (config.containsKey("Temperature")) {
                // The incoming value is treated as Fahrenheit and converted only when the current
                // scale is not Fahrenheit, using oTempScale as it was before this map's TEMP_SCALE
                // is read.
                mTemperature = config.getInt("Temperature");
                if (!oTempScale.equalsIgnoreCase("Fahrenheit")) {
                    mTemperature = ConverterUtil.convertFahrenheitToCelsius(mTemperature);
                }
            }
            if (config.containsKey("Sunrise")) {
                // Sunrise and sunset arrive in seconds and Time.set takes milliseconds, e.g. 1000
                // s becomes 1000000 ms.
                mSunriseTime.set(config.getLong("Sunrise") * 1000);
                log("SunriseTime: " + mSunriseTime);
            }
            if (config.containsKey("Sunset")) {
                mSunsetTime.set(config.getLong("Sunset") * 1000);
                log("SunsetTime: " + mSunsetTime);
            }
            // Converts the stored reading only when the scale actually changes, so the same
            // TEMP_SCALE arriving twice leaves the value alone, and only once there is a reading.
            // oTempScale is updated afterwards so the next comparison uses the new scale.
            if (config.containsKey("TEMP_SCALE")) {
                // A TEMP_SCALE key changes the scale used for later readings even while no reading
                // is stored.
                String scale = config.getString("TEMP_SCALE");
                if (!scale.equalsIgnoreCase(oTempScale) && mTemperature != Integer.MAX_VALUE) {
                    if (scale.equalsIgnoreCase("Fahrenheit")) {
                        mTemperature = ConverterUtil.convertCelsiusToFahrenheit(mTemperature);
                    } else {
                        mTemperature = ConverterUtil.convertFahrenheitToCelsius(mTemperature);
                    }
                }
                oTempScale = scale;
            }


            // Every key is visited, including the weather keys and TEMP_SCALE already handled
            // above, which updateUiForKey then logs as unknown.
            for (String configKey : config.keySet()) {
                if (!config.containsKey(configKey)) {
                    continue;
                }
                String option = config.getString(configKey);

                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Found watch face config key: " + configKey + " -> "
                            + option);
                }
                // A null value stops the loop and returns at once, so keys after it are not
                // applied and the invalidate below is not reached.
                if (option == null) {
                    return;
                }

                if (updateUiForKey(configKey, option)) {
                    uiUpdated = true;
                }
            }
            if (uiUpdated) {
                invalidate();
            }
        }

        /**
         * Returns true only for the option keys in the switch; anything else is logged and returns
         * false, so it does not cause a redraw by itself.
         */
        private boolean updateUiForKey(String configKey, String option) {
            Log.i(TAG, "updateUiForKey");

            switch (configKey) {
                case "SWEEP":
                    setSecondSweep(option);
                    break;
                case "THEME":
                    setTheme(option);
                    break;
                case "ACCENT":
                    setAccent(option);
                    break;
                case "LOGO":
                    setLogo(option);
                    break;
                case "TICK":
                    setTick(option);
                    break;
                case "BRAND":
                    setBrand(option);
                    break;
                case "WIDGET_DATE":
                    setDate(option);
                    break;
                case "WIDGET_DATE_LOC":
                    setDateLoc(option);
                    break;
                case "WIDGET_BATT":
                    setBattery(option);
                    break;
                case "WIDGET_BATT_TYPE":
                    setBatteryType(option);
                    break;
                case "WIDGET_BATT_LOC":
                    setBatteryLoc(option);
                    break;
                case "TEMP_INTERVAL":
                    setTempInterval(option);
                    break;
                case "TEMP":
                    setTemp(option);
                    break;
                default:
                    Log.w(TAG, "Ignoring unknown config key: " + configKey);
                    return false;
            }
            return true;
        }

        private void setSecondSweep(String val) {
            // Restarting the timer makes the new tick or sweep delay take effect at the next
            // message instead of after the old delay.
            Log.i(TAG, "setSecondSweep");
            oSweep = val;
            updateTimer();
            invalidate();
        }

        private void setTheme(String val) {
            // Every themed part is rebuilt with the current accent and shape, and clearing
            // mDialScaled makes the next onDraw rescale all of them.
            Log.i(TAG, "setTheme");
            oTheme = val;
            // The source images are replaced and the scaled set dropped; onDraw rebuilds it.
            mDial = new Dial(AnalogWatchFaceService.this.getResources(), oTheme, mIsRound);
            mDialTicks = new DialTicks(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mLogo = new Logo(AnalogWatchFaceService.this.getResources(), oTheme);
            mBrand = new Brand(AnalogWatchFaceService.this.getResources(), oTheme);
            mHour = new HourHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mMinute = new MinuteHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mSecond = new SecondHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mBattHand = new BatteryHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mBattGauge = new BatteryGauge(AnalogWatchFaceService.this.getResources(), oTheme);
            mBatteryBack = new BatteryBack(AnalogWatchFaceService.this.getResources(), oTheme);
            mDateBack = new DateBack(AnalogWatchFaceService.this.getResources(), oTheme);
            mDialScaled = null;

            invalidate();
        }

        private void setAccent(String val) {
            // Rebuilds the accent-coloured parts plus the dial, then forces a rescale.
            Log.i(TAG, "setAccent");
            oAccent = val;
            mDial = new Dial(AnalogWatchFaceService.this.getResources(), oTheme, mIsRound);
            mDialTicks = new DialTicks(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mHour = new HourHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mMinute = new MinuteHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mSecond = new SecondHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mBattHand = new BatteryHand(AnalogWatchFaceService.this.getResources(), oAccent, oTheme);
            mDialScaled = null;

            invalidate();
        }

        private void setLogo(String val) {
            // The logo is rebuilt from the current theme even when only visibility changes, and
            // the scaled set is dropped.
            Log.i(TAG, "setLogo");
            oLogo = val;
            mLogo = new Logo(AnalogWatchFaceService.this.getResources(), oTheme);
            mDialScaled = null;

            invalidate();
        }

        private void setTick(String val) {
            // Only the flag changes; the scaled tick ring is reused.
            Log.i(TAG, "setTick");

            oTick = val;
            invalidate();
        }

        private void setBrand(String val) {
            Log.i(TAG, "setBrand");

            oBrand = val;
            mBrand = new Brand(AnalogWatchFaceService.this.getResources(), oTheme);
            mDialScaled = null;
            invalidate();

        }

        private void setDate(String val) {
            Log.i(TAG, "setDate");

            oDate = val;
            invalidate();
        }

        private void setDateLoc(String val) {
            Log.i(TAG, "setDateLoc");

            oDateLoc = val;
            invalidate();

        }

        private void setBattery(String val) {
            Log.i(TAG, "setBattery");

            oBatt = val;
            invalidate();
        }

        private void setBatteryType(String val) {
            // Both battery images are rebuilt so that the text and gauge styles draw from fresh
            // images.
            Log.i(TAG, "setBatteryType");

            oBattType = val;
            mBatteryBack = new BatteryBack(AnalogWatchFaceService.this.getResources(), oTheme);
            mBattGauge = new BatteryGauge(AnalogWatchFaceService.this.getResources(), oTheme);
            mDialScaled = null;
            invalidate();
        }

        private void setBatteryLoc(String val) {
            Log.i(TAG, "setBatteryLoc");

            oBattLoc = val;
            invalidate();

        }

        private void setTemp(String val) {
            Log.i(TAG, "setTemp");

            oTemp = val;
            invalidate();

        }

        private void setTempInterval(String val) {
            // Maps the option to ms: 10 min is 600000, 30 min is 1800000, 1 hour is 3600000, and
            // any other value is 21600000 (6 hours).
            Log.i(TAG, "setTempInterval");

            if (val.equalsIgnoreCase("Every 10 Min")) {
                mRequireInterval = 600000;
            } else if (val.equalsIgnoreCase("Every 30 Min")) {
                mRequireInterval = 1800000;
            } else if (val.equalsIgnoreCase("Every 1 Hour")) {
                mRequireInterval = 3600000;
            } else {
                mRequireInterval = 21600000;
            }
            invalidate();
        }


        /**
         * Logs at debug level without an isLoggable check, unlike most log calls here.
         */
        private void log(String message) {
            Log.d(TAG, message);
        }

        private void requireWeatherInfo() {
            Log.i(TAG, "requireWeatherInfo");
            // Only the exact option "Disable", ignoring case, stops requests; any other value lets
            // them through.
            if (oTemp.equalsIgnoreCase("Disable")) {
                return;
            }

            // Also covers calls from onTimeTick while the face is hidden, when the client is
            // disconnected.
            if (!mGoogleApiClient.isConnected()) {
                return;
            }
            Log.i(TAG, Long.toString(mWeatherInfoReceivedTime));
            Log.i(TAG, Integer.toString(mRequireInterval));
            long currentTime = System.currentTimeMillis();

            // Requests are throttled by the time since the last reply, not since the last request.
            // Until a reply arrives, every minute tick and peer connection sends another request.
            // Before TEMP_INTERVAL is applied, mRequireInterval is 0, so any elapsed time
            // qualifies.
            // The request goes to each connected node, the phone among them.
            if (currentTime - mWeatherInfoReceivedTime > mRequireInterval) {
                Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
                        new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                            @Override
                            public void onResult(NodeApi.GetConnectedNodesResult nodes) {
                                for (Node node : nodes.getNodes()) {
                                    // The request carries no payload; the reply is expected as a
                                    // message at "/watch_face_config/WeatherInfo", which
                                    // onMessageReceived applies and timestamps.
                                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "/WeatherService/Require", null)
                                            .setResultCallback(
                                                    new ResultCallback<MessageApi.SendMessageResult>() {
                                                        @Override
                                                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                                            // Only the send status is logged; a failed send is
                                                            // not retried here, and the next minute tick or peer
                                                            // connection tries again.
                                                            log("SendStartMessage:" + sendMessageResult.getStatus());
                                                        }
                                                    }
                                            );
                                }
                            }
                        });
            }
        }

    }
}
