package us.zoom.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the closed meeting SDK: the SDK, its services and the one meeting of this process
 * (meetingNo null outside it) in one object. Events are delivered at once, on the caller's thread.
 */
public class ZoomSDK {
    private static ZoomSDK instance;

    public static final int SUCCESS = 0;
    public static final int INVALID_ARGUMENTS = 1;
    public static final int DIAL_OUT_CALLING = 1;
    public static final int DIAL_OUT_ACCEPTED = 2;
    public static final int DIAL_OUT_HANGUP = 3;
    public static final int LIVE_STREAM_STARTED = 1;
    public static final int LIVE_STREAM_STOPPED = 2;

    public String meetingNo;
    public String password;
    public String webinarToken;
    public String zak;
    public MeetingOptions options;
    public long startTime;
    /** A number held before in this process is a recurring meeting. */
    private boolean recurring;
    private final Set<String> heldNumbers = new HashSet<>();
    private final Map<Long, String> users = new LinkedHashMap<>();
    private boolean host;
    private long nextUserId = 1;
    private long dialOutUserId;
    private boolean streaming;
    private MeetingServiceListener listener;
    private boolean initialized;

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public void initialize(String appKey, String appSecret) {
        initialized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        listener.onZoomSDKInitializeResult(initialized ? SUCCESS : INVALID_ARGUMENTS);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * A fixed string here, unlike the SDK, which reports its own build's version.
     */
    public String getVersion() {
        return "1.0";
    }

    /**
     * Returns this object, unlike the SDK, where the in-meeting service is a separate
     * InMeetingService.
     */
    public ZoomSDK getInMeetingService() {
        return this;
    }

    /**
     * Also this object here, while the SDK returns a separate PreMeetingService.
     */
    public ZoomSDK getPreMeetingService() {
        return this;
    }

    public void addListener(MeetingServiceListener listener) {
        this.listener = listener;
    }

    public void startMeeting(String userId, String displayName, String token, String meetingNo, String cuid, String zak,
            MeetingOptions options) {
        enter(meetingNo, displayName, null, null, zak, options, true);
    }

    public void joinMeeting(String displayName, String meetingNo, String password, String confId, String cuid,
            String webinarToken, MeetingOptions options) {
        enter(meetingNo, displayName, password, webinarToken, null, options, false);
    }

    private void enter(String meetingNo, String displayName, String password, String webinarToken, String zak,
            MeetingOptions options, boolean host) {
        if (!initialized || TextUtils.isEmpty(meetingNo) || !TextUtils.isDigitsOnly(meetingNo)) {
            listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_FAILED, INVALID_ARGUMENTS);
            return;
        }
        listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_CONNECTING, SUCCESS);
        end();
        this.meetingNo = meetingNo;
        this.password = password;
        this.webinarToken = webinarToken;
        this.zak = zak;
        this.options = options;
        this.host = host;
        startTime = System.currentTimeMillis();
        recurring = !heldNumbers.add(meetingNo);
        users.put(nextUserId++, displayName);
        listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_INMEETING, SUCCESS);
    }

    /**
     * The end flag is ignored here. In the SDK, a host passing true ends the meeting for everyone.
     */
    public void leaveCurrentMeeting(boolean end) {
        if (meetingNo != null) {
            end();
            listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_IDLE, SUCCESS);
        }
    }

    private void end() {
        meetingNo = null;
        users.clear();
        dialOutUserId = 0;
        streaming = false;
    }

    public long getCurrentMeetingNumber() {
        return meetingNo == null ? 0 : Long.parseLong(meetingNo);
    }

    public String getCurrentMeetingID() {
        return meetingNo == null ? null : meetingNo + "-" + startTime;
    }

    public String getCurrentMeetingTopic() {
        return meetingNo == null ? null : "Meeting " + meetingNo;
    }

    public String getCurrentMeetingUrl() {
        return meetingNo == null ? null : "https://localhost/join?confno=" + meetingNo + "&pwd=" + (password == null ? "" : password);
    }

    /** The current meeting is the one item, found by its number. */
    public ZoomSDK getMeetingItemByUniqueId(long uniqueId) {
        return String.valueOf(uniqueId).equals(meetingNo) ? this : null;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isRecurringMeeting() {
        return recurring;
    }

    public boolean isMeetingHost() {
        return meetingNo != null && host;
    }

    public ArrayList<Long> getInMeetingUserList() {
        return new ArrayList<>(users.keySet());
    }

    public String getUserName(long userId) {
        return users.get(userId);
    }

    /**
     * Here the number and the video flag are ignored and the call is accepted at once, unlike the
     * SDK, which dials the number.
     */
    public boolean dialOutUser(String number, String userName, boolean isVideoCall) {
        if (meetingNo == null) {
            return false;
        }
        listener.onDialOutStatusChanged(DIAL_OUT_CALLING);
        dialOutUserId = nextUserId++;
        users.put(dialOutUserId, userName);
        listener.onDialOutStatusChanged(DIAL_OUT_ACCEPTED);
        listener.onMeetingUserJoin(Collections.singletonList(dialOutUserId));
        return true;
    }

    public boolean cancelDialOut(boolean fromPstn) {
        if (dialOutUserId == 0) {
            return false;
        }
        users.remove(dialOutUserId);
        listener.onMeetingUserLeave(Collections.singletonList(dialOutUserId));
        dialOutUserId = 0;
        listener.onDialOutStatusChanged(DIAL_OUT_HANGUP);
        return true;
    }

    public MobileRTCSDKError startLiveStream(String key, String url, String broadcastUrl) {
        if (!isMeetingHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        streaming = true;
        listener.onLiveStreamStatusChange(LIVE_STREAM_STARTED);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public MobileRTCSDKError stopLiveStream() {
        if (!streaming) {
            return MobileRTCSDKError.SDKERR_WRONG_USAGE;
        }
        streaming = false;
        listener.onLiveStreamStatusChange(LIVE_STREAM_STOPPED);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }
}
