/*
 * Receives every status change before AudioServers opens the screen or reports that the meeting
 * finished.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

import us.zoom.sdk.MeetingStatus;

public interface BizConfMeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus status, int errorCode);
}
