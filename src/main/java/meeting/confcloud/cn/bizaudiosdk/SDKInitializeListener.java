/*
 * Receives the SDK's initialise result code after AudioServers has recorded whether it succeeded.
 */
package meeting.confcloud.cn.bizaudiosdk;

public interface SDKInitializeListener {
    void onSDKInitializeResult(int errorCode);
}
