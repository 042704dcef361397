/*
 * Holds two stacked video surfaces for a call: a full-size one for the local camera and a small
 * overlay for one remote user. The overlay is added second, so it is drawn above the full-size
 * surface. TXVideoManager forwards JS commands to the camera and remote-preview methods, which all
 * act through TXVideoModule.currentcall, so initSDK must run first. The overlay starts at 100 by
 * 100 pixels in the top-left corner and gets its dp-based position and size only when a remote
 * preview starts.
 */
package com.tellania.tencentrtc.exportitems;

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

/**
 * 视频容器
 */
public class TXVideoView extends FrameLayout implements LifecycleEventListener {
    private TXCloudVideoView _viewContent;
    private TXCloudVideoView _viewSmall;

    private ThemedReactContext reactContext;

    public TXVideoView(ThemedReactContext context) {
        super(context);
        reactContext=context;
        reactContext.addLifecycleEventListener(this);

        //全屏窗口
        TXCloudVideoView view=new TXCloudVideoView(context);
        this.addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, Gravity.LEFT|Gravity.TOP));
        this._viewContent=view;

        //小窗口
        TXCloudVideoView viewSmall=new TXCloudVideoView(context);
        LayoutParams p=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        p.gravity=Gravity.LEFT|Gravity.TOP;
        // These are raw pixels, not dp; startRemoteView replaces them with converted values.
        p.width=100;
        p.height=100;
        this.addView(viewSmall,p);
        this._viewSmall=viewSmall;

        MainActivity.appActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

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
        post(measureAndLayout);
    }

    public void dealloc(){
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

    public int dp2px(float dp){
        final float scale=reactContext.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel; at density 1.5, 7 dp
        // gives 10.5 + 0.5 = 11 px, and at density 2, 10 dp gives 20.5, which truncates to 20.
        return (int)(dp*scale+0.5f);
    }

    public void openCamera(){
        TXVideoModule.currentcall.openCamera(true, _viewContent);
    }

    public void closeCamera(){
        TXVideoModule.currentcall.closeCamera();
    }

    public void startRemoteView(String targetId,Integer left,Integer top,Integer width,Integer height){
        TXVideoModule.currentcall.startRemoteView(targetId,_viewSmall);

        // The overlay's existing FrameLayout params are changed in place, so its top-left gravity
        // stays and the margins place it from the container's corner. setLayoutParams requests
        // layout, which reaches this class's requestLayout and its posted measure pass.
        FrameLayout.LayoutParams p= (FrameLayout.LayoutParams)_viewSmall.getLayoutParams();
        p.leftMargin=dp2px(left);
        p.topMargin=dp2px(top);
        p.width=dp2px(width);
        p.height=dp2px(height);
        _viewSmall.setLayoutParams(p);
    }

    public void stopRemoteView(String targetId){
        // Only the stream is stopped; the overlay keeps its last position and size.
        TXVideoModule.currentcall.stopRemoteView(targetId);
    }
}
