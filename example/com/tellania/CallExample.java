/*
 * Walks one session through the JS-facing calls and prints what each step sends back: logins, an
 * outgoing and an incoming call with bob's Phone, VideoView commands, mute and speaker, RemoteView
 * props, a failing app id and dropping the views. After each step, show lets queued work run, then
 * prints and clears what host collected, so each block holds that step's output only. The order
 * matters: every call ends, and bob leaves the room, before the next call starts, because an
 * engine still in a room answers a new invitation as busy.
 */
package com.tellania;

import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tellania.tencentrtc.exportitems.TXRemoteView;
import com.tellania.tencentrtc.exportitems.TXVideoView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** The call side's example: the React Native host and JS, alice on this app, bob on a second phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CallExample {
    private final Host host = new Host();

    /** Lets the main thread run, then prints the step (read after that) and what reached JS. */
    private void show(Supplier<String> step) {
        host.idle();
        StringBuilder out = new StringBuilder(step.get());
        if (!host.events.isEmpty()) out.append("\n    events to JS: ").append(host.events);
        if (!host.viewEvents.isEmpty()) out.append("\n    view events: ").append(host.viewEvents);
        if (!host.results.isEmpty()) out.append("\n    callbacks: ").append(host.results);
        System.out.println(out);
        host.events.clear();
        host.viewEvents.clear();
        host.results.clear();
    }

    @Test
    public void run() throws Exception {
        host.api.initSDK();
        host.api.login(1400000001, "alice", "sig-alice", host.callback);
        // An empty user sig makes this login fail; CallTest expects {code=6017, msg=invalid userID
        // or userSig} for it.
        host.api.login(1400000001, "alice", "", host.callback);
        show(() -> "initSDK; login as alice; login with an empty user sig");
        host.api.login(1400000001, "alice", "sig-alice", host.callback);
        Phone bob = new Phone("bob");
        host.api.callUser("bob");
        show(() -> "login again; callUser bob");
        bob.accept();
        show(() -> "bob accepts and enters the room: bob heard " + bob.heard);

        // 7 is the id this view's own events carry, as in "7 onCallback {tag=a测试}" in CallTest.
        TXVideoView video = host.create("VideoView", 7);
        // Child 0 is the full view that shows the local camera, and child 1 is the small window
        // for a remote user.
        TXCloudVideoView content = (TXCloudVideoView) video.getChildAt(0);
        TXCloudVideoView small = (TXCloudVideoView) video.getChildAt(1);
        host.command("VideoView", video, "callNative", Host.map("tag", "e开启摄像头"));
        // Under the xhdpi qualifier one dp is two pixels, so 10,20 90x160 dp prints as 20,40
        // 180x320 px.
        host.command("VideoView", video, "callNative", Host.map("tag", "e开启远程预览", "from", "bob", "left", 10, "top", 20, "width", 90, "height", 160));
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) small.getLayoutParams();
        show(() -> "VideoView: open camera, remote preview of bob at 10,20 90x160 dp: full view shows " + content.stream
                + ", small window shows " + small.stream + " at " + p.leftMargin + "," + p.topMargin + " " + p.width + "x" + p.height + " px");
        host.command("VideoView", video, "callNative", Host.map("tag", "e关闭远程预览", "from", "bob"));
        host.command("VideoView", video, "callNative", Host.map("tag", "e关闭摄像头"));
        show(() -> "VideoView: stop remote preview, close camera: full view shows " + content.stream + ", small window " + small.stream);
        // The other side leaving ends alice's call and sets her room back to 0, so bob's later
        // invitation is not answered as busy.
        bob.leave();
        show(() -> "bob leaves the room");

        bob.call("alice");
        show(() -> "bob calls alice");
        host.api.acceptCurrent();
        show(() -> "acceptCurrent: bob heard " + bob.heard);
        host.api.hangupCurrent();
        show(() -> "hangupCurrent: bob heard " + bob.heard);
        bob.leave();

        host.api.setMute(true);
        host.api.setSpeaker(false);
        show(() -> "setMute true, setSpeaker false: media SDK muted=" + TRTCCloud.sharedInstance(host.context).localAudioMuted
                + " audio route=" + TRTCCloud.sharedInstance(host.context).audioRoute + " (0 speaker, 1 earpiece)");

        TXRemoteView remote = host.create("RemoteView", 9);
        TXCloudVideoView remoteVideo = (TXCloudVideoView) remote.getChildAt(0);
        host.setProp("RemoteView", remote, "targetUserId", "bob");
        // Read now, because the supplier given to show runs later, after the prop has been
        // cleared.
        String shown = remoteVideo.stream;
        host.setProp("RemoteView", remote, "targetUserId", "");
        show(() -> "RemoteView targetUserId bob: shows " + shown + "; cleared: shows " + remoteVideo.stream);

        // The view's bubbling onCallback shows up under view events, not under events to JS.
        video.onCallback(Host.map("tag", "a示例"));
        show(() -> "onCallback on the VideoView");

        // CallTest expects this pair to produce an error event with code -3317 and a toast once
        // the video call is started.
        host.api.login(0, "alice", "sig-alice", host.callback);
        host.api.callUser("bob");
        show(() -> "login with app id 0, callUser bob: toast " + ShadowToast.getTextOfLatestToast());

        host.drop("VideoView", video);
        host.drop("RemoteView", remote);
        show(() -> "views dropped: keep screen on=" + ((host.activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
    }
}
