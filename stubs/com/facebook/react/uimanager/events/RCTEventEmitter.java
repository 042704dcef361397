/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/** JS module that receives a view's events, by the view's React tag. */
public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
