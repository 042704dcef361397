/*
 * Registers TXVideoView with React Native under the name "VideoView" and routes JS commands to it.
 * JS sends the "callNative" command (id 1) with a map whose tag selects one of four actions:
 * opening the local camera, closing it, starting a remote preview or stopping one. When React
 * removes a view, onDropViewInstance calls that view's dealloc.
 */
package com.tellania.tencentrtc.exportitems;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

public class TXVideoManager extends SimpleViewManager<TXVideoView> {
    @Override
    public String getName() {
        return "VideoView";
    }

    private static ReactApplicationContext reactContext;

    public TXVideoManager(ReactApplicationContext context){
        reactContext=context;
    }

    @Override
    protected TXVideoView createViewInstance(ThemedReactContext reactContext) {
        return new TXVideoView(reactContext);
    }

    @Override
    public void onDropViewInstance(TXVideoView view) {
        super.onDropViewInstance(view);
        view.dealloc();
    }

    /**
     * 对接js事件
     */
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Registers "onCallback" as a bubbling event, so the events TXVideoView.onCallback emits
        // reach the JS prop of the same name.
        return MapBuilder.<String,Object>builder().put("onCallback",MapBuilder.of("phasedRegistrationNames",MapBuilder.of("bubbled","onCallback"))).build();
    }

    //js命令
    private static final int Call_Native=1;

    @Override
    public Map<String,Integer> getCommandsMap() {
        return MapBuilder.of("callNative",Call_Native);
    }

    @Override
    public void receiveCommand(TXVideoView root, int commandId, ReadableArray args) {
        if(commandId==Call_Native){
            //处理command
            //e:表示前端回调参数
            //a:表示原生回调参数
            //读取参数
            ReadableMap mapItem=args.getMap(0);
            // Only the first argument is read; its "tag" string picks the branch, and a tag that
            // matches none of the branches is ignored.
            String tag=mapItem.getString("tag");
            //执行传过来的命令
            if(tag.equals("e开启摄像头")){
                root.openCamera();
            }else if(tag.equals("e关闭摄像头")){
                root.closeCamera();
            }else if(tag.equals("e开启远程预览")){
                String from=mapItem.getString("from");
                // Position and size arrive as integers in dp; TXVideoView converts them to pixels
                // before applying them to its small overlay.
                int left=mapItem.getInt("left");
                int top=mapItem.getInt("top");
                int width=mapItem.getInt("width");
                int height=mapItem.getInt("height");
                root.startRemoteView(from,left,top,width,height);
            }else if(tag.equals("e关闭远程预览")){
                String from=mapItem.getString("from");
                root.stopRemoteView(from);
            }
        }
    }
}
