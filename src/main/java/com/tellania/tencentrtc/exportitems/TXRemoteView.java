/*
 * Shows one remote user's video stream inside a React Native view. Setting a target user id asks
 * the shared call object in TXVideoModule to render that user into the embedded TXCloudVideoView,
 * and setting an empty id stops the previous user's stream. dealloc stops any bound stream and
 * releases the video view. The constructor sets the keep-screen-on flag on the app activity's
 * window and dealloc clears it, so that flag is window-wide state shared with TXVideoView.
 */
package com.tellania.tencentrtc.exportitems;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tellania.MainActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXRemoteView extends FrameLayout implements LifecycleEventListener {
    private TXCloudVideoView _viewVideo;
    private ThemedReactContext reactContext;
    /**
     * Null or empty when no remote stream is bound to this view; dealloc reads it to decide
     * whether a stream must be stopped first.
     */
    private String _targetUserId;

    public TXRemoteView(ThemedReactContext context) {
        super(context);
        reactContext=context;
        reactContext.addLifecycleEventListener(this);

        TXCloudVideoView view=new TXCloudVideoView(context);
        this.addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, Gravity.LEFT|Gravity.TOP));

        this._viewVideo=view;
        MainActivity.appActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Measures with the view's current width and height as exact sizes and lays out at its current
     * bounds, so the embedded video view is sized to fill this container.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Posting runs that pass on a later turn of the view's message queue, after the layout
        // request has been recorded.
        post(measureAndLayout);
    }

    public void dealloc(){
        if(!TextUtils.isEmpty(_targetUserId)){
            // The stream is stopped while its target view still exists, before onDestroy releases
            // that view.
            stopRemoteView(_targetUserId);
        }
        _viewVideo.onDestroy();
        reactContext.removeLifecycleEventListener(this);
        MainActivity.appActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        reactContext.removeLifecycleEventListener(this);
    }

    /**
     * 向JS发送回调事件
     */
    public void onCallback(WritableMap param){
        ReactContext reactContext=(ReactContext)getContext();
        reactContext.getJSModule(RCTEventEmitter.class)
                .receiveEvent(getId(),"onCallback",param);
    }

    public void setTargetUserId(String targetUserId){
        if(_targetUserId==targetUserId)return;
        // Equal ids held in different string objects also count as no change; for example, setting
        // "b" while "b" is bound returns here without restarting the stream.
        if(_targetUserId!=null&&targetUserId!=null&&_targetUserId.equals(targetUserId))return;
        // Kept so the empty-id branch can stop the user who was bound before; going from "a" to ""
        // stops "a", while going from null to "b" starts "b".
        String previousUserId=_targetUserId;
        _targetUserId=targetUserId;
        // A non-empty id starts rendering into _viewVideo; an empty one stops the previous user's
        // stream. Both branches request layout so the surface is re-measured.
        if(!TextUtils.isEmpty(_targetUserId)){
            startRemoteView(_targetUserId);
            this.requestLayout();
        }else{
            stopRemoteView(previousUserId);
            this.requestLayout();
        }
    }

    public void startRemoteView(String targetId){
        TXVideoModule.currentcall.startRemoteView(targetId,_viewVideo);
    }

    public void stopRemoteView(String targetId){
        TXVideoModule.currentcall.stopRemoteView(targetId);
    }
}
