/*
 * MyMeetingActivity calls these when its audience, comment or live-stream button is tapped.
 */
package meeting.confcloud.cn.bizaudiosdk;

/** 会议页面按钮的点击 */
public interface ActionListener {
    void onAudienceClick();

    void onCommentClick();

    void onStartLiveStreamClick();
}
