/*
 * Serves weather to the watch through one background fetch at a time. Both entry points record the
 * node that asked in mPeerId, build the shared GoogleApiClient on first use, and call startTask.
 * startTask creates a Task only when none exists or the previous one has finished. The Task
 * injects the weather backend, reads the last known location, fills a DataMap and records the
 * update time and city in preferences. onPostExecute then sends that map to the recorded node.
 */
package com.zaltarex.watch.navi;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.inject.Inject;
import com.zaltarex.watch.common.PrefHelper;
import com.zaltarex.watch.navi.weather.IWeatherApi;
import com.zaltarex.watch.navi.weather.WeatherInfo;

import java.util.Calendar;

import roboguice.RoboGuice;

/**
 * Fetches the current weather at the phone's last known location and sends it to the watch on
 * "/watch_face_config/WeatherInfo". It runs on a start intent from AnalogCompanionActivity or a
 * "/WeatherService/Require" message.
 */
public class WeatherService extends WearableListenerService {

    private static final String TAG = "WeatherService";
    /**
     * Built by whichever entry point runs first and reused afterwards. Task connects it and
     * onDestroy disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Overwritten by every start intent and every message, and read only when onPostExecute runs.
     * A request that arrives during a fetch therefore redirects that fetch's reply to the newer
     * sender.
     */
    private String mPeerId;
    /**
     * Holds the single current fetch; startTask decides from its status whether a new one may
     * start.
     */
    Task task;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only an intent whose action equals the simple class name of AnalogCompanionActivity
        // starts a fetch. Any other intent, or a null one, goes straight to super.
        if (intent != null && AnalogCompanionActivity.class.getSimpleName().equals(intent.getAction())) {
            mPeerId = intent.getStringExtra("PeerId");

            if (mGoogleApiClient == null)
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(Wearable.API)
                        .build();

            startTask();

            Log.d(TAG, "Weather On Start Command received");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        Log.d(TAG, "Weather.MessageReceived: " + messageEvent.getPath());

        // The sender is recorded for every message, including paths other than
        // "/WeatherService/Require".
        mPeerId = messageEvent.getSourceNodeId();

        if (messageEvent.getPath().equals("/WeatherService/Require")) {

            if (mGoogleApiClient == null)
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(Wearable.API)
                        .build();

            startTask();

        }


    }

    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * A null or FINISHED task is replaced by a new one. A PENDING or RUNNING task is left as it
     * is. For example, two Require messages one second apart start one fetch, and its single reply
     * goes to the second sender.
     */
    private void startTask() {
        if (task != null) {
            Log.d(TAG, "Task NOT NULL");
            if (task.getStatus() == AsyncTask.Status.FINISHED) {
                Log.d(TAG, "Weather.AsyncTask.Status.FINISHED, Starting new");
                task = new Task();
                task.execute();
            } else if (task.getStatus() == AsyncTask.Status.PENDING) {
                Log.d(TAG, "Weather.AsyncTask.Status.PENDING");
            }
        } else {
            Log.d(TAG, "Task NULL");
            task = new Task();
            task.execute();
        }
    }

    /**
     * Produces the DataMap that onPostExecute sends. The map is empty when any step of the fetch
     * throws.
     */
    private class Task extends AsyncTask<Void, Void, DataMap> {

        @Inject
        IWeatherApi weatherApi;

        public Task() {
            super();
            Log.d(TAG, "Start Weather AsyncTask");
        }

        @Override
        protected DataMap doInBackground(Void... voids) {
            DataMap config = new DataMap();

            try {
                Log.d(TAG, "Weather Task Running");
                // Runs on the background thread at the start of every fetch and fills weatherApi
                // before it is used.
                RoboGuice.getInjector(getApplicationContext()).injectMembers(this);

                // The provider follows the "WEATHER_GPS" setting: "GPS" or, by default, "Network".
                String provider = "GPS".equals(PrefHelper.getConfigWeatherGPS(getApplicationContext()))
                        ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(provider);
                Log.d(TAG, "Location(" + provider + ")=" + location);

                // No fix yet (null), no answer or an unreadable one throws, and the catch below
                // leaves the map empty.
                WeatherInfo info = weatherApi.getCurrentWeatherInfo(location.getLatitude(), location.getLongitude());
                Log.d(TAG, "Weather=" + info);

                // Reached only after a successful fetch, so the client starts connecting before
                // the map is sent.
                if (!mGoogleApiClient.isConnected())
                    mGoogleApiClient.connect();

                // Temperature is whole degrees Fahrenheit; the face converts it to its scale.
                config.putString("Condition", info.getCondition());
                config.putInt("Temperature", info.getTemperature());
                config.putLong("Sunrise", info.getSunrise());
                config.putLong("Sunset", info.getSunset());

                // Update preference
                Calendar c = Calendar.getInstance();
                // Stores the time as Date.toString(), which uses the device's default time zone.
                PrefHelper.setConfigWeatherLast(getApplicationContext(), c.getTime().toString());
                PrefHelper.setConfigWeatherLocation(getApplicationContext(), info.getCityName());

            } catch (Exception e) {
                Log.d(TAG, "Weather Task Fail: " + e);
            }

            return config;
        }

        @Override
        protected void onPostExecute(DataMap config) {
            // Sends the serialized map to mPeerId even when it is empty. The send result is only
            // logged and never retried.
            Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId, "/watch_face_config/WeatherInfo",
                    config.toByteArray()).setResultCallback(
                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                            Log.d(TAG, "SendUpdateMessage: " + sendMessageResult.getStatus());

                        }
                    }
            );
        }
    }

}
