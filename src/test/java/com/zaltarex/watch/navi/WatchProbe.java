package com.zaltarex.watch.navi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stands on the far side of the Wear data layer in tests and records the messages that reach it.
 */
public class WatchProbe implements MessageApi.MessageListener {

    public final List<MessageEvent> messages = new ArrayList<>();
    public final GoogleApiClient client;

    public WatchProbe() {
        client = new GoogleApiClient.Builder(new ContextWrapper(RuntimeEnvironment.getApplication()))
                .addApi(Wearable.API).build();
        client.connect();
        Wearable.MessageApi.addListener(client, this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        messages.add(messageEvent);
    }

    /** The DataMap of the last message received on this path, or null. */
    public DataMap last(String path) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getPath().equals(path)) {
                return DataMap.fromByteArray(messages.get(i).getData());
            }
        }
        return null;
    }

    /** How many messages have arrived on this path. */
    public int count(String path) {
        int n = 0;
        for (MessageEvent messageEvent : messages) {
            if (messageEvent.getPath().equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The config data item the watch keeps at /watch_face_config/Analog. */
    public DataMap storedConfig() {
        Uri uri = new Uri.Builder().scheme("wear").authority(Wearable.LOCAL_NODE_ID)
                .path("/watch_face_config/Analog").build();
        final DataMap[] out = new DataMap[1];
        Wearable.DataApi.getDataItem(client, uri).setResultCallback(r -> {
            if (r.getDataItem() != null) {
                out[0] = DataMapItem.fromDataItem(r.getDataItem()).getDataMap();
            }
        });
        FaceHost.idle();
        assertNotNull("no config item", out[0]);
        return out[0];
    }

    /** Runs the main looper until the condition holds; background tasks take real time. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            FaceHost.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", i < 4000);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static boolean finished(Object task) {
        return task != null && ((AsyncTask<?, ?, ?>) task).getStatus() == AsyncTask.Status.FINISHED;
    }

    /** Sends a message to the other side, as the watch does. */
    public void send(String path, DataMap map) {
        Wearable.MessageApi.sendMessage(client, Wearable.LOCAL_NODE_ID, path,
                map == null ? null : map.toByteArray());
    }
}
