/*
 * Stores and reads the watch face's settings as one Wearable data item under a fixed path,
 * addressed on the local node. A fetch is two asynchronous steps: it first asks for the local node
 * id, then builds a wear URI from that id and the path and reads the item, so the result reaches
 * the caller only through FetchConfigDataMapCallback. overwriteKeysInConfigDataMap chains that
 * fetch into putConfigDataItem, so a partial update keeps the keys it does not name. isNight is a
 * static flag shared with other classes and is not used here.
 */
package com.zaltarex.watch.navi;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the watch face's config data item, which this node keeps at
 * "/watch_face_config/Analog".
 */
public final class AnalogWatchFaceUtil {

    /**
     * The read URI and the put request both use this path, so changing it means a config stored
     * under the old path is no longer found.
     */
    private static final String PATH_WITH_FEATURE = "/watch_face_config/Analog";

    /**
     * Read by the ui classes whose theme follows day and night automatically.
     */
    public static boolean isNight;

    /**
     * Called once per fetch, from the data item result callback, with either the stored map or an
     * empty one.
     */
    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Gives the stored config of this node, or an empty map when there is none.
     */
    public static void fetchConfigDataMap(final GoogleApiClient client,
                                          final FetchConfigDataMapCallback callback) {
        // The node id is needed because a data item URI carries the owning node as its authority,
        // so only this node's own copy of the item is read.
        Wearable.NodeApi.getLocalNode(client).setResultCallback(
                new ResultCallback<NodeApi.GetLocalNodeResult>() {
                    @Override
                    public void onResult(NodeApi.GetLocalNodeResult getLocalNodeResult) {
                        Uri uri = new Uri.Builder().scheme("wear").path(PATH_WITH_FEATURE)
                                .authority(getLocalNodeResult.getNode().getId()).build();
                        Wearable.DataApi.getDataItem(client, uri).setResultCallback(
                                new ResultCallback<DataApi.DataItemResult>() {
                                    @Override
                                    public void onResult(DataApi.DataItemResult dataItemResult) {
                                        // A failed status and a missing item both fall back to an
                                        // empty map, so a caller cannot tell "never stored" from
                                        // "read failed".
                                        if (dataItemResult.getStatus().isSuccess()
                                                && dataItemResult.getDataItem() != null) {
                                            callback.onConfigDataMapFetched(DataMapItem
                                                    .fromDataItem(dataItemResult.getDataItem()).getDataMap());
                                        } else {
                                            callback.onConfigDataMapFetched(new DataMap());
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Fetches the stored config, overwrites the given keys and stores it again.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client,
                                                    final DataMap configKeysToOverwrite) {
        fetchConfigDataMap(client, new FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                // Current values go in first and the overrides second, so a key in both takes the
                // override. For example, current {A=1, B=2} with overrides {B=3} gives {A=1, B=3}.
                DataMap overwrittenConfig = new DataMap();
                overwrittenConfig.putAll(currentConfig);
                overwrittenConfig.putAll(configKeysToOverwrite);
                putConfigDataItem(client, overwrittenConfig);
            }
        });
    }

    /**
     * Writes newConfig as the whole item and merges nothing, so any key missing from newConfig is
     * gone from the stored config.
     */
    public static void putConfigDataItem(GoogleApiClient client, DataMap newConfig) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE);
        putDataMapRequest.getDataMap().putAll(newConfig);
        // The pending result is not waited on or checked.
        Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
    }
}
