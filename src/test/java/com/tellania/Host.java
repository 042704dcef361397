/*
 * Stands in for the React Native runtime in tests. The constructor registers two fake JS emitters
 * on the context, resumes it with the Robolectric activity, then collects the modules and view
 * managers of every application package by name. Tests then drive views through create, command,
 * setProp and drop, and read what native code sent to JS from events, viewEvents and results.
 * Command and setProp then drain the main looper, so work they post has finished before the test
 * asserts.
 */
package com.tellania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tellania.nativelibrary.NativeEventModule;
import com.tellania.tencentrtc.exportitems.TXVideoModule;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the React Native host's part and plays JS: starts MainActivity, makes the React context,
 * takes the modules and view managers from MainApplication's packages and records what reaches JS.
 */
public class Host {
    /**
     * Only device events named NativeEventModule.EVENT_NAME land here; any other device event is
     * dropped.
     */
    public final List<WritableMap> events = new ArrayList<>();
    /**
     * Entries read "tag name map", for example "5 onX {a=1}" for tag 5, bubbled name onX and a map
     * holding a=1.
     */
    public final List<String> viewEvents = new ArrayList<>();
    public final List<Object> results = new ArrayList<>();
    /**
     * Keeps only the first argument, so an invocation with no arguments throws.
     */
    public final Callback callback = args -> results.add(args[0]);
    /**
     * Field initializers run in order, so the activity exists before the context below takes its
     * application.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
    /**
     * A later module or manager with the same name replaces an earlier one.
     */
    private final Map<String, NativeModule> modules = new HashMap<>();
    private final Map<String, ViewManager> managers = new HashMap<>();
    public final TXVideoModule api;

    public Host() {
        // Both emitters are set before any module is created, so a module asking for them gets
        // these lambdas rather than null from getJSModule.
        context.setJSModule(RCTDeviceEventEmitter.class, (name, data) -> {
            if (name.equals(NativeEventModule.EVENT_NAME)) events.add((WritableMap) data);
        });
        context.setJSModule(RCTEventEmitter.class, (tag, name, map) -> viewEvents.add(tag + " " + jsName(name) + " " + map));
        // Sets the current activity that modules read through getCurrentActivity; no lifecycle
        // listener is registered yet, so this resume reaches none.
        context.onHostResume(activity);
        for (ReactPackage p : ((ReactApplication) activity.getApplication()).getReactNativeHost().getPackages()) {
            for (NativeModule m : p.createNativeModules(context)) modules.put(m.getName(), m);
            for (ViewManager m : p.createViewManagers(context)) managers.put(m.getName(), m);
        }
        api = (TXVideoModule) modules.get("TXVideoAPI");
    }

    /** The JS prop a bubbling view event reaches, as the view managers export it; JS refuses others. */
    private String jsName(String event) {
        // HashMap order is unspecified, so if two managers export one event either bubbled name
        // may be returned.
        for (ViewManager m : managers.values()) {
            Map<String, Object> types = m.getExportedCustomBubblingEventTypeConstants();
            if (types != null && types.containsKey(event)) {
                return ((Map<?, ?>) ((Map<?, ?>) types.get(event)).get("phasedRegistrationNames")).get("bubbled").toString();
            }
        }
        throw new IllegalStateException("unsupported event " + event);
    }

    /**
     * Integer values go through putInt and all others are cast to String, so map("room", 5,
     * "name", "a") gives {room=5, name=a}; an odd argument count throws.
     */
    public static WritableMap map(Object... keysAndValues) {
        WritableMap map = new JavaOnlyMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Integer) map.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            else map.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        return map;
    }

    public List<String> tags() {
        List<String> tags = new ArrayList<>();
        for (WritableMap event : events) tags.add(event.getString("tag"));
        return tags;
    }

    public void idle() {
        // Runs only tasks already due; delayed ones wait for waitSeconds, which advances the
        // looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V create(String component, int tag) {
        // An unknown component fails with NullPointerException; a wrong V fails only where the
        // caller stores the view.
        return (V) managers.get(component).createView(tag, new ThemedReactContext(context, activity));
    }

    @SuppressWarnings("unchecked")
    public void command(String component, View view, String command, WritableMap args) {
        ViewManager m = managers.get(component);
        // Turns the command name into its Integer id and passes args as element 0 of the array the
        // manager reads.
        m.receiveCommand(view, (Integer) m.getCommandsMap().get(command), JavaOnlyArray.of(args));
        idle();
    }

    @SuppressWarnings("unchecked")
    public void setProp(String component, View view, String name, Object value) throws ReflectiveOperationException {
        managers.get(component).updateProperty(view, name, value);
        idle();
    }

    @SuppressWarnings("unchecked")
    public void drop(String component, View view) {
        // Unlike command and setProp this does not idle, so callers must idle themselves if
        // teardown posts work.
        managers.get(component).onDropViewInstance(view);
    }
}
