/* Stand-in for the Tencent RTC media SDK, the IM signalling SDK and the cloud behind them (a service and devices not to be had here): in process it keeps who is logged in, open invitations and who is in which room, and calls the listeners back on the main thread as the service would. */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** One device's IM client: the app takes getInstance(), a second phone makes its own. */
public class V2TIMManager {
    static final Map<String, V2TIMManager> ONLINE = new HashMap<>();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    public final V2TIMSignalingManager signaling = new V2TIMSignalingManager(this);
    String userId;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return INSTANCE.signaling;
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** Answers a callback later on the main thread: code 0 is success. */
    static void answer(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> {
            if (code == 0) callback.onSuccess(); else callback.onError(code, desc);
        });
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            answer(callback, 6017, "invalid userID or userSig");
            return;
        }
        if (userId != null) ONLINE.remove(userId, this);
        userId = userID;
        ONLINE.put(userID, this);
        answer(callback, 0, null);
    }

    public void logout(V2TIMCallback callback) {
        if (userId != null) ONLINE.remove(userId, this);
        userId = null;
        answer(callback, 0, null);
    }
}
