/* Stand-in for the Tencent RTC media SDK, the IM signalling SDK and the cloud behind them (a service and devices not to be had here): in process it keeps who is logged in, open invitations and who is in which room, and calls the listeners back on the main thread as the service would. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** A surface that video is rendered into. */
public class TXCloudVideoView extends FrameLayout {
    /** Whose stream the view shows: a remote user's id, "local" for the camera preview, or null. */
    public String stream;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    /** Releases the render surface; the stand-in renders nothing, so there is nothing to release. */
    public void onDestroy() {
    }
}
