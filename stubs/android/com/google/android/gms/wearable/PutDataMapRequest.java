// Stand-in for Google Play services' Wearable API (builder of a DataMap data item).
package com.google.android.gms.wearable;

/** A path and a DataMap to fill; asPutDataRequest() snapshots the map as bytes. */
public class PutDataMapRequest {

    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap.toByteArray());
    }
}
