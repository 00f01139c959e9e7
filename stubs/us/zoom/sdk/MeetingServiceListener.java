package us.zoom.sdk;

import java.util.List;

/** Stand-in for the meeting SDK: events of the meeting, status with a ZoomError code. */
public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus status, int errorCode);

    void onMeetingUserJoin(List<Long> userList);

    void onMeetingUserLeave(List<Long> userList);

    void onDialOutStatusChanged(int status);

    void onLiveStreamStatusChange(int status);
}
