package meeting.confcloud.cn.bizaudiosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class BizVideoServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private final ZoomSDK meeting = ZoomSDK.getInstance();
    private BizVideoService service;

    @Before
    public void setUp() {
        // The singletons outlive each test's application: start them anew, as a new process would.
        ReflectionHelpers.setStaticField(BizVideoService.class, "audioServers", null);
        ReflectionHelpers.setStaticField(AudioServers.class, "audioServers", null);
        service = BizVideoService.getInstance(app);
        service.authSdk("key", "secret");
    }

    @After
    public void tearDown() {
        service.leaveCurrentMeeting(true);
    }

    private String joined() {
        return service.getMeetingNumber() + " " + meeting.params.password + " " + meeting.params.webinarToken + " " + meeting.params.displayName;
    }

    private void listenToTheMeeting() {
        service.addBizConfMeetingServiceListener((status, errorCode) -> events.add(status));
        service.addMeetingFinishedListener(() -> events.add("finished"));
    }

    private MyMeetingActivity openMeetingScreen() {
        service.joinMeeting("Ann", "31", null, null);
        return Robolectric.buildActivity(MyMeetingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void click(View... buttons) {
        for (View button : buttons) {
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void authSdkReportsItsResult() {
        service.addSDKInitializeListener((errorCode, internalErrorCode) -> events.add(errorCode));
        service.authSdk("", "secret");
        assertFalse(service.isAutoSuccess() || BizVideoService.isAutoSuccessed);
        service.authSdk("key", "secret");
        assertTrue(service.isAutoSuccess() && BizVideoService.isAutoSuccessed);
        assertEquals("[1, 0]", events.toString());
    }

    @Test
    public void startMeetingOpensTheMeetingScreenAsHost() {
        listenToTheMeeting();
        service.startMeeting("u1", "Ann", "token", "123", "cuid", "zak");
        assertEquals("[MEETING_STATUS_CONNECTING, MEETING_STATUS_INMEETING]", events.toString());
        assertEquals(MyMeetingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.isMeetingHost());
        assertEquals("123", service.getMeetingNumber());
    }

    @Test
    public void startMeetingUrlReadsTheLink() {
        service.startMeetingUrl(app, "https://host/start%3Funame%3DAnn%26confno%3D42%26token%3Dt1");
        assertTrue(service.isMeetingHost());
        assertEquals("42 null null Ann t1", joined() + " " + meeting.params.zak);
        service.leaveCurrentMeeting(true);
        service.startMeetingUrl(app, "https://host/start?uname=Ann");
        service.startMeetingUrl(app, "https://host/join?confno=42");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(meeting.params);
    }

    @Test
    public void joinMeetingAsGuest() {
        service.joinMeeting("Bob", "77", "pw", "cid", "cuid");
        assertFalse(service.isMeetingHost());
        assertEquals("77 pw null Bob", joined());
    }

    @Test
    public void joinMeetingUrlClearsTheWebinarToken() {
        service.joinMeetingUrl(app, "https://host/join?confno=88&pwd=p8&tk=web");
        assertEquals("88 p8 web 测试账号", joined());
        service.joinMeetingUrl(app, "https://host/join?uname=Cy&confno=89");
        assertEquals("89 null  Cy", joined());
        service.joinMeetingUrl(app, "https://host/join?uname=Cy");
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingOptionsReachTheNextJoin() {
        service.setMeetingSettingCloseCamera(true);
        service.setMeetingSettingConnectAudio(false);
        service.setMeetingViewOptions(6);
        service.setInviteOptions_DATA(3);
        service.setMuteMyMicrophoneWhenJoinMeeting(true);
        service.setAutoConnectVoIPWhenJoinMeeting(true);
        service.setVideoQuality720p(true);
        service.setWebinar_token("web");
        service.joinMeeting("Bob", "77", null, null);
        MeetingOptions o = meeting.options;
        assertEquals("true true 6 3 true true true web", o.noVideo + " " + o.noAudio + " " + o.meetingViewsOptions + " "
                + o.inviteOptions + " " + o.muteMyMicrophone + " " + o.autoConnectVoIP + " " + o.video720p + " " + meeting.params.webinarToken);
    }

    @Test
    public void liveStreamNeedsTheHost() {
        service.addBizInMeetingLiveStreamController(status -> events.add("stream " + status));
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.addLiveStreamingURL("n", "rtmp://live/a", "page"));
        service.startMeeting("u1", "Ann", "t", "5", null, null);
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.addLiveStreamingURL("n", "rtmp://live/a", "page"));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.stopLiveStream());
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USAGE, service.stopLiveStream());
        assertEquals("[stream 1, stream 2]", events.toString());
    }

    @Test
    public void dialOutBringsTheCalleeIn() {
        service.addDialOutListener(status -> events.add("dial " + status));
        service.addBizInMeetingServiceListener(new BizInMeetingServiceListener() {
            @Override
            public void onMeetingUserJoin(List<Long> userList) {
                events.add(service.getInMeetingUsername(userList.get(0)));
            }

            @Override
            public void onMeetingUserLeave(List<Long> userList) {
                events.add("left");
            }
        });
        assertFalse(service.dialOutUser("Dan", "13800000000", false));
        service.startMeeting("u1", "Ann", "t", "5", null, null);
        assertTrue(service.dialOutUser("Dan", "13800000000", false));
        assertEquals(2, service.getInMeetingUserIdList().size());
        assertTrue(service.cancelDialOut(false));
        assertFalse(service.cancelDialOut(false));
        assertEquals("[dial 1, dial 2, Dan, left, dial 3]", events.toString());
    }

    @Test
    public void inMeetingFactsComeFromTheMeeting() {
        service.startMeeting("u1", "Ann", "t", "515", null, null);
        assertTrue(service.getMeetingStartTime() > 0);
        assertEquals("Ann", service.getInMeetingUsername(service.getInMeetingUserIdList().get(0)));
        assertEquals("Meeting 515 515-" + meeting.startTime, service.getMeetingTopic() + " " + service.getMeetingID());
        assertFalse(service.isRecurringMeeting());
        String link = service.getjoinMeetingURL();
        service.leaveCurrentMeeting(true);
        service.joinMeetingUrl(app, link);
        assertEquals("515", service.getMeetingNumber());
        assertTrue(service.isRecurringMeeting());
    }

    @Test
    public void settingsReadBack() {
        service.setPromptText(app, "请稍候");
        service.setDisplayPromptTime(app, true);
        service.setChangeNameData(app, "Ann");
        assertEquals("请稍候", service.getPromptText(app));
        assertTrue(service.isDisplayPromptTime(app));
        assertEquals("Ann", service.getChangeNameData(app, "UNAME"));
        assertEquals(ZoomSDK.getInstance().getVersion(), service.getVersion());
    }

    @Test
    public void meetingScreenButtonsTellTheActionListener() {
        service.addActionListener(new ActionListener() {
            @Override
            public void onAudienceClick() {
                events.add("audience");
            }

            @Override
            public void onCommentClick() {
                events.add("comment");
            }

            @Override
            public void onStartLiveStreamClick() {
                events.add("live stream");
            }
        });
        assertEquals(View.GONE, openMeetingScreen().buttonStartLiveStream.getVisibility());
        service.setIsShowStream(app, true);
        MyMeetingActivity activity = openMeetingScreen();
        assertEquals(View.VISIBLE, activity.buttonStartLiveStream.getVisibility());
        click(activity.buttonAudience, activity.buttonComment, activity.buttonStartLiveStream);
        assertEquals("[audience, comment, live stream]", events.toString());
    }

    @Test
    public void backKeyAsksBeforeLeavingTheMeeting() {
        MyMeetingActivity activity = openMeetingScreen();
        listenToTheMeeting();
        service.addBizConfEndButtonClickListener(() -> events.add("end"), false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        service.addBizConfEndButtonClickListener(() -> events.add("end"), true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("[end, end, MEETING_STATUS_IDLE, finished]", events.toString());
        assertTrue(activity.isFinishing());
        assertEquals("null", service.getMeetingNumber());
    }
}
