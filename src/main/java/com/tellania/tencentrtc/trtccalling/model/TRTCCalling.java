package com.tellania.tencentrtc.trtccalling.model;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The calling engine: 1-to-1 audio and video calls over IM signalling and TRTC rooms.
 */
public interface TRTCCalling {
    int TYPE_AUDIO_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    interface ActionCallBack {
        void onError(int code, String msg);

        void onSuccess();
    }

    void addDelegate(TRTCCallingDelegate delegate);

    void removeDelegate(TRTCCallingDelegate delegate);

    void login(int sdkAppId, String userId, String userSig, ActionCallBack callback);

    void logout(ActionCallBack callback);

    /** Enters a new room and invites the user to it; type is TYPE_AUDIO_CALL or TYPE_VIDEO_CALL. */
    void call(String userId, int type);

    void accept();

    void reject();

    /** Ends the current call: cancels the invitation while nobody has answered, and leaves the room. */
    void hangup();

    void setCallType(int type);

    boolean isVideoType();

    void openCamera(boolean isFrontCamera, TXCloudVideoView view);

    void closeCamera();

    void startRemoteView(String userId, TXCloudVideoView view);

    void stopRemoteView(String userId);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);
}
