// Stand-in for Google Play services' Wearable API (change to a data item).
package com.google.android.gms.wearable;

/** A change to a data item, delivered to DataApi.DataListener in a DataEventBuffer. */
public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
