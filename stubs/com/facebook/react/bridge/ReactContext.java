/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A context with the JS modules that the host supplies (setJSModule), the listeners of the host
 * activity's lifecycle, and the current activity, set when the host resumes.
 */
public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, Object> jsModules;
    private final List<LifecycleEventListener> listeners;
    private final ReactContext shared;
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
        jsModules = new HashMap<>();
        listeners = new CopyOnWriteArrayList<>();
        shared = this;
    }

    /** A context over another base that shares the JS modules, lifecycle and activity of shared. */
    protected ReactContext(Context base, ReactContext shared) {
        super(base);
        jsModules = shared.jsModules;
        listeners = shared.listeners;
        this.shared = shared;
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(jsModules.get(type));
    }

    public <T> void setJSModule(Class<T> type, T module) {
        jsModules.put(type, module);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        listeners.remove(listener);
    }

    public Activity getCurrentActivity() {
        return shared.currentActivity;
    }

    public void onHostResume(Activity activity) {
        shared.currentActivity = activity;
        for (LifecycleEventListener listener : listeners) listener.onHostResume();
    }
}
