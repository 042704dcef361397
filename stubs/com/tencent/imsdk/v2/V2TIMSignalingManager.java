/* Stand-in for the Tencent RTC media SDK, the IM signalling SDK and the cloud behind them (a service and devices not to be had here): in process it keeps who is logged in, open invitations and who is in which room, and calls the listeners back on the main thread as the service would. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Invitations between logged-in users; an open one is {inviter, invitee} until answered, cancelled or timed out. */
public class V2TIMSignalingManager {
    private static final Map<String, String[]> OPEN = new HashMap<>();
    private final V2TIMManager device;
    private final List<V2TIMSignalingListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMSignalingManager(V2TIMManager device) {
        this.device = device;
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    /** Calls the listeners of the device where the user is logged in, if any. */
    private static void deliver(String user, Consumer<V2TIMSignalingListener> event) {
        V2TIMManager to = V2TIMManager.ONLINE.get(user);
        if (to != null) V2TIMManager.post(() -> to.signaling.listeners.forEach(event));
    }

    /** Invites a user and returns the invitation id; it times out after timeout seconds unanswered. */
    public String invite(String invitee, String data, int timeout, V2TIMCallback callback) {
        String inviter = device.userId;
        if (inviter == null) {
            V2TIMManager.answer(callback, 6014, "not logged in");
            return null;
        }
        String id = UUID.randomUUID().toString();
        List<String> invitees = Collections.singletonList(invitee);
        OPEN.put(id, new String[]{inviter, invitee});
        deliver(invitee, l -> l.onReceiveNewInvitation(id, inviter, "", invitees, data));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (OPEN.remove(id) == null) return;
            deliver(inviter, l -> l.onInvitationTimeout(id, invitees));
            deliver(invitee, l -> l.onInvitationTimeout(id, invitees));
        }, timeout * 1000L);
        V2TIMManager.answer(callback, 0, null);
        return id;
    }

    /** Closes an open invitation that this device's user takes part in as inviter (0) or invitee (1). */
    private String[] close(String inviteID, int role, V2TIMCallback callback) {
        String[] invitation = OPEN.get(inviteID);
        if (invitation == null || !invitation[role].equals(device.userId)) {
            V2TIMManager.answer(callback, 8010, "invitation is not open");
            return null;
        }
        OPEN.remove(inviteID);
        V2TIMManager.answer(callback, 0, null);
        return invitation;
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        String[] invitation = close(inviteID, 1, callback);
        if (invitation != null) deliver(invitation[0], l -> l.onInviteeAccepted(inviteID, invitation[1], data));
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        String[] invitation = close(inviteID, 1, callback);
        if (invitation != null) deliver(invitation[0], l -> l.onInviteeRejected(inviteID, invitation[1], data));
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        String[] invitation = close(inviteID, 0, callback);
        if (invitation != null) deliver(invitation[1], l -> l.onInvitationCancelled(inviteID, invitation[0], data));
    }
}
