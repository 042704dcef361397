/* Stand-in for the Tencent RTC media SDK, the IM signalling SDK and the cloud behind them (a service and devices not to be had here): in process it keeps who is logged in, open invitations and who is in which room, and calls the listeners back on the main thread as the service would. */
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One device's media engine: the app takes the shared one, a second phone makes its own. */
public class TRTCCloud {
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud shared;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener = new TRTCCloudListener() {
    };
    private TXCloudVideoView localView;
    private String userId;
    private int roomId;
    public boolean localAudio;
    public boolean localAudioMuted;
    public int audioRoute;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) shared = new TRTCCloud();
        return shared;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Joins the room; each side hears of the other. A bad app id or room id is refused through onError. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params.sdkAppId <= 0 || params.roomId <= 0) {
            boolean app = params.sdkAppId <= 0;
            post(() -> listener.onError(app ? -3317 : -3318, app ? "invalid sdkAppId" : "invalid roomId", new Bundle()));
            return;
        }
        userId = params.userId;
        roomId = params.roomId;
        List<TRTCCloud> room = ROOMS.computeIfAbsent(roomId, id -> new ArrayList<>());
        for (TRTCCloud other : room) {
            String me = userId, them = other.userId;
            post(() -> other.listener.onRemoteUserEnterRoom(me));
            post(() -> listener.onRemoteUserEnterRoom(them));
        }
        room.add(this);
    }

    /** Leaves the room: the others hear of it, and remote streams stop. */
    public void exitRoom() {
        List<TRTCCloud> room = ROOMS.get(roomId);
        if (room == null || !room.remove(this)) return;
        String me = userId;
        for (TRTCCloud other : room) post(() -> other.listener.onRemoteUserLeaveRoom(me, 0));
        for (TXCloudVideoView view : remoteViews.values()) view.stream = null;
        remoteViews.clear();
        roomId = 0;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localView = view;
        view.stream = "local";
    }

    public void stopLocalPreview() {
        if (localView != null) localView.stream = null;
        localView = null;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
        view.stream = userId;
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) view.stream = null;
    }
}
