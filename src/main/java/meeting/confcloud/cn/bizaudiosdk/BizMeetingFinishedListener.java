/*
 * AudioServers calls this when the meeting status becomes idle.
 */
package meeting.confcloud.cn.bizaudiosdk;

public interface BizMeetingFinishedListener {
    void onMeetingFinished();
}
