/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Holds the packages whose modules and view managers the host creates. */
public abstract class ReactNativeHost {
    protected ReactNativeHost(Application application) {
    }

    public abstract List<ReactPackage> getPackages();
}
