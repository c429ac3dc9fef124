// Stand-in for Google Play services' Wearable API (typed key/value map sent between phone and watch).
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps insertion order. A getter for a missing key, or for a key holding another type, returns
 * that type's default (null, 0, 0L, false). toByteArray/fromByteArray use this stand-in's own
 * encoding: an entry count, then per entry the key, a type tag and the value.
 */
public class DataMap {

    /**
     * Only five value types exist here: String, int, long, boolean and string list. The real
     * DataMap also holds floats, doubles, byte arrays, assets, nested DataMaps and more, and this
     * stub has no methods for those.
     */
    private static final byte TAG_STRING = 1;
    private static final byte TAG_INT = 2;
    private static final byte TAG_LONG = 3;
    private static final byte TAG_BOOLEAN = 4;
    private static final byte TAG_STRING_LIST = 5;

    private final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    // Type of each entry, so a null String and a null list keep their types.
    private final LinkedHashMap<String, Byte> types = new LinkedHashMap<>();

    public DataMap() {
    }

    private void put(String key, byte type, Object value) {
        map.put(key, value);
        types.put(key, type);
    }

    private Object get(String key, byte type) {
        Byte t = types.get(key);
        return (t != null && t == type) ? map.get(key) : null;
    }

    public void putString(String key, String value) {
        put(key, TAG_STRING, value);
    }

    public String getString(String key) {
        return (String) get(key, TAG_STRING);
    }

    public void putInt(String key, int value) {
        put(key, TAG_INT, value);
    }

    public int getInt(String key) {
        Object v = get(key, TAG_INT);
        return v == null ? 0 : (Integer) v;
    }

    public void putLong(String key, long value) {
        put(key, TAG_LONG, value);
    }

    public long getLong(String key) {
        Object v = get(key, TAG_LONG);
        return v == null ? 0L : (Long) v;
    }

    public void putBoolean(String key, boolean value) {
        put(key, TAG_BOOLEAN, value);
    }

    public boolean getBoolean(String key) {
        Object v = get(key, TAG_BOOLEAN);
        return v != null && (Boolean) v;
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        put(key, TAG_STRING_LIST, value == null ? null : new ArrayList<>(value));
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getStringArrayList(String key) {
        return (ArrayList<String>) get(key, TAG_STRING_LIST);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    /** Copies every entry of {@code other} into this map, replacing entries with the same key. */
    public void putAll(DataMap other) {
        for (Map.Entry<String, Object> e : other.map.entrySet()) {
            byte type = other.types.get(e.getKey());
            Object value = e.getValue();
            if (type == TAG_STRING_LIST && value != null) {
                value = new ArrayList<>((ArrayList<?>) value);
            }
            put(e.getKey(), type, value);
        }
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(map.size());
            for (Map.Entry<String, Object> e : map.entrySet()) {
                byte type = types.get(e.getKey());
                writeString(out, e.getKey());
                out.writeByte(type);
                Object v = e.getValue();
                switch (type) {
                    case TAG_STRING:
                        writeString(out, (String) v);
                        break;
                    case TAG_INT:
                        out.writeInt((Integer) v);
                        break;
                    case TAG_LONG:
                        out.writeLong((Long) v);
                        break;
                    case TAG_BOOLEAN:
                        out.writeBoolean((Boolean) v);
                        break;
                    default: // TAG_STRING_LIST
                        ArrayList<?> list = (ArrayList<?>) v;
                        out.writeInt(list == null ? -1 : list.size());
                        if (list != null) {
                            for (Object s : list) {
                                writeString(out, (String) s);
                            }
                        }
                        break;
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rebuilds a map written by toByteArray; null or empty bytes give an empty map. */
    public static DataMap fromByteArray(byte[] bytes) {
        DataMap result = new DataMap();
        if (bytes == null || bytes.length == 0) {
            return result;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = readString(in);
                byte type = in.readByte();
                switch (type) {
                    case TAG_STRING:
                        result.putString(key, readString(in));
                        break;
                    case TAG_INT:
                        result.putInt(key, in.readInt());
                        break;
                    case TAG_LONG:
                        result.putLong(key, in.readLong());
                        break;
                    case TAG_BOOLEAN:
                        result.putBoolean(key, in.readBoolean());
                        break;
                    case TAG_STRING_LIST:
                        int size = in.readInt();
                        ArrayList<String> list = null;
                        if (size >= 0) {
                            list = new ArrayList<>(Math.min(size, bytes.length));
                            for (int j = 0; j < size; j++) {
                                list.add(readString(in));
                            }
                        }
                        result.put(key, TAG_STRING_LIST, list);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown DataMap entry type " + type);
                }
            }
            return result;
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed DataMap bytes", e);
        }
    }

    // Length-prefixed UTF-8 (-1 for null); unlike writeUTF it has no 64 KB limit.
    private static void writeString(DataOutputStream out, String s) throws IOException {
        if (s == null) {
            out.writeInt(-1);
            return;
        }
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        if (length > in.available()) {
            throw new IOException("String longer than the remaining bytes");
        }
        byte[] b = new byte[length];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
