/*
 * Told of each back-key press on the meeting screen, before any confirm dialog appears.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface BizConfEndClickListener {
    void onEndButtonClick();
}
