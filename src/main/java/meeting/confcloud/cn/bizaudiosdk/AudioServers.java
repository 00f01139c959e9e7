/*
 * A process-wide singleton that wraps the meeting SDK. The setters fill one shared MeetingOptions
 * and a webinar token, which each start or join passes along. Each add method keeps a single
 * listener and replaces any earlier one. The constructor registers one SDK listener, which
 * forwards each event to whatever listener is set at that moment and skips null ones. Reaching the
 * in-meeting status opens MyMeetingActivity, and going back to idle reports the meeting as
 * finished. The screen reads showStream and actionListener from here and passes back-key presses
 * to onEndButtonClick.
 */
package meeting.confcloud.cn.bizaudiosdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizConfEndClickListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizConfMeetingServiceListener;

import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDK;

/** 保存设置和监听，驱动会议 SDK，把它的事件转给这些监听 */
public class AudioServers {
    /**
     * Only getInstance assigns this, so the application context captured by the first call is kept
     * for the rest of the process.
     */
    private static AudioServers audioServers;
    private final ZoomSDK zoomSDK = ZoomSDK.getInstance();
    /**
     * One options object serves every start and join. The setters change it in place, so a setting
     * stays in force for all later calls until it is set again.
     */
    private final MeetingOptions options = new MeetingOptions();
    /**
     * This is sent with every join, including the overload without a password. It stays null
     * unless setWebinar_token was called.
     */
    private String webinar_token;
    private boolean showStream;
    private boolean disablePromptTime;
    private String promptText;
    /**
     * True by default, so the back key asks before leaving. When it is false, onEndButtonClick
     * only notifies the end listener.
     */
    private boolean endButtonStatus = true;

    private SDKInitializeListener sdkInitializeListener;
    private BizDialOutListener dialOutListener;
    private BizMeetingFinishedListener meetingFinishedListener;
    private BizInMeetingServiceListener inMeetingServiceListener;
    private BizInMeetingLiveStreamListener liveStreamListener;
    private BizConfMeetingServiceListener meetingServiceListener;
    private BizConfEndClickListener endClickListener;
    /**
     * Package-private so that MyMeetingActivity can read it directly. It may be null, and the
     * screen checks for that before each call.
     */
    ActionListener actionListener;

    private AudioServers(final Context context) {
        // The SDK listener is registered once per instance. It reads the listener fields at each
        // event, so a listener added later still receives events.
        zoomSDK.addListener(new MeetingServiceListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode) {
                // Success is stored in BizVideoService's static flag before the listener is told,
                // so the listener can already read the flag.
                BizVideoService.isAutoSuccessed = errorCode == ZoomSDK.SUCCESS;
                if (sdkInitializeListener != null) {
                    sdkInitializeListener.onSDKInitializeResult(errorCode);
                }
            }

            @Override
            public void onMeetingStatusChanged(MeetingStatus status, int errorCode) {
                // The status listener hears every change first, including the in-meeting one,
                // before the screen is started.
                if (meetingServiceListener != null) {
                    meetingServiceListener.onMeetingStatusChanged(status, errorCode);
                }
                // Connecting, failed and any other status reach only the status listener.
                if (status == MeetingStatus.MEETING_STATUS_INMEETING) {
                    // The context here is the application context, not an Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to work.
                    context.startActivity(new Intent(context, MyMeetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (status == MeetingStatus.MEETING_STATUS_IDLE && meetingFinishedListener != null) {
                    meetingFinishedListener.onMeetingFinished();
                }
            }

            @Override
            public void onMeetingUserJoin(List<Long> userList) {
                if (inMeetingServiceListener != null) {
                    inMeetingServiceListener.onMeetingUserJoin(userList);
                }
            }

            @Override
            public void onMeetingUserLeave(List<Long> userList) {
                if (inMeetingServiceListener != null) {
                    inMeetingServiceListener.onMeetingUserLeave(userList);
                }
            }

            @Override
            public void onDialOutStatusChanged(int status) {
                if (dialOutListener != null) {
                    dialOutListener.onDialOutStatusChanged(status);
                }
            }

            @Override
            public void onLiveStreamStatusChange(int status) {
                if (liveStreamListener != null) {
                    liveStreamListener.onLiveStreamStatusChange(status);
                }
            }
        });
    }

    public synchronized static AudioServers getInstance(Context context) {
        if (audioServers == null) {
            // The caller's context is swapped for its application context, so an Activity passed
            // in is not held by the singleton.
            audioServers = new AudioServers(context.getApplicationContext());
        }
        return audioServers;
    }

    public void authSdk(String key, String secret) {
        // Nothing is returned here. The result arrives later through onZoomSDKInitializeResult,
        // which also sets BizVideoService.isAutoSuccessed.
        zoomSDK.initialize(key, secret);
    }

    public boolean isInitialized() {
        return zoomSDK.isInitialized();
    }

    public String getVersion() {
        return zoomSDK.getVersion();
    }

    public void startMeeting(String uid, String uname, String token, String mid, String cuid, String zak) {
        // Sends the shared options as they are at this moment. The meeting screen opens only when
        // the SDK reports in-meeting.
        zoomSDK.startMeeting(uid, uname, token, mid, cuid, zak, options);
    }

    public void joinMeeting(String uname, String confno, String password, String confid, String cuid) {
        zoomSDK.joinMeeting(uname, confno, password, confid, cuid, webinar_token, options);
    }

    public void joinMeeting(String uname, String confno, String confid, String cuid) {
        // Uses a null password, but the stored webinar token is still sent through the
        // five-argument join.
        joinMeeting(uname, confno, null, confid, cuid);
    }

    public void leaveCurrentMeeting(boolean end) {
        zoomSDK.leaveCurrentMeeting(end);
    }

    public boolean dialOutUser(String username, String number, boolean isVideoOff) {
        // The SDK takes the number before the name, and the flag is negated: isVideoOff false asks
        // for a video call.
        return zoomSDK.dialOutUser(number, username, !isVideoOff);
    }

    public boolean cancelDialOut(boolean fromPstn) {
        return zoomSDK.cancelDialOut(fromPstn);
    }

    public MobileRTCSDKError addLiveStreamingURL(String name, String name_url, String page_url) {
        // This starts the stream. The returned error shows whether the SDK accepted it, and the
        // status arrives through liveStreamListener.
        return zoomSDK.startLiveStream(name, name_url, page_url);
    }

    public MobileRTCSDKError stopLiveStream() {
        return zoomSDK.stopLiveStream();
    }

    public List<Long> getInMeetingUserIdList() {
        return zoomSDK.getInMeetingUserList();
    }

    public String getInMeetingUsername(long id) {
        return zoomSDK.getUserName(id);
    }

    /** 会议页面的结束按钮（返回键） */
    void onEndButtonClick(final Activity activity) {
        // The end listener is told on every back press, even when endButtonStatus turns the dialog
        // off.
        if (endClickListener != null) {
            endClickListener.onEndButtonClick();
        }
        if (endButtonStatus) {
            // Built on the activity rather than the stored application context, because a dialog
            // needs an activity window.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.end_meeting)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Leaves without ending the meeting for everyone, then closes the screen.
                        // Cancel only dismisses the dialog.
                        leaveCurrentMeeting(false);
                        activity.finish();
                    })
                    .show();
        }
    }

    public void setMeetingSettingCloseCamera(boolean closeCamera) {
        options.noVideo = closeCamera;
    }

    public void setMeetingSettingConnectAudio(boolean connectAudio) {
        // Inverted: connectAudio false sets noAudio to true.
        options.noAudio = !connectAudio;
    }

    public void setMeetingViewOptions(int viewType) {
        options.meetingViewsOptions = viewType;
    }

    public void setInviteOptions_DATA(int value) {
        options.inviteOptions = value;
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean mute) {
        options.muteMyMicrophone = mute;
    }

    public void setAutoConnectVoIPWhenJoinMeeting(boolean auto) {
        options.autoConnectVoIP = auto;
    }

    public void setVideoQuality720p(boolean is720p) {
        options.video720p = is720p;
    }

    public void setWebinar_token(String webinar_token) {
        this.webinar_token = webinar_token;
    }

    public void setShowStream(boolean showStream) {
        // MyMeetingActivity reads this only in onCreate, so the change affects screens opened
        // afterwards.
        this.showStream = showStream;
    }

    public boolean isShowStream() {
        return showStream;
    }

    public void setDisablePromptTime(boolean disablePromptTime) {
        this.disablePromptTime = disablePromptTime;
    }

    public boolean isDisablePromptTime() {
        return disablePromptTime;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setEndButtonStatus(boolean endButtonStatus) {
        this.endButtonStatus = endButtonStatus;
    }

    public void addSDKInitializeListener(SDKInitializeListener listener) {
        // Passing null here silences initialise results. This holds for every add method below as
        // well.
        sdkInitializeListener = listener;
    }

    public void addDialOutListener(BizDialOutListener listener) {
        dialOutListener = listener;
    }

    public void addMeetingFinishedListener(BizMeetingFinishedListener listener) {
        meetingFinishedListener = listener;
    }

    public void addBizInMeetingServiceListener(BizInMeetingServiceListener listener) {
        inMeetingServiceListener = listener;
    }

    public void addBizInMeetingLiveStreamController(BizInMeetingLiveStreamListener listener) {
        liveStreamListener = listener;
    }

    public void addBizConfMeetingServiceListener(BizConfMeetingServiceListener listener) {
        meetingServiceListener = listener;
    }

    public void addBizConfEndButtonClickListener(BizConfEndClickListener listener) {
        endClickListener = listener;
    }

    public void addActionListener(ActionListener listener) {
        actionListener = listener;
    }
}
