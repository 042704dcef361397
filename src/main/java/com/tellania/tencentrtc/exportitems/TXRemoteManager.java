/*
 * Lets JS place a remote user's video as a RemoteView. The targetUserId prop is forwarded to the
 * view, dropping the view releases it through dealloc, and onCallback is declared as a bubbling
 * event.
 */
package com.tellania.tencentrtc.exportitems;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * Exposes TXRemoteView to JS under the component name "RemoteView".
 */
public class TXRemoteManager extends SimpleViewManager<TXRemoteView> {
    @Override
    public String getName() {
        return "RemoteView";
    }

    @Override
    protected TXRemoteView createViewInstance(ThemedReactContext reactContext) {
        return new TXRemoteView(reactContext);
    }

    @ReactProp(name = "targetUserId")
    public void setTargetUserId(TXRemoteView view, String targetUserId) {
        // CallTest shows the effect: "bob" shows bob's stream, "" clears it, and another id
        // switches to that user.
        view.setTargetUserId(targetUserId);
    }

    @Override
    public void onDropViewInstance(TXRemoteView view) {
        super.onDropViewInstance(view);
        // Runs after the base drop; CallTest expects the stream to be cleared afterwards.
        view.dealloc();
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Maps the native onCallback to the bubbled JS prop of the same name.
        return MapBuilder.<String,Object>builder().put("onCallback",MapBuilder.of("phasedRegistrationNames",MapBuilder.of("bubbled","onCallback"))).build();
    }
}
