/*
 * Exposes the call object to JS as the "TXVideoAPI" native module and relays its call events back
 * to JS. initSDK creates the shared TRTCCallingImpl instance, stores it in the static currentcall
 * field that TXVideoView and TXRemoteView also read, and attaches a delegate. The login,
 * call-control, mute and speaker methods then forward to that object. Every method posts its work
 * to the main looper, so calls run on the main thread in the order JS issued them; initSDK must
 * run before any other method or view uses currentcall. Delegate callbacks become maps tagged with
 * an event name and are pushed through NativeEventModule.
 */
package com.tellania.tencentrtc.exportitems;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tellania.nativelibrary.NativeEventModule;
import com.tellania.tencentrtc.trtccalling.model.TRTCCalling;
import com.tellania.tencentrtc.trtccalling.model.TRTCCallingDelegate;
import com.tellania.tencentrtc.trtccalling.model.impl.TRTCCallingImpl;

import java.util.List;
import java.util.Map;

public class TXVideoModule extends ReactContextBaseJavaModule {
    /**
     * Static and overwritten by each module construction; initSDK and the NativeEventModule
     * instances built by the delegate use it.
     */
    private static ReactApplicationContext reactContext;
    //当前通话对象
    public static TRTCCalling currentcall;

    public TXVideoModule(ReactApplicationContext reactContext) {
        super(reactContext);

        TXVideoModule.reactContext=reactContext;
    }

    @Override
    public String getName() {
        // JS reaches these methods as NativeModules.TXVideoAPI.
        return "TXVideoAPI";
    }

    @ReactMethod
    public void initSDK(){
        // React Native invokes @ReactMethod methods off the main thread. Posting every SDK call to
        // the main looper's single queue keeps those calls on the main thread and in order, so a
        // login issued right after initSDK runs after the instance exists.
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // On re-initialisation, this delegate is detached and the old shared instance
                // destroyed before a new one is obtained, so the old instance stops reporting here
                // before the new one is set up.
                if(currentcall!=null){
                    currentcall.removeDelegate(delegateCalling);
                    TRTCCallingImpl.destroySharedInstance();
                    currentcall=null;
                }
                currentcall=TRTCCallingImpl.sharedInstance(reactContext);
                currentcall.addDelegate(delegateCalling);
            }
        });
    }

    @ReactMethod
    public void login(final Integer intAppID, final String strUserID, final String strUserSig, final Callback callback){
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // The JS callback receives one map: code 200 with no message on success, or the
                // SDK's error code and message on failure.
                currentcall.login(intAppID, strUserID, strUserSig, new TRTCCalling.ActionCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        WritableMap mapArr= Arguments.createMap();
                        mapArr.putInt("code",code);
                        mapArr.putString("msg",msg);
                        callback.invoke(mapArr);
                    }

                    @Override
                    public void onSuccess() {
                        WritableMap mapArr= Arguments.createMap();
                        mapArr.putInt("code",200);
                        callback.invoke(mapArr);
                    }
                });
            }
        });
    }

    @ReactMethod
    public void logout(final Callback callback){
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // Reports through the same map shape as login: code 200, or the error code with
                // its message.
                currentcall.logout(new TRTCCalling.ActionCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        WritableMap mapArr= Arguments.createMap();
                        mapArr.putInt("code",code);
                        mapArr.putString("msg",msg);
                        callback.invoke(mapArr);
                    }

                    @Override
                    public void onSuccess() {
                        WritableMap mapArr= Arguments.createMap();
                        mapArr.putInt("code",200);
                        callback.invoke(mapArr);
                    }
                });
            }
        });
    }

    @ReactMethod
    public void callUser(final String strUserID){
        final Handler h=new Handler(Looper.getMainLooper());
        // Every call placed from JS is a video call, which matches the video-only filtering in the
        // delegate below.
        h.post(new Runnable() {
            @Override
            public void run() {
                //2:视频通话
                currentcall.call(strUserID, TRTCCalling.TYPE_VIDEO_CALL);
            }
        });
    }

    @ReactMethod
    public void acceptCurrent(){
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                currentcall.accept();
            }
        });
    }

    @ReactMethod
    public void rejectCurrent(){
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                currentcall.reject();
            }
        });
    }

    @ReactMethod
    public void hangupCurrent(){
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                currentcall.hangup();
            }
        });
    }

    @ReactMethod
    public void setMute(final Boolean boolStatus){
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                currentcall.setMicMute(boolStatus);
            }
        });
    }

    @ReactMethod
    public void setSpeaker(final Boolean boolStatus){
        final Handler h=new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                currentcall.setHandsFree(boolStatus);
            }
        });
    }

    /**
     * Turns call events into JS events. Every handler except onInvited first checks
     * currentcall.isVideoType() and returns for non-video calls. Handlers that emit build a map
     * with a "tag" naming the event and, where the callback supplies one, a "from" user id, then
     * push it through a new NativeEventModule. Handlers that hold only the guard emit nothing.
     */
    private TRTCCallingDelegate delegateCalling=new TRTCCallingDelegate() {

        @Override
        public void onError(int code, String msg) {
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","eSDK异常_视频");
            map.putInt("code",code);
            map.putString("msg",msg);
            eventModule.pushEventData(map);

            // Besides the tagged event, a short toast telling the user to restart the app is shown
            // over the current activity.
            Toast.makeText(getCurrentActivity(),"APP初始化失败，请重启APP！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            //只处理视频通话
            if(callType!=TRTCCalling.TYPE_VIDEO_CALL)return;

            // Invitations are filtered on the callType argument rather than on isVideoType. The
            // type is stored on the call object before the event is pushed, with the inviter's id
            // as "from".
            currentcall.setCallType(callType);
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e收到呼叫_视频");
            map.putString("from",sponsor);
            eventModule.pushEventData(map);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            if(!currentcall.isVideoType())return;
        }

        @Override
        public void onUserEnter(String userId) {
            // "from" is the user who entered the room, the same kind of id that
            // TXRemoteView.setTargetUserId and the remote preview command take.
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e进入房间_视频");
            map.putString("from",userId);
            eventModule.pushEventData(map);
        }

        @Override
        public void onUserLeave(String userId) {
            if(!currentcall.isVideoType())return;
        }

        @Override
        public void onReject(String userId) {
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e收到拒绝_视频");
            map.putString("from",userId);
            eventModule.pushEventData(map);
        }

        @Override
        public void onNoResp(String userId) {
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e无人响应_视频");
            map.putString("from",userId);
            eventModule.pushEventData(map);
        }

        @Override
        public void onLineBusy(String userId) {
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e呼叫忙线_视频");
            map.putString("from",userId);
            eventModule.pushEventData(map);
        }

        @Override
        public void onCallingCancel() {
            // Cancel, timeout and end events carry only the tag, with no user id.
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e收到取消_视频");
            eventModule.pushEventData(map);
        }

        @Override
        public void onCallingTimeout() {
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e应答超时_视频");
            eventModule.pushEventData(map);
        }

        @Override
        public void onCallEnd() {
            if(!currentcall.isVideoType())return;
            NativeEventModule eventModule=new NativeEventModule(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("tag","e通话结束_视频");
            eventModule.pushEventData(map);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            if(!currentcall.isVideoType())return;
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            if(!currentcall.isVideoType())return;
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            if(!currentcall.isVideoType())return;
        }

    };


}
