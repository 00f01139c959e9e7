/*
 * Receives the ids of users who joined or left, forwarded by AudioServers.
 */
package meeting.confcloud.cn.bizaudiosdk;

import java.util.List;

public interface BizInMeetingServiceListener {
    void onMeetingUserJoin(List<Long> userList);

    void onMeetingUserLeave(List<Long> userList);
}
