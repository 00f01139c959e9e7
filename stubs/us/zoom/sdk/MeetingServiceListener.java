package us.zoom.sdk;

import java.util.List;

/** Stand-in for the meeting SDK: its events, with an error code of ZoomSDK's. */
public interface MeetingServiceListener {
    void onZoomSDKInitializeResult(int errorCode);

    void onMeetingStatusChanged(MeetingStatus status, int errorCode);

    void onMeetingUserJoin(List<Long> userList);

    void onMeetingUserLeave(List<Long> userList);

    void onDialOutStatusChanged(int status);

    void onLiveStreamStatusChange(int status);
}
