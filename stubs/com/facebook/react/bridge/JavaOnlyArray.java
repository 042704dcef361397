/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react.bridge;

import java.util.Arrays;
import java.util.List;

/** An array passed from JS to native code, kept in Java. */
public class JavaOnlyArray implements ReadableArray {
    private final List<Object> values;

    private JavaOnlyArray(Object... values) {
        this.values = Arrays.asList(values);
    }

    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(values);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }
}
