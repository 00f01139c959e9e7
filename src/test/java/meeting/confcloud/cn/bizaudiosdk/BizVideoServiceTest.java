/*
 * Robolectric tests of BizVideoService against a ZoomSDK that delivers events synchronously, so
 * each test can assert on events straight after a call. setUp clears both singletons and
 * authorises with valid keys, so every test starts initialised and outside a meeting. Helpers
 * record listener calls by method name, build the meeting screen from the intent a join starts,
 * and click views with the main looper drained.
 */
package meeting.confcloud.cn.bizaudiosdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static us.zoom.sdk.MobileRTCSDKError.*;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Proxy;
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

import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class BizVideoServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    /**
     * The same SDK object the service drives. Tests read its public fields to see what a start or
     * join passed.
     */
    private final ZoomSDK meeting = ZoomSDK.getInstance();
    private BizVideoService service;

    @Before
    public void setUp() {
        // The singletons outlive each test's application: start them anew.
        ReflectionHelpers.setStaticField(BizVideoService.class, "audioServers", null);
        // A fresh AudioServers registers its own listener on the reused SDK, so no earlier test's
        // listeners receive events.
        ReflectionHelpers.setStaticField(AudioServers.class, "audioServers", null);
        service = BizVideoService.getInstance(app);
        // With a non-empty key and secret, joins succeed unless a test authorises again.
        service.authSdk("key", "secret");
    }

    @After
    public void tearDown() {
        // The SDK object is never reset, so any meeting a test opened is left here.
        service.leaveCurrentMeeting(true);
    }

    private String joined() {
        // Joins the number, password, webinar token and first user's name with spaces. Nulls print
        // as "null", as in "77 pw null Bob".
        return service.getMeetingNumber() + " " + meeting.password + " " + meeting.webinarToken + " " + meeting.getUserName(meeting.getInMeetingUserList().get(0));
    }

    /** A listener that writes the name of each of its methods called to events. */
    private <T> T recorder(Class<T> type) {
        // The handler returns the boolean from events.add. This works only because every method of
        // the interfaces passed here is void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> events.add(method.getName())));
    }

    private void listenToTheMeeting() {
        service.addBizConfMeetingServiceListener((status, errorCode) -> events.add(status));
        service.addMeetingFinishedListener(() -> events.add("finished"));
    }

    private MyMeetingActivity openMeetingScreen() {
        service.joinMeeting("Ann", "31", null, null);
        // Robolectric does not launch the intent the join started, so the screen is built from it
        // here.
        return Robolectric.buildActivity(MyMeetingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void click(View... buttons) {
        for (View button : buttons) {
            button.performClick();
            // Draining the main looper runs anything the click posted before the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void authSdkReportsItsResult() {
        service.addSDKInitializeListener(errorCode -> events.add(errorCode));
        // The empty key fails and reports 1. The next auth reports 0, so events reads [1, 0].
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
        // No idle appears between the two statuses, because the SDK clears any old meeting without
        // an event.
        assertEquals("[MEETING_STATUS_CONNECTING, MEETING_STATUS_INMEETING]", events.toString());
        assertEquals(MyMeetingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.isMeetingHost());
        assertEquals("123", service.getMeetingNumber());
    }

    @Test
    public void startMeetingUrlReadsTheLink() {
        // A%26n decodes to A&n and t%2B1 to t+1, and the token reaches the SDK as zak. A start
        // sends no password or webinar token, which gives "42 null null A&n t+1".
        service.startMeetingUrl(app, "https://host/start?uname=A%26n&confno=42&token=t%2B1");
        assertEquals("42 null null A&n t+1", joined() + " " + meeting.zak);
        service.leaveCurrentMeeting(true);
        // A start link without confno, a join link, an empty string and a tel link each show one
        // toast, four in all.
        service.startMeetingUrl(app, "https://host/start?uname=Ann");
        service.startMeetingUrl(app, "https://host/join?confno=42");
        service.startMeetingUrl(app, "");
        service.startMeetingUrl(app, "tel:42");
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinMeetingAsGuest() {
        service.joinMeeting("Bob", "77", "pw", "cid", "cuid");
        assertFalse(service.isMeetingHost());
        // The password is passed through. The token is null because none was set.
        assertEquals("77 pw null Bob", joined());
    }

    @Test
    public void joinMeetingUrlClearsTheWebinarToken() {
        service.joinMeetingUrl(app, "https://host/join?confno=88&pwd=p%268&tk=web");
        // With no uname, the joined name is 测试账号. pwd p%268 decodes to p&8, and tk becomes the
        // webinar token.
        assertEquals("88 p&8 web 测试账号", joined());
        service.joinMeetingUrl(app, "https://host/join?uname=Cy&confno=89");
        // The link has no tk, so the token is an empty string rather than null or the earlier web.
        // Hence the two spaces in "89 null  Cy".
        assertEquals("89 null  Cy", joined());
        service.joinMeetingUrl(app, "https://host/join?uname=Cy");
        service.joinMeetingUrl(app, "");
        service.joinMeetingUrl(app, "tel:89");
        // The link without confno, the empty string and the tel link give three toasts.
        assertEquals(3, ShadowToast.shownToastCount());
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
        var o = meeting.options;
        // Every value is read from the options the SDK received. connectAudio false shows up as
        // noAudio true.
        assertEquals("true true 6 3 true true true web", o.noVideo + " " + o.noAudio + " " + o.meetingViewsOptions + " "
                + o.inviteOptions + " " + o.muteMyMicrophone + " " + o.autoConnectVoIP + " " + o.video720p + " " + meeting.webinarToken);
    }

    @Test
    public void liveStreamNeedsTheHost() {
        service.addBizInMeetingLiveStreamController(status -> events.add("stream " + status));
        // Not yet in a meeting, so not host: the call returns no permission and fires no event.
        assertEquals(SDKERR_NO_PERMISSION, service.addLiveStreamingURL("n", "rtmp://live/a", "page"));
        service.startMeeting("u1", "Ann", "t", "5", null, null);
        assertEquals(SDKERR_SUCCESS, service.addLiveStreamingURL("n", "rtmp://live/a", "page"));
        assertEquals(SDKERR_SUCCESS, service.stopLiveStream());
        // The second stop finds no stream, so it fails silently. Only started (1) and stopped (2)
        // are recorded.
        assertEquals(SDKERR_WRONG_USAGE, service.stopLiveStream());
        assertEquals("[stream 1, stream 2]", events.toString());
    }

    @Test
    public void dialOutBringsTheCalleeIn() {
        service.addDialOutListener(status -> events.add("dial " + status));
        service.addBizInMeetingServiceListener(recorder(BizInMeetingServiceListener.class));
        // Outside a meeting, dial-out returns false and fires nothing.
        assertFalse(service.dialOutUser("Dan", "13800000000", false));
        service.startMeeting("u1", "Ann", "t", "5", null, null);
        assertTrue(service.dialOutUser("Dan", "13800000000", false));
        // Index 1, because the host Ann took the first id.
        assertEquals("Dan", service.getInMeetingUsername(service.getInMeetingUserIdList().get(1)));
        assertTrue(service.cancelDialOut(false));
        assertFalse(service.cancelDialOut(false));
        // Calling (1) and accepted (2) come before the join event. Cancel sends the leave event
        // before hangup (3).
        assertEquals("[dial 1, dial 2, onMeetingUserJoin, onMeetingUserLeave, dial 3]", events.toString());
    }

    @Test
    public void inMeetingFactsComeFromTheMeeting() {
        // Meeting number 515 appears in no other test. The SDK's set of held numbers lasts for the
        // whole process, so this first start is not recurring.
        service.startMeeting("u1", "Ann", "t", "515", null, null);
        assertEquals(meeting.startTime, service.getMeetingStartTime());
        assertEquals("Ann", service.getInMeetingUsername(service.getInMeetingUserIdList().get(0)));
        // The ID is the number, a dash and the start time in milliseconds.
        assertEquals("Meeting 515 515-" + meeting.startTime, service.getMeetingTopic() + " " + service.getMeetingID());
        assertFalse(service.isRecurringMeeting());
        String link = service.getjoinMeetingURL();
        service.leaveCurrentMeeting(true);
        assertEquals(0, service.getMeetingStartTime());
        // The link carries confno=515, so rejoining makes 515 held twice, and the meeting counts
        // as recurring.
        service.joinMeetingUrl(app, link);
        assertTrue(service.isRecurringMeeting());
    }

    @Test
    public void settingsReadBack() {
        service.setPromptText(app, "请稍候");
        service.setDisplayPromptTime(app, true);
        service.setChangeNameData(app, "Ann");
        assertEquals("请稍候", service.getPromptText(app));
        assertTrue(service.isDisplayPromptTime(app));
        // The name set by setChangeNameData reads back under the key UNAME.
        assertEquals("Ann", service.getChangeNameData(app, "UNAME"));
        assertEquals("1.0", service.getVersion());
    }

    @Test
    public void meetingScreenButtonsTellTheActionListener() {
        service.addActionListener(recorder(ActionListener.class));
        // This first screen is built before setIsShowStream, and onCreate reads the flag only
        // once, so its button stays hidden.
        assertEquals(View.GONE, openMeetingScreen().buttonStartLiveStream.getVisibility());
        service.setIsShowStream(app, true);
        MyMeetingActivity activity = openMeetingScreen();
        assertEquals(View.VISIBLE, activity.buttonStartLiveStream.getVisibility());
        click(activity.buttonAudience, activity.buttonComment, activity.buttonStartLiveStream);
        assertEquals("[onAudienceClick, onCommentClick, onStartLiveStreamClick]", events.toString());
    }

    @Test
    public void backKeyAsksBeforeLeavingTheMeeting() {
        MyMeetingActivity activity = openMeetingScreen();
        listenToTheMeeting();
        // false turns the dialog off: the listener still hears the press, but no dialog is shown.
        service.addBizConfEndButtonClickListener(() -> events.add("end"), false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        service.addBizConfEndButtonClickListener(() -> events.add("end"), true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // OK leaves without ending the meeting, which fires idle and then finished.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // One end per back press, then idle and finished from the single leave.
        assertEquals("[end, end, MEETING_STATUS_IDLE, finished]", events.toString());
        assertTrue(activity.isFinishing());
        // With no meeting, the number is 0, returned as "0".
        assertEquals("0", service.getMeetingNumber());
    }
}
