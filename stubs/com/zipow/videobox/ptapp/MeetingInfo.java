package com.zipow.videobox.ptapp;

import us.zoom.sdk.ZoomSDK;

/** Stand-in for the meeting SDK: facts of the current meeting. */
public class MeetingInfo {
    public long getStartTime() {
        return ZoomSDK.getInstance().getInMeetingService().startTime;
    }
}
