// Stand-in for Google Play services' Wearable API (the in-process layer behind Wearable.*).
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State of the one phone–watch pair in this process: data items, listeners and running
 * WearableListenerServices. The state belongs to one Application; when a Context of another
 * Application shows up (a new Robolectric test), the layer starts empty again. Thread-safe;
 * every result and callback is posted to the main looper.
 */
final class WearableLayer {

    private static final Status SUCCESS = new Status(0);
    /** The status of a message to a node that is not connected. */
    private static final Status TARGET_NODE_NOT_CONNECTED = new Status(4000);
    private static final Node LOCAL_NODE = new LocalNode();

    private static final Object LOCK = new Object();
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();
    private static Context currentApp;
    private static Pair current = new Pair();

    private WearableLayer() {
    }

    private static final class Pair {
        final Map<String, DataItem> items = new HashMap<>();
        final List<Registration<DataApi.DataListener>> dataListeners = new ArrayList<>();
        final List<Registration<MessageApi.MessageListener>> messageListeners = new ArrayList<>();
        /**
         * Kept only so that addListener and removeListener succeed. Nothing in this layer ever
         * calls onPeerConnected or onPeerDisconnected, whereas the real NodeApi calls them as
         * devices of the pair connect and disconnect.
         */
        final List<Registration<NodeApi.NodeListener>> nodeListeners = new ArrayList<>();
        /**
         * Running services receive messages only. putDataItem notifies dataListeners alone,
         * whereas the real WearableListenerService is also called with onDataChanged when data
         * items change.
         */
        final List<WearableListenerService> services = new ArrayList<>();
    }

    /** A listener and the Context of the client it was added through. */
    private static final class Registration<L> {
        final Context context;
        final L listener;

        Registration(Context context, L listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    /** The pair of the Application that {@code context} belongs to. Call with LOCK held. */
    private static Pair pair(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app != null && app != currentApp) {
            if (currentApp != null) {
                current = new Pair();
            }
            currentApp = app;
        }
        return current;
    }

    private static Context contextOf(GoogleApiClient client) {
        return client == null ? null : client.getContext();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <L> PendingResult<Status> add(List<Registration<L>> list,
            GoogleApiClient client, L listener) {
        synchronized (LOCK) {
            removeFrom(list, listener);
            list.add(new Registration<>(contextOf(client), listener));
        }
        return new Ready<>(SUCCESS);
    }

    private static <L> PendingResult<Status> remove(List<Registration<L>> list, L listener) {
        synchronized (LOCK) {
            removeFrom(list, listener);
        }
        return new Ready<>(SUCCESS);
    }

    private static <L> void removeFrom(List<Registration<L>> list, L listener) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).listener == listener) {
                list.remove(i);
            }
        }
    }

    private static <L> boolean isRegistered(List<Registration<L>> list, L listener) {
        synchronized (LOCK) {
            for (Registration<L> r : list) {
                if (r.listener == listener) {
                    return true;
                }
            }
            return false;
        }
    }

    private static String key(Uri uri) {
        return uri.getAuthority() + "|" + uri.getPath();
    }

    static void serviceStarted(WearableListenerService service) {
        synchronized (LOCK) {
            List<WearableListenerService> services = pair(service).services;
            if (!services.contains(service)) {
                services.add(service);
            }
        }
    }

    static void serviceStopped(WearableListenerService service) {
        synchronized (LOCK) {
            pair(service).services.remove(service);
        }
    }

    // ---- DataApi ----

    static final class Data implements DataApi {
        @Override
        public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
            DataItem item;
            synchronized (LOCK) {
                item = pair(contextOf(client)).items.get(key(uri));
            }
            return new Ready<DataItemResult>(new ItemResult(item));
        }

        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client,
                PutDataRequest request) {
            Uri uri = new Uri.Builder().scheme("wear").authority(Wearable.LOCAL_NODE_ID)
                    .path(request.getPath()).build();
            final DataItem item = new Item(uri, request.getData());
            final List<Registration<DataListener>> list;
            List<DataListener> targets = new ArrayList<>();
            synchronized (LOCK) {
                Pair p = pair(contextOf(client));
                p.items.put(key(uri), item);
                list = p.dataListeners;
                for (Registration<DataListener> r : list) {
                    targets.add(r.listener);
                }
            }
            for (final DataListener l : targets) {
                post(() -> {
                    if (isRegistered(list, l)) {
                        l.onDataChanged(new DataEventBuffer(Collections.<DataEvent>singletonList(
                                new Event(DataEvent.TYPE_CHANGED, item))));
                    }
                });
            }
            return new Ready<DataItemResult>(new ItemResult(item));
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
            synchronized (LOCK) {
                return add(pair(contextOf(client)).dataListeners, client, listener);
            }
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client,
                DataListener listener) {
            synchronized (LOCK) {
                return remove(pair(contextOf(client)).dataListeners, listener);
            }
        }
    }

    // ---- MessageApi ----

    static final class Messages implements MessageApi {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client,
                String nodeId, String path, byte[] data) {
            // The pair's one node is the only one a message can reach.
            if (!Wearable.LOCAL_NODE_ID.equals(nodeId)) {
                return new Ready<SendMessageResult>(new SendResult(TARGET_NODE_NOT_CONNECTED, -1));
            }
            int requestId = REQUEST_IDS.incrementAndGet();
            final MessageEvent event = new ReceivedMessage(requestId, path,
                    data == null ? null : data.clone());
            Context sender = client.getContext();
            final List<Registration<MessageListener>> list;
            final List<WearableListenerService> running;
            List<MessageListener> listeners = new ArrayList<>();
            List<WearableListenerService> services = new ArrayList<>();
            synchronized (LOCK) {
                Pair p = pair(sender);
                list = p.messageListeners;
                running = p.services;
                for (Registration<MessageListener> r : list) {
                    if (r.context != sender) {
                        listeners.add(r.listener);
                    }
                }
                for (WearableListenerService s : running) {
                    if (s != sender) {
                        services.add(s);
                    }
                }
            }
            for (final MessageListener l : listeners) {
                post(() -> {
                    if (isRegistered(list, l)) {
                        l.onMessageReceived(event);
                    }
                });
            }
            for (final WearableListenerService s : services) {
                post(() -> {
                    boolean stillRunning;
                    synchronized (LOCK) {
                        stillRunning = running.contains(s);
                    }
                    if (stillRunning) {
                        s.onMessageReceived(event);
                    }
                });
            }
            return new Ready<SendMessageResult>(new SendResult(SUCCESS, requestId));
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client,
                MessageListener listener) {
            synchronized (LOCK) {
                return add(pair(contextOf(client)).messageListeners, client, listener);
            }
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client,
                MessageListener listener) {
            synchronized (LOCK) {
                return remove(pair(contextOf(client)).messageListeners, listener);
            }
        }
    }

    // ---- NodeApi ----

    static final class Nodes implements NodeApi {
        @Override
        public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
            // The client argument is ignored, and every call gets the same fixed local node.
            return new Ready<GetLocalNodeResult>(new NodeResult());
        }

        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            // The client argument is ignored here too, and the answer is always the local node
            // alone.
            return new Ready<GetConnectedNodesResult>(new NodeResult());
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, NodeListener listener) {
            synchronized (LOCK) {
                return add(pair(contextOf(client)).nodeListeners, client, listener);
            }
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client,
                NodeListener listener) {
            synchronized (LOCK) {
                return remove(pair(contextOf(client)).nodeListeners, listener);
            }
        }
    }

    // ---- results and values ----

    /** A result known at call time; the callback is posted to the main looper. */
    private static final class Ready<R extends Result> extends PendingResult<R> {
        private final R result;

        Ready(R result) {
            this.result = result;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super R> callback) {
            post(() -> callback.onResult(result));
        }
    }

    private static final class ItemResult implements DataApi.DataItemResult {
        private final DataItem item;

        ItemResult(DataItem item) {
            this.item = item;
        }

        @Override
        public Status getStatus() {
            return SUCCESS;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }
    }

    private static final class SendResult implements MessageApi.SendMessageResult {
        private final Status status;
        private final int requestId;

        SendResult(Status status, int requestId) {
            this.status = status;
            this.requestId = requestId;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }
    }

    private static final class NodeResult implements NodeApi.GetLocalNodeResult,
            NodeApi.GetConnectedNodesResult {
        @Override
        public Status getStatus() {
            return SUCCESS;
        }

        @Override
        public Node getNode() {
            return LOCAL_NODE;
        }

        @Override
        public List<Node> getNodes() {
            // The connected-node list holds the local node itself. The real getConnectedNodes
            // lists the other devices the node is connected to, not the local one.
            return Collections.singletonList(LOCAL_NODE);
        }
    }

    private static final class LocalNode implements Node {
        @Override
        public String getId() {
            return Wearable.LOCAL_NODE_ID;
        }

        @Override
        public String getDisplayName() {
            // A fixed name, unlike the real local node, which reports the device's own display
            // name.
            return "Local node";
        }

        @Override
        public String toString() {
            return "Node{" + getId() + "}";
        }
    }

    private static final class Item implements DataItem {
        private final Uri uri;
        private final byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data == null ? null : data.clone();
        }

        @Override
        public String toString() {
            return "DataItem{" + uri + "}";
        }
    }

    private static final class Event implements DataEvent {
        private final int type;
        private final DataItem item;

        Event(int type, DataItem item) {
            this.type = type;
            this.item = item;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }
    }

    private static final class ReceivedMessage implements MessageEvent {
        private final int requestId;
        private final String path;
        private final byte[] data;

        ReceivedMessage(int requestId, String path, byte[] data) {
            this.requestId = requestId;
            this.path = path;
            this.data = data;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data == null ? null : data.clone();
        }

        @Override
        public String getSourceNodeId() {
            return Wearable.LOCAL_NODE_ID;
        }

        @Override
        public String toString() {
            return "MessageEvent{" + requestId + ", " + path + "}";
        }
    }
}
