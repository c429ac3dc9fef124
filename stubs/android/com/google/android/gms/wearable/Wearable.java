// Stand-in for Google Play services' Wearable API (entry point: the API token and the three APIs).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/**
 * Entry point of an in-process phone–watch pair. All results and callbacks are posted to the
 * main looper.
 */
public final class Wearable {

    /** Id of the single node of the pair: the phone passes it as the watch's PEER_ID. */
    public static final String LOCAL_NODE_ID = "local-node-1";

    public static final Api API = new Api("Wearable.API");
    public static final DataApi DataApi = new WearableLayer.Data();
    public static final MessageApi MessageApi = new WearableLayer.Messages();
    public static final NodeApi NodeApi = new WearableLayer.Nodes();

    private Wearable() {
    }
}
