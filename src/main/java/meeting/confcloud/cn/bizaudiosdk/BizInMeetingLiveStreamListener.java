/*
 * Receives the SDK's live-stream status codes, forwarded unchanged by AudioServers.
 */
package meeting.confcloud.cn.bizaudiosdk;

public interface BizInMeetingLiveStreamListener {
    void onLiveStreamStatusChange(int status);
}
