/*
 * Forwards meeting actions such as SDK auth, starting, joining, dial-out, listener registration,
 * view and audio settings, and live streaming to a shared AudioServers instance, and reads
 * current-meeting details straight from ZoomSDK's in-meeting and pre-meeting services. getInstance
 * must run before any method that uses the static audioServers field, since it is the only place
 * that field is filled. Methods that take a Context fetch AudioServers again through
 * AudioServers.getInstance(context) instead. startMeetingUrl and joinMeetingUrl parse link strings
 * into the same AudioServers calls as startMeeting and joinMeeting. setChangeNameData stores a
 * display name in the "setting" SharedPreferences file.
 */
package meeting.confcloud.cn.bizaudiosdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizConfEndClickListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizConfMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.tools.SharedPreferencesTools;

import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDK;

public class BizVideoService {
    /**
     * Static and set only in getInstance; every method that dereferences it relies on getInstance
     * having been called first.
     */
    private static AudioServers audioServers;
    private static BizVideoService videoService;
    public static boolean isAutoSuccessed=false;

    /**
     * Goes through AudioServers.getInstance(context) rather than the cached audioServers field.
     */
    public void setIsShowStream(Context context,boolean isShow){
        AudioServers.getInstance(context).setShowStream(isShow);
    }
    public boolean getIsShowStream(Context context){
        return AudioServers.getInstance(context).isShowStream();
    }
    private BizVideoService() {

    }

    /**
     * The context is used only while audioServers is still null; once both singletons exist, later
     * contexts have no effect here.
     */
    public synchronized static BizVideoService getInstance(Context context) {
        if (audioServers == null)
            audioServers = AudioServers.getInstance(context);
        if (videoService == null) {
            videoService = new BizVideoService();
        }
        return videoService;
    }

    public void authSdk(String key, String secret) {
        audioServers.authSdk(key, secret);
    }

    /**
     * 呼叫第三方
     *
     * @return 是否可以拨号
     */
    public boolean dialOutUser(String username, String number, boolean isVideoOff) {
        // Returns whatever AudioServers reports about whether the dial-out may proceed.
        return audioServers.dialOutUser(username, number, isVideoOff);
    }

    /**
     * 注册第三方拨号监听
     */
    public void addDialOutListener(BizDialOutListener dialOutStatusListener) {

        audioServers.addDialOutListener(dialOutStatusListener);
    }

    /**
     * 取消第三方主动呼叫
     */
    public boolean cancelDialOut(boolean fromPstn) {
        return audioServers.cancelDialOut(fromPstn);
    }

    /**
     * 以 /start?uname=...&confno=...&uid=... 形式的链接开始会议
     */
    public void startMeetingUrl(Context context, String url) {
        // A null or empty url is turned into "" so Uri.parse gets a string; that empty Uri's path
        // is not "/start", so it ends in the format-error Toast.
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "" : url);
        // Only the path is compared, so both "/start?confno=1" and a full link with a scheme and
        // host whose path is exactly "/start" are accepted.
        if ("/start".equals(uri.getPath())) {
            String uname = uri.getQueryParameter("uname");

            // A missing or empty uname falls back to the fixed default display name instead of
            // failing.
            if (TextUtils.isEmpty(uname)) {
                uname = "测试账号";
            }
            // confno is the only required parameter; without it the method shows the error Toast
            // and returns before any meeting call.
            if (TextUtils.isEmpty(uri.getQueryParameter("confno"))) {
                Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
                return;
            }


            String uid = uri.getQueryParameter("uid");
            String token = uri.getQueryParameter("token");
            String confno = uri.getQueryParameter("confno");
            String cuid = uri.getQueryParameter("cuid");
            String zak = uri.getQueryParameter("zak");
            // When zak is absent the token is reused for it; for "/start?confno=123&token=abc",
            // zak becomes "abc" while uid and cuid stay null.
            if (TextUtils.isEmpty(zak)) {
                zak = token;
            }

            audioServers.startMeeting(uid, uname, token, confno, cuid, zak);
        } else {
            Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param uid   用户的唯一标示
     * @param uname 该用户展示名字
     * @param token 验证的参数 或第三方鉴权
     * @param mid   会议的ID
     */
    public void startMeeting(String uid, String uname, String token, String mid, String cuid, String zak) {
        audioServers.startMeeting(uid, uname, token, mid, cuid, zak);
    }

    /**
     * 以 /join?uname=...&pwd=...&confno=... 形式的链接进入会议
     */
    public void joinMeetingUrl(Context context, String url) {
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "" : url);
        // Same path-only check as startMeetingUrl, with "/join" as the accepted path.
        if ("/join".equals(uri.getPath())) {
            String uname = uri.getQueryParameter("uname");
            if (TextUtils.isEmpty(uname)) {
                uname = "测试账号";
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("confno"))) {
                Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
                return;
            }

            // The webinar token is reset to "" on every URL join so a tk from an earlier link is
            // not carried into this one, then set again only if this link has tk.
            audioServers.setWebinar_token("");
            if (!TextUtils.isEmpty(uri.getQueryParameter("tk"))) {
                audioServers.setWebinar_token(uri.getQueryParameter("tk"));
            }
            // The presence of pwd picks the overload: "/join?confno=9&pwd=x" calls the
            // five-argument joinMeeting with password "x", while a link without pwd calls the
            // four-argument form.
            if (!TextUtils.isEmpty(uri.getQueryParameter("pwd"))) {
                audioServers.joinMeeting(uname, uri.getQueryParameter("confno"), uri.getQueryParameter("pwd"), uri.getQueryParameter("confid"), uri.getQueryParameter("cuid"));

            } else {
                audioServers.joinMeeting(uname, uri.getQueryParameter("confno"), uri.getQueryParameter("confid"), uri.getQueryParameter("cuid"));
            }

        } else {
            Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param uname    该用户展示名字
     * @param confno   会议号
     * @param password 密码
     * @param confid   一次性会议
     * @param cuid     外部主体id
     */
    public void joinMeeting(String uname, String confno, String password, String confid, String cuid) {
        audioServers.joinMeeting(uname, confno, password, confid, cuid);
    }

    /**
     * @param uname  该用户展示名字
     * @param confno 会议号
     * @param confid 一次性会议
     * @param cuid   外部主体id
     */
    public void joinMeeting(String uname, String confno, String confid, String cuid) {
        audioServers.joinMeeting(uname, confno, confid, cuid);
    }

    /**
     * @return 是否初始化成功
     */
    public boolean isAutoSuccess() {
        // The result is just AudioServers' initialization state.
        return audioServers.isInitialized() && audioServers.isInitialized();
    }

    /**
     * 添加会议结束的监听
     */
    public void addMeetingFinishedListener(BizMeetingFinishedListener listener) {
        audioServers.addMeetingFinishedListener(listener);
    }

    /**
     * 注册一个监听
     */
    public void addBizInMeetingServiceListener(BizInMeetingServiceListener listener) {
        audioServers.addBizInMeetingServiceListener(listener);
    }

    public void setMeetingSettingCloseCamera(boolean isCloseMeetingSettingCamera) {
        audioServers.setMeetingSettingCloseCamera(isCloseMeetingSettingCamera);
    }

    /**
     * 设置会议页面的视图
     */
    public void setMeetingViewOptions(int viewType) {
        audioServers.setMeetingViewOptions(viewType);
    }

    public void setMeetingSettingConnectAudio(boolean b) {
        audioServers.setMeetingSettingConnectAudio(b);
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean b) {
        audioServers.setMuteMyMicrophoneWhenJoinMeeting(b);
    }

    public void setAutoConnectVoIPWhenJoinMeeting(boolean auto) {
        audioServers.setAutoConnectVoIPWhenJoinMeeting(auto);
    }

    public String getVersion() {
        return audioServers.getVersion();
    }

    public void addSDKInitializeListener(SDKInitializeListener listener) {
        audioServers.addSDKInitializeListener(listener);
    }

    public void addActionListener(ActionListener actionListener) {
        audioServers.addActionListener(actionListener);
    }

    /**
     * 不用设置
     */
    @Deprecated
    private void setDisablePromptTime(Context context, boolean b) {
        // Although private, this is reached through the public setDisplayPromptTime.
        AudioServers.getInstance(context).setDisablePromptTime(b);
    }

    /**
     * 不用调用
     */
    @Deprecated
    private boolean isDisablePromptTime(Context context) {
        return AudioServers.getInstance(context).isDisablePromptTime();
    }

    public void setPromptText(Context context, String text) {
        AudioServers.getInstance(context).setPromptText(text);
    }

    public String getPromptText(Context context) {
        return AudioServers.getInstance(context).getPromptText();
    }

    /**
     * @return 是否展示时间
     */
    public boolean isDisplayPromptTime(Context context) {
        // Returns AudioServers' disable-prompt-time flag as stored, without inverting it.
        return isDisablePromptTime(context);
    }

    /**
     * @param b       true 展示 false 不展示
     */
    public void setDisplayPromptTime(Context context, boolean b) {
        // Passes b through unchanged to the disable-prompt-time setter.
        setDisablePromptTime(context, b);
    }

    public void setWebinar_token(String webinar_token) {
        audioServers.setWebinar_token(webinar_token);
    }

    public void setVideoQuality720p(boolean is720p) {
        audioServers.setVideoQuality720p(is720p);
    }

    public void setInviteOptions_DATA(int value) {
        audioServers.setInviteOptions_DATA(value);
    }

    public MobileRTCSDKError addLiveStreamingURL(String name, String name_url, String page_url) {
        return audioServers.addLiveStreamingURL(name, name_url, page_url);
    }

    public MobileRTCSDKError stopLiveStream() {
        return audioServers.stopLiveStream();
    }

    public void addBizInMeetingLiveStreamController(BizInMeetingLiveStreamListener controller) {
        audioServers.addBizInMeetingLiveStreamController(controller);
    }

    public void leaveCurrentMeeting(boolean b) {
        audioServers.leaveCurrentMeeting(b);
    }

    public List<Long> getInMeetingUserIdList() {
        return audioServers.getInMeetingUserIdList();
    }

    public String getInMeetingUsername(long id) {
        return audioServers.getInMeetingUsername(id);
    }

    public void addBizConfMeetingServiceListener(BizConfMeetingServiceListener listener) {
        audioServers.addBizConfMeetingServiceListener(listener);
    }

    /**
     * 当前的会议号
     */
    public String getMeetingNumber() {
        // Concatenating with "" yields the meeting number as decimal text.
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber() + "";
    }

    /**
     * 当前的会议ID
     */
    public String getMeetingID() {
        // String concatenation turns a null ID into the text "null" rather than returning null.
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingID() + "";
    }

    /**
     * 当前会议的主题
     */
    public String getMeetingTopic() {
        // As with the ID, a null topic becomes the string "null".
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingTopic() + "";
    }

    /**
     * 获取会议开始的时间
     */
    public long getMeetingStartTime() {

        // The current meeting number is used as the unique-id key for the pre-meeting lookup
        // below.
        long meetingNumber = ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber();
        ZoomSDK meetingItem = ZoomSDK.getInstance().getPreMeetingService().getMeetingItemByUniqueId(meetingNumber);
        // Outside a meeting there is no item, and the start time stays 0.
        return meetingItem == null ? 0 : meetingItem.getStartTime();
    }

    /**
     * 是否为循环会议
     */
    public boolean isRecurringMeeting() {

        // Uses the same lookup by current meeting number as getMeetingStartTime, then reads the
        // recurring flag from the item it returns.
        return ZoomSDK.getInstance().getPreMeetingService().getMeetingItemByUniqueId(ZoomSDK.getInstance()
                        .getInMeetingService().getCurrentMeetingNumber())
                .isRecurringMeeting();
    }

    /**
     * 邀请链接
     */
    public String getjoinMeetingURL() {
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingUrl();
    }

    /**
     * 是不是会议的主持人
     */
    public boolean isMeetingHost() {
        return ZoomSDK.getInstance().getInMeetingService().isMeetingHost();
    }

    public void setChangeNameData(Context context, String name) {
        // The name is stored under the fixed key "UNAME" in the "setting" file.
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UNAME", name);
        // commit writes to disk synchronously before returning, so a read right after this call
        // sees the new name.
        editor.commit();
    }

    public String getChangeNameData(Context context, String key) {

        // Reads the given key through SharedPreferencesTools from the "setting" file that
        // setChangeNameData writes.
        return SharedPreferencesTools.INSTANCE.getMyString(context, key);
    }

    /**
     *
     * @param listener 添加结束会议的监听
     * @param showDialog true 开启弹框 false 关闭弹框
     */
    public void addBizConfEndButtonClickListener(BizConfEndClickListener listener, boolean showDialog) {
        // A null listener is ignored completely, so showDialog is also not applied and the end-button
        // status stays as it was.
        if (listener != null) {
            audioServers.addBizConfEndButtonClickListener(listener);
            audioServers.setEndButtonStatus(showDialog);
        }
    }
}
