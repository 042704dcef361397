/*
 * Wraps the React context's device event emitter so native code can raise a JS event whose payload
 * is the caller's map.
 */
package com.tellania.nativelibrary;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends native events to JS, where they arrive under EVENT_NAME as maps keyed by "tag".
 */
public class NativeEventModule extends ReactContextBaseJavaModule {
    public static final String EVENT_NAME = "NativeEvent";

    public NativeEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The name JS uses to look this module up.
        return "NativeEventModule";
    }

    /**
     * Each call emits one event, and the map is passed on as given, so it must already hold the
     * "tag" key that JS reads.
     */
    public void pushEventData(WritableMap map) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, map);
    }
}
