/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react.bridge;

public interface ReadableArray {
    ReadableMap getMap(int index);
}
