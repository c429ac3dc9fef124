/*
 * Fetches posts from a JSON feed and sends their content to a paired node as a DataMap under
 * "/watch_face_config/ForceTextInfo". A fetch starts from one of two routes. The first is an
 * intent whose action is AnalogCompanionActivity's simple name, with the target node in "PeerId".
 * The second is a "/ForceText/Require" message, whose sender becomes the target. Both routes build
 * the client if needed and go through startTask. The Task downloads and parses the feed in
 * doInBackground and saves the list and a timestamp through PrefHelper; onPostExecute then sends
 * the result to whatever mPeerId holds at that moment.
 */
package com.zaltarex.watch.navi;

import android.content.Intent;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.RoboGuice;

public class ForceTextService extends WearableListenerService {

    private static final String TAG = "ForceTextService";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Target node for the reply, overwritten by every accepted start intent and every incoming
     * message.
     */
    private String mPeerId;
    Task task;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or any other action falls through to the superclass without starting a
        // fetch.
        if (intent != null && AnalogCompanionActivity.class.getSimpleName().equals(intent.getAction())) {
            mPeerId = intent.getStringExtra("PeerId");

            if (mGoogleApiClient == null)
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(Wearable.API)
                        .build();

            startTask();

            Log.d(TAG, "Force Text On Start Command received");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        Log.d(TAG, "ForceText.MessageReceived: " + messageEvent.getPath());

        // Updated before the path check, so a message on any path changes where the next reply
        // goes.
        mPeerId = messageEvent.getSourceNodeId();

        if (messageEvent.getPath().equals("/ForceText/Require")) {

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

    private void startTask() {
        // A new Task starts only when none exists or the last one is FINISHED; a PENDING or
        // RUNNING task is left alone. So at most one fetch runs at a time, and a request arriving
        // during a fetch gets no reply of its own; the running task sends to the newest mPeerId
        // instead.
        if (task != null) {
            Log.d(TAG, "Task NOT NULL");
            if (task.getStatus() == AsyncTask.Status.FINISHED) {
                Log.d(TAG, "ForceText.AsyncTask.Status.FINISHED, Starting new");
                task = new Task();
                task.execute();
            } else if (task.getStatus() == AsyncTask.Status.PENDING) {
                Log.d(TAG, "ForceText.AsyncTask.Status.PENDING");
            }
        } else {
            Log.d(TAG, "Task NULL");
            task = new Task();
            task.execute();
        }
    }

    private class Task extends AsyncTask<Void, Void, DataMap> {

        @Inject
        public Task() {
            super();
            Log.d(TAG, "Start ForceText AsyncTask");
        }

        @Override
        protected DataMap doInBackground(Void... voids) {
            DataMap config = new DataMap();

            try {
                Log.d(TAG, "ForceText Task Running");
                RoboGuice.getInjector(getApplicationContext()).injectMembers(this);

                String forceTextURL = "http://www.trend-feed.example/?json=get_category_posts&slug=trend&count=1";
                Log.d(TAG, "URL="+forceTextURL);

                JSONArray jsonArray = null;

                try {
                    URL url = new URL(forceTextURL);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.connect();

                    InputStream responseStream = conn.getInputStream();
                    // Lines are joined without separators before parsing; the body must be one
                    // JSON object whose "posts" value is read as a string and parsed again as a
                    // JSONArray.
                    BufferedReader streamReader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
                    StringBuilder responseStrBuilder = new StringBuilder();
                    String inputStr;
                    while ((inputStr = streamReader.readLine()) != null)
                        responseStrBuilder.append(inputStr);
                    streamReader.close();
                    conn.disconnect();
                    JSONObject jsonObject = new JSONObject(responseStrBuilder.toString());
                    jsonArray = new JSONArray(jsonObject.getString("posts"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "JSONARRAY:"+jsonArray);

                // The 40 is only an initial capacity; the list holds one entry per post returned.
                ArrayList<String> forceTextList = new ArrayList<String>(40);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject rec = jsonArray.getJSONObject(i);
                    // Only literal <p> and </p> tags are stripped, and other markup stays; the
                    // title is used only in the log, and only content is kept.
                    String title = rec.getString("title").replace("<p>", "").replace("</p>", "");
                    String content =  rec.getString("content").replace("<p>", "").replace("</p>", "");
                    Log.d(TAG, title + " " + content);
                    forceTextList.add(content);
                }

                // connect() does not wait for the connection; onPostExecute sends through this
                // same client.
                if (!mGoogleApiClient.isConnected())
                    mGoogleApiClient.connect();

                config.putStringArrayList("FORCE_TEXT_INFO", forceTextList);

                // Update preference
                Calendar c = Calendar.getInstance();
                // Reached only when the fetch and parse succeed, so the saved time and list
                // describe the last successful fetch.
                PrefHelper.setConfigForceTextLast(getApplicationContext(), c.getTime().toString());
                PrefHelper.setConfigForceTextArray(getApplicationContext(), forceTextList);

            } catch (Exception e) {
                Log.d(TAG, "Force Text Task Fail: " + e);
            }

            return config;
        }

        @Override
        protected void onPostExecute(DataMap config) {
            // Runs on the main thread, so each finished task sends a reply, empty if the fetch
            // failed.
            Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId, "/watch_face_config/ForceTextInfo",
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
