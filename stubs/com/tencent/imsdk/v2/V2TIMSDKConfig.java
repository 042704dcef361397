/* Stand-in for the Tencent RTC media SDK, the IM signalling SDK and the cloud behind them (a service and devices not to be had here): in process it keeps who is logged in, open invitations and who is in which room, and calls the listeners back on the main thread as the service would. */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
