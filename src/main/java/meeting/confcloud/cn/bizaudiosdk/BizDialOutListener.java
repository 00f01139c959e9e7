/*
 * Receives the SDK's dial-out status codes, forwarded unchanged by AudioServers.
 */
package meeting.confcloud.cn.bizaudiosdk;

public interface BizDialOutListener {
    void onDialOutStatusChanged(int status);
}
