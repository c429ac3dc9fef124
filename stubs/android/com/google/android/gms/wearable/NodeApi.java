// Stand-in for Google Play services' Wearable API (devices of the pair).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** The local node and peer connect/disconnect listeners. */
public interface NodeApi {

    interface NodeListener {
        void onPeerConnected(Node peer);

        void onPeerDisconnected(Node peer);
    }

    interface GetLocalNodeResult extends Result {
        Node getNode();
    }

    PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client);

    PendingResult<Status> addListener(GoogleApiClient client, NodeListener listener);

    PendingResult<Status> removeListener(GoogleApiClient client, NodeListener listener);
}
