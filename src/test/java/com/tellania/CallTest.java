/*
 * Checks the call side end to end under Robolectric. Each test starts from a fresh host logged in
 * as alice and a Phone for bob, then drives calls through host.api and the view managers. It
 * compares the tags of events sent to JS, the callback maps, bob.heard, the video views' streams
 * and the window's keep-screen-on flag. Steps are followed by host.idle, or by host.waitSeconds
 * where a timeout must pass, before anything is asserted.
 */
package com.tellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tellania.tencentrtc.exportitems.TXRemoteView;
import com.tellania.tencentrtc.exportitems.TXVideoModule;
import com.tellania.tencentrtc.exportitems.TXVideoView;
import com.tellania.tencentrtc.trtccalling.model.TRTCCalling;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private Host host;
    private Phone bob;

    @Before
    public void setUp() {
        host = new Host();
        host.api.initSDK();
        host.api.login(1400000001, "alice", "sig-alice", host.callback);
        bob = new Phone("bob");
        // Idling lets the login answer arrive before any test runs, so its {code=200} is already
        // first in host.results.
        host.idle();
    }

    /** bob calls alice and alice accepts; the call is up when this returns. */
    private void incomingCallAccepted() {
        bob.call("alice");
        host.idle();
        // After this the tags show alice entering the room, as the incoming-call test asserts.
        host.api.acceptCurrent();
        host.idle();
    }

    private void outgoingCallAccepted() throws Exception {
        host.api.callUser("bob");
        host.idle();
        bob.accept();
        host.idle();
    }

    private boolean keepsScreenOn() {
        // Reads the flag from the activity window, where a live VideoView keeps it set.
        return (host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void initAgainReplacesTheEngineWithoutDoubledEvents() {
        host.api.initSDK();
        host.api.login(1400000001, "alice", "sig-alice", host.callback);
        host.idle();
        bob.call("alice");
        host.idle();
        assertEquals(Collections.singletonList("e收到呼叫_视频"), host.tags());
        assertEquals("bob", host.events.get(0).getString("from"));
    }

    @Test
    public void loginAndLogoutAnswerWithOneMap() {
        host.api.login(1400000001, "alice", "", host.callback);
        host.api.logout(host.callback);
        host.idle();
        assertEquals("[{code=200}, {code=6017, msg=invalid userID or userSig}, {code=200}]", host.results.toString());
    }

    @Test
    public void outgoingCallIsAcceptedRejectedOrUnanswered() throws Exception {
        outgoingCallAccepted();
        assertTrue(bob.heard.containsAll(Arrays.asList("invited by alice", "alice entered")));
        assertEquals(Collections.singletonList("e进入房间_视频"), host.tags());
        // endCall runs at once, so the next callUser starts from roomId 0.
        host.api.hangupCurrent();

        host.api.callUser("bob");
        host.idle();
        // Empty data is not LINE_BUSY, so alice hears a plain rejection.
        bob.reject("");
        host.idle();
        host.api.callUser("bob");
        // 31 seconds passes the 30-second TIME_OUT, so the invitation times out and alice, as
        // caller, reports bob as not answering.
        host.waitSeconds(31);
        assertEquals(Arrays.asList("e进入房间_视频", "e收到拒绝_视频", "e无人响应_视频"), host.tags());
        assertEquals("bob", host.events.get(2).getString("from"));
    }

    @Test
    public void aBusyCalleeAnswersBusy() {
        Phone carol = new Phone("carol");
        carol.call("alice");
        host.idle();
        host.api.acceptCurrent();
        host.idle();
        // alice is still in carol's room, so her engine rejects bob with LINE_BUSY data, which is
        // then read from bob.data.
        bob.call("alice");
        host.idle();
        assertTrue(bob.heard.contains("alice rejected"));
        String busy = bob.data;

        host.api.hangupCurrent();
        host.api.callUser("bob");
        host.idle();
        // Rejecting with the busy data bob received makes alice's engine report line busy.
        bob.reject(busy);
        host.idle();
        assertEquals(Arrays.asList("e收到呼叫_视频", "e进入房间_视频", "e呼叫忙线_视频"), host.tags());
    }

    @Test
    public void incomingCallIsAcceptedRejectedCancelledOrTimesOut() {
        incomingCallAccepted();
        assertTrue(bob.heard.containsAll(Arrays.asList("alice accepted", "alice entered")));
        assertEquals(Arrays.asList("e收到呼叫_视频", "e进入房间_视频"), host.tags());
        assertEquals("bob", host.events.get(1).getString("from"));
        host.api.hangupCurrent();

        bob.call("alice");
        host.idle();
        // rejectCurrent raises no event on alice's side; the expected list shows the next
        // incoming-call tag straight after this one.
        host.api.rejectCurrent();
        host.idle();
        assertTrue(bob.heard.contains("alice rejected"));
        bob.leave();
        bob.call("alice");
        host.idle();
        bob.cancel();
        host.idle();
        bob.call("alice");
        // Past the 30-second TIME_OUT, alice, as callee, reports that her own ringing timed out.
        host.waitSeconds(31);
        assertEquals(Arrays.asList("e收到呼叫_视频", "e进入房间_视频", "e收到呼叫_视频", "e收到呼叫_视频", "e收到取消_视频",
                "e收到呼叫_视频", "e应答超时_视频"), host.tags());
    }

    @Test
    public void hangupEndsTheCallAndTheOtherSideLeavingEndsIt() throws Exception {
        outgoingCallAccepted();
        // alice's own hangup sends nothing to JS; only bob hears that she left.
        host.api.hangupCurrent();
        host.idle();
        assertTrue(bob.heard.contains("alice left"));
        bob.leave();
        incomingCallAccepted();
        // bob leaving the room is what ends alice's call and gives the last tag.
        bob.leave();
        host.idle();
        assertEquals(Arrays.asList("e进入房间_视频", "e收到呼叫_视频", "e进入房间_视频", "e通话结束_视频"), host.tags());
    }

    @Test
    public void muteAndSpeakerReachTheMediaSdk() {
        // sharedInstance hands back the object the engine drives, so its fields show what mute and
        // speaker set.
        TRTCCloud trtc = TRTCCloud.sharedInstance(host.context);
        host.api.setMute(true);
        host.api.setSpeaker(false);
        host.idle();
        assertTrue(trtc.localAudioMuted);
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE, trtc.audioRoute);
        host.api.setSpeaker(true);
        host.idle();
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER, trtc.audioRoute);
    }

    @Test
    public void sdkErrorReachesJsDuringAVideoCallOnly() {
        host.api.login(0, "alice", "sig-alice", host.callback);
        host.idle();
        // An audio call started on TXVideoModule.currentcall directly raises no JS event, while
        // the video call through the API below does.
        TXVideoModule.currentcall.call("bob", TRTCCalling.TYPE_AUDIO_CALL);
        host.idle();
        assertEquals(Collections.emptyList(), host.tags());
        host.api.callUser("bob");
        host.idle();
        assertEquals(Collections.singletonList("eSDK异常_视频"), host.tags());
        assertEquals(-3317, host.events.get(0).getInt("code"));
        assertEquals("APP初始化失败，请重启APP！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void videoViewCommandsShowCameraAndRemoteUser() {
        TXVideoView view = host.create("VideoView", 7);
        TXCloudVideoView content = (TXCloudVideoView) view.getChildAt(0);
        TXCloudVideoView small = (TXCloudVideoView) view.getChildAt(1);
        host.command("VideoView", view, "callNative", Host.map("tag", "e开启摄像头"));
        assertEquals("local", content.stream);
        host.command("VideoView", view, "callNative", Host.map("tag", "e开启远程预览", "from", "bob", "left", 10, "top", 20, "width", 90, "height", 160));
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) small.getLayoutParams();
        assertEquals("bob", small.stream);
        assertEquals(Arrays.asList(20, 40, 180, 320), Arrays.asList(p.leftMargin, p.topMargin, p.width, p.height));
        host.command("VideoView", view, "callNative", Host.map("tag", "e关闭远程预览", "from", "bob"));
        assertNull(small.stream);
        host.command("VideoView", view, "callNative", Host.map("tag", "e关闭摄像头"));
        assertNull(content.stream);
    }

    @Test
    public void viewCallbackBubblesToJsAndDroppingClearsKeepScreenOn() {
        TXVideoView view = host.create("VideoView", 7);
        assertTrue(keepsScreenOn());
        view.onCallback(Host.map("tag", "a测试"));
        // The view's id 7 leads the recorded view event.
        assertEquals(Collections.singletonList("7 onCallback {tag=a测试}"), host.viewEvents);
        host.drop("VideoView", view);
        assertTrue(!keepsScreenOn());
    }

    @Test
    public void remoteViewShowsItsTargetUntilClearedOrDropped() throws Exception {
        TXRemoteView view = host.create("RemoteView", 9);
        TXCloudVideoView video = (TXCloudVideoView) view.getChildAt(0);
        host.setProp("RemoteView", view, "targetUserId", "bob");
        assertEquals("bob", video.stream);
        host.setProp("RemoteView", view, "targetUserId", "");
        assertNull(video.stream);
        host.setProp("RemoteView", view, "targetUserId", "carol");
        assertEquals("carol", video.stream);
        host.drop("RemoteView", view);
        assertNull(video.stream);
        assertTrue(!keepsScreenOn());
    }
}
