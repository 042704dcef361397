/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /** JS module that receives app-wide events by name. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
