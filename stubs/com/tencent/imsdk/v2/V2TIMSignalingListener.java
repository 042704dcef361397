/* Stand-in for the Tencent RTC media SDK, the IM signalling SDK and the cloud behind them (a service and devices not to be had here): in process it keeps who is logged in, open invitations and who is in which room, and calls the listeners back on the main thread as the service would. */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMSignalingListener {
    public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
    }

    public void onInviteeAccepted(String inviteID, String invitee, String data) {
    }

    public void onInviteeRejected(String inviteID, String invitee, String data) {
    }

    public void onInvitationCancelled(String inviteID, String inviter, String data) {
    }

    public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
    }
}
