/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react.bridge;

/** A JS function handed to a native method; it may be invoked once. */
public interface Callback {
    void invoke(Object... args);
}
