/*
 * Plays the other side of a call as a second user: the constructor logs in and attaches listeners
 * that record each signalling and room event in heard and keep the latest invitation id and
 * payload. Accept, reject and cancel act on that saved invitation id, so one must have been
 * received or sent first; call and accept also enter a media room.
 */
package com.tellania;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** A second phone: another user's IM client and media engine, speaking the app's call protocol. */
public class Phone {
    public final V2TIMManager im = new V2TIMManager();
    public final TRTCCloud trtc = new TRTCCloud();
    public final List<String> heard = new ArrayList<>();
    public final String user;
    /**
     * Set by the last invitation received or sent; later ones overwrite it.
     */
    public String invitation;
    /**
     * Also overwritten by a rejection's payload, which accept would then parse.
     */
    public String data;

    public Phone(String user) {
        this.user = user;
        im.login(user, "sig-" + user, null);
        im.signaling.addSignalingListener(new V2TIMSignalingListener() {
            @Override
            public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> invitees, String data) {
                invitation = id;
                // Qualified because the parameter named data shadows the field.
                Phone.this.data = data;
                heard.add("invited by " + inviter);
            }

            @Override
            public void onInviteeAccepted(String id, String invitee, String data) {
                heard.add(invitee + " accepted");
            }

            @Override
            public void onInviteeRejected(String id, String invitee, String data) {
                Phone.this.data = data;
                heard.add(invitee + " rejected");
            }

            @Override
            public void onInvitationTimeout(String id, List<String> invitees) {
                heard.add("timeout");
            }
        });
        trtc.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                heard.add(userId + " entered");
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                heard.add(userId + " left");
            }
        });
    }

    public void enter(int room) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 1400000001;
        params.userId = user;
        params.userSig = "sig-" + user;
        params.roomId = room;
        trtc.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    public void accept() throws JSONException {
        im.signaling.accept(invitation, "", null);
        // Joins the room named by the invitation's JSON; a payload without an integer room_id
        // throws JSONException.
        enter(new JSONObject(data).getInt("room_id"));
    }

    public void reject(String why) {
        im.signaling.reject(invitation, why, null);
    }

    public void call(String callee) {
        // nextInt(1_000_000) gives 0 to 999,999, so rooms run from 1 to 1,000,000.
        int room = new Random().nextInt(1_000_000) + 1;
        // Enters the room before inviting, so the caller is already there when the callee accepts.
        enter(room);
        // For room 42 the payload is {"room_id":42,"call_type":2}, the shape accept reads.
        invitation = im.signaling.invite(callee, "{\"room_id\":" + room + ",\"call_type\":2}", 30, null);
    }

    public void cancel() {
        im.signaling.cancel(invitation, "", null);
        trtc.exitRoom();
    }

    public void leave() {
        trtc.exitRoom();
    }
}
