// Stand-in for Google Play services' Wearable API (data item read as a DataMap).
package com.google.android.gms.wearable;

/** Decodes a data item's bytes into a DataMap. */
public class DataMapItem {

    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(DataMap.fromByteArray(dataItem.getData()));
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
