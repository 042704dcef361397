/*
 * Hands React Native one native module and two view managers, built each time React asks for them.
 */
package com.tellania.tencentrtc.exportitems;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the module "TXVideoAPI" and the components "VideoView" and "RemoteView".
 */
public class TXVideoPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new TXVideoModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Only TXVideoManager takes the context; TXRemoteManager is built without one.
        return Arrays.asList(new TXVideoManager(reactContext), new TXRemoteManager());
    }
}
