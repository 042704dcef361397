/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map passed between native code and JS, kept in Java. */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) values.get(name)).intValue();
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
