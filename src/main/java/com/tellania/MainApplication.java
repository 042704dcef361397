/*
 * Gives React Native its host; getPackages adds one package, TXVideoPackage, which registers the
 * video module and the VideoView and RemoteView components.
 */
package com.tellania;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.tellania.tencentrtc.exportitems.TXVideoPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Built once with the application, so getReactNativeHost hands back the same host on every
     * call.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public List<ReactPackage> getPackages() {
            return Collections.singletonList(new TXVideoPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
