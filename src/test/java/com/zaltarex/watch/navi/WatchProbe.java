package com.zaltarex.watch.navi;

import android.content.ContextWrapper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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

    /** Sends a message to the other side, as the watch does. */
    public void send(String path, DataMap map) {
        Wearable.MessageApi.sendMessage(client, Wearable.LOCAL_NODE_ID, path,
                map == null ? null : map.toByteArray());
    }
}
