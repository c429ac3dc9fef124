/*
 * Answers battery-level requests from a paired node. onMessageReceived records the sender and
 * registers mBatInfoReceiver. Each battery broadcast it receives starts a Task, and that Task's
 * send callback unregisters the receiver. mPeerId, mGoogleApiClient and mRegistered are shared by
 * the message handler, the receiver, the Task and onDestroy.
 */
package com.zaltarex.watch.navi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import roboguice.RoboGuice;

/**
 * On a "/watch_face_config/Battery" message, registers for battery broadcasts and answers the
 * sending node with the level. The receiver is dropped after the send result, and the next
 * request registers it again.
 */
public class BatteryService extends WearableListenerService {

    private static final String TAG = "BatteryService";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Node id of the most recent message sender; the reply goes to whatever value this holds when
     * onPostExecute runs.
     */
    private String mPeerId;
    /**
     * Set after registerReceiver and cleared only after a successful unregisterReceiver; onDestroy
     * and the send callback check it so they do not unregister a receiver that is already gone.
     */
    private boolean mRegistered;
    Task task;

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i(TAG, "onReceive");
            // The raw level extra is sent as it is, without dividing by the scale extra; a
            // broadcast that lacks it yields 0.
            int level = intent.getIntExtra("level", 0);
            Log.i(TAG, Integer.toString(level));
            // Each broadcast received while registered starts its own Task and replaces the
            // reference in task; earlier tasks still run, and each one sends a reply.
            task = new Task(level);
            task.execute();
        }
    };

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        Log.d(TAG, "MessageReceived: " + messageEvent.getPath());

            // Set before the path check, so any incoming message, not only a battery request,
            // changes where the next reply goes.
            mPeerId = messageEvent.getSourceNodeId();

            if (messageEvent.getPath().equals("/watch_face_config/Battery")) {

                // Built once and reused across requests; connecting is left to the Task.
                if (mGoogleApiClient == null)
                    mGoogleApiClient = new GoogleApiClient.Builder(this)
                            .addApi(Wearable.API)
                            .build();

                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering hands the current
                // battery state to onReceive right away rather than waiting for the next change.
                registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                mRegistered = true;

            }


    }

    @Override
    public void onDestroy() {
        // Unregisters only if the send callback has not already done so.
        if (mRegistered)
            unregisterReceiver(mBatInfoReceiver);
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    private class Task extends AsyncTask<Void, Void, DataMap> {

        int currentLevel;

        public Task(int value) {
            super();
            Log.d(TAG, "Start Battery AsyncTask");
            currentLevel = value;
        }

        @Override
        protected DataMap doInBackground(Void... voids) {
            DataMap config = new DataMap();

            try {
                Log.d(TAG, "Task Running");
                RoboGuice.getInjector(getApplicationContext()).injectMembers(this);
                // connect() returns without waiting for the connection; sendMessage in
                // onPostExecute uses this same client.
                if (!mGoogleApiClient.isConnected())
                    mGoogleApiClient.connect();


                config.putInt("batterylevel", currentLevel);
                Log.d(TAG, Integer.toString(currentLevel));
            } catch (Exception e) {
                Log.d(TAG, "Task Fail: " + e);
            }

            return config;
        }

        @Override
        protected void onPostExecute(DataMap config) {
            // Runs on the main thread after doInBackground; the reply uses the same path as the
            // request.
            Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId, "/watch_face_config/Battery",
                    config.toByteArray()).setResultCallback(
                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                            Log.d(TAG, "SendUpdateMessage: " + sendMessageResult.getStatus());

                            // Clearing the flag marks the receiver as gone, so a later callback
                            // skips unregistering. unregisterReceiver throws
                            // IllegalArgumentException for a receiver that is not registered.
                            if (mRegistered)
                            {
                                try
                                {
                                    unregisterReceiver(mBatInfoReceiver);
                                    mRegistered = false;
                                }
                                catch (IllegalArgumentException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
            );
        }
    }
}
