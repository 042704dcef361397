/*
 * Keeps one engine per process that couples IM signalling with a TRTC room. Invitations and their
 * outcomes arrive through signalingListener, and room events arrive through trtcListener. Both
 * report to every registered delegate and share the call state inviteId, roomId and isCaller.
 * endCall is the common exit: it leaves the room and resets that state. login must run before call
 * or accept, because enterRoom uses the app id, user id and sig that login stored.
 */
package com.tellania.tencentrtc.trtccalling.model.impl;

import android.content.Context;
import android.os.Bundle;

import com.tellania.tencentrtc.trtccalling.model.TRTCCalling;
import com.tellania.tencentrtc.trtccalling.model.TRTCCallingDelegate;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMSignalingManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1-to-1 calls: the caller enters a new room and invites the callee with the room id and call type
 * in the invitation; the callee accepts by entering that room. Either side leaving ends the call.
 */
public class TRTCCallingImpl implements TRTCCalling {
    //邀请响铃的秒数
    private static final int TIME_OUT = 30;
    //忙线时拒绝所带的数据
    private static final String LINE_BUSY = "line_busy";
    /**
     * Set by sharedInstance and cleared by destroySharedInstance; the next sharedInstance after a
     * destroy builds a fresh engine.
     */
    private static TRTCCallingImpl instance;

    private final Context context;
    private final TRTCCloud trtc;
    private final V2TIMSignalingManager signaling = V2TIMManager.getSignalingManager();
    /**
     * Copy-on-write, so a delegate may add or remove delegates during a delivery; each forEach
     * runs over a snapshot.
     */
    private final List<TRTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();
    private int sdkAppId;
    private String userId;
    private String userSig;
    /**
     * Written only by call and setCallType; isVideoType reads it.
     */
    private int callType;
    //当前通话: 未应答的邀请、房间（0表示不在通话中）、是否主叫
    private String inviteId;
    /**
     * Call rooms start at 1, so 0 can mark the idle state; onReceiveNewInvitation answers busy
     * whenever roomId is not 0.
     */
    private int roomId;
    private boolean isCaller;

    /**
     * Synchronized so that two threads asking at once get the same engine; after the first call,
     * the context argument is not used.
     */
    public static synchronized TRTCCalling sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCallingImpl(context);
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance == null) return;
        // Unhooking the listener keeps an engine that is being discarded from also handling
        // invitations once a new one exists.
        instance.signaling.removeSignalingListener(instance.signalingListener);
        instance = null;
    }

    private TRTCCallingImpl(Context context) {
        this.context = context.getApplicationContext();
        trtc = TRTCCloud.sharedInstance(this.context);
        trtc.setListener(trtcListener);
        signaling.addSignalingListener(signalingListener);
    }

    private final V2TIMSignalingListener signalingListener = new V2TIMSignalingListener() {
        @Override
        public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> invitees, String data) {
            JSONObject invitation;
            try {
                // Data that is not JSON is dropped, with no reply and no delegate call.
                invitation = new JSONObject(data);
            } catch (JSONException e) {
                return;
            }
            // Already in a call: decline with LINE_BUSY, which the caller's engine turns into
            // onLineBusy.
            if (roomId != 0) {
                signaling.reject(id, LINE_BUSY, null);
                return;
            }
            inviteId = id;
            isCaller = false;
            // For data {"room_id":42,"call_type":2}, roomId becomes 42, accept later enters room
            // 42, and delegates get callType 2.
            roomId = invitation.optInt("room_id");
            delegates.forEach(d -> d.onInvited(inviter, invitees, false, invitation.optInt("call_type")));
        }

        @Override
        public void onInviteeAccepted(String id, String invitee, String data) {
            // Once the invitation is answered, forgetting its id stops hangup from cancelling it
            // and makes later events for it be ignored.
            if (id.equals(inviteId)) inviteId = null;
        }

        @Override
        public void onInviteeRejected(String id, String invitee, String data) {
            // Events for any invitation other than the current one are ignored.
            if (!id.equals(inviteId)) return;
            // With the constant first, null data reads as a plain rejection.
            if (LINE_BUSY.equals(data)) {
                delegates.forEach(d -> d.onLineBusy(invitee));
            } else {
                delegates.forEach(d -> d.onReject(invitee));
            }
            endCall();
        }

        @Override
        public void onInvitationCancelled(String id, String inviter, String data) {
            if (!id.equals(inviteId)) return;
            delegates.forEach(TRTCCallingDelegate::onCallingCancel);
            endCall();
        }

        @Override
        public void onInvitationTimeout(String id, List<String> invitees) {
            if (!id.equals(inviteId)) return;
            // The caller hears which invitees gave no answer; the callee hears that its own
            // ringing timed out.
            if (isCaller) {
                for (String invitee : invitees) delegates.forEach(d -> d.onNoResp(invitee));
            } else {
                delegates.forEach(TRTCCallingDelegate::onCallingTimeout);
            }
            endCall();
        }
    };

    private final TRTCCloudListener trtcListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            delegates.forEach(d -> d.onError(errCode, errMsg));
        }

        @Override
        public void onRemoteUserEnterRoom(String user) {
            delegates.forEach(d -> d.onUserEnter(user));
        }

        @Override
        public void onRemoteUserLeaveRoom(String user, int reason) {
            delegates.forEach(d -> d.onUserLeave(user));
            //1对1通话：对方离开即结束
            delegates.forEach(TRTCCallingDelegate::onCallEnd);
            endCall();
        }
    };

    /**
     * Adapts an IM callback to ActionCallBack; callback must not be null, or the first result
     * throws.
     */
    private static V2TIMCallback answer(ActionCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
    }

    @Override
    public void addDelegate(TRTCCallingDelegate delegate) {
        delegates.add(delegate);
    }

    @Override
    public void removeDelegate(TRTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        this.sdkAppId = sdkAppId;
        this.userId = userId;
        this.userSig = userSig;
        V2TIMManager.getInstance().initSDK(context, sdkAppId, new V2TIMSDKConfig());
        V2TIMManager.getInstance().login(userId, userSig, answer(callback));
    }

    @Override
    public void logout(ActionCallBack callback) {
        V2TIMManager.getInstance().logout(answer(callback));
    }

    /**
     * roomId and the login fields must be set before this runs; local audio starts with the room,
     * and endCall stops both.
     */
    private void enterRoom() {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.userId = userId;
        params.userSig = userSig;
        params.roomId = roomId;
        trtc.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        trtc.startLocalAudio();
    }

    private void endCall() {
        trtc.exitRoom();
        trtc.stopLocalAudio();
        inviteId = null;
        roomId = 0;
    }

    @Override
    public void call(String user, int type) {
        callType = type;
        isCaller = true;
        // nextInt(MAX_VALUE - 1) gives 0 to 2147483645, so roomId runs from 1 to 2147483646 and is
        // never 0.
        roomId = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        // The room is entered before inviting, so the caller is already in it when the callee
        // joins.
        enterRoom();
        inviteId = signaling.invite(user, String.format("{\"room_id\":%d,\"call_type\":%d}", roomId, type), TIME_OUT, null);
    }

    @Override
    public void accept() {
        if (inviteId == null) return;
        signaling.accept(inviteId, "", null);
        // Cleared so that later events for this invitation are ignored.
        inviteId = null;
        enterRoom();
    }

    @Override
    public void reject() {
        signaling.reject(inviteId, "", null);
        endCall();
    }

    @Override
    public void hangup() {
        // A callee's hangup, or one after the answer, sends nothing over signalling and only
        // leaves the room.
        if (isCaller && inviteId != null) signaling.cancel(inviteId, "", null);
        endCall();
    }

    @Override
    public void setCallType(int type) {
        callType = type;
    }

    @Override
    public boolean isVideoType() {
        return callType == TYPE_VIDEO_CALL;
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView view) {
        trtc.startLocalPreview(isFrontCamera, view);
    }

    @Override
    public void closeCamera() {
        trtc.stopLocalPreview();
    }

    @Override
    public void startRemoteView(String user, TXCloudVideoView view) {
        trtc.startRemoteView(user, view);
    }

    @Override
    public void stopRemoteView(String user) {
        trtc.stopRemoteView(user);
    }

    @Override
    public void setMicMute(boolean isMute) {
        trtc.muteLocalAudio(isMute);
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        // true routes audio to the speaker and false to the earpiece; CallTest reads the route
        // back from TRTCCloud.
        trtc.setAudioRoute(isHandsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }
}
