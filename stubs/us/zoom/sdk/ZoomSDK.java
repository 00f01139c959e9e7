package us.zoom.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the closed meeting SDK (native libraries and its own cloud): the SDK and the one
 * meeting of this process in one object, which each service getter returns. The meeting is kept as
 * the start or join that began it gave it (params is null outside a meeting); it is also the only
 * meeting item. Events are delivered at once, on the caller's thread.
 */
public class ZoomSDK {
    private static ZoomSDK instance;

    public static final int DIAL_OUT_CALLING = 1;
    public static final int DIAL_OUT_ACCEPTED = 2;
    public static final int DIAL_OUT_HANGUP = 3;
    public static final int LIVE_STREAM_STARTED = 1;
    public static final int LIVE_STREAM_STOPPED = 2;

    public MeetingParams params;
    public MeetingOptions options;
    public long startTime;
    private boolean recurring;
    private final Set<String> heldNumbers = new HashSet<>();
    private final Map<Long, String> users = new LinkedHashMap<>();
    private boolean host;
    private long nextUserId = 1;
    private long myUserId;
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

    public void initialize(String appKey, String appSecret, ZoomSDKInitializeListener listener) {
        initialized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        listener.onZoomSDKInitializeResult(initialized ? ZoomError.SUCCESS : ZoomError.INVALID_ARGUMENTS, 0);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getVersion() {
        return "1.0";
    }

    public ZoomSDK getMeetingService() {
        return this;
    }

    public ZoomSDK getInMeetingService() {
        return this;
    }

    public ZoomSDK getPreMeetingService() {
        return this;
    }

    public void addListener(MeetingServiceListener listener) {
        this.listener = listener;
    }

    public void startMeeting(MeetingParams params, MeetingOptions options) {
        enter(params, options, true);
    }

    public void joinMeeting(MeetingParams params, MeetingOptions options) {
        enter(params, options, false);
    }

    private void enter(MeetingParams params, MeetingOptions options, boolean host) {
        if (!initialized || TextUtils.isEmpty(params.meetingNo)) {
            listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_FAILED, ZoomError.INVALID_ARGUMENTS);
            return;
        }
        listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_CONNECTING, ZoomError.SUCCESS);
        end();
        this.params = params;
        this.options = options;
        this.host = host;
        startTime = System.currentTimeMillis();
        // A number held before in this process comes back as a recurring meeting.
        recurring = !heldNumbers.add(params.meetingNo);
        myUserId = nextUserId++;
        users.put(myUserId, params.displayName);
        listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_INMEETING, ZoomError.SUCCESS);
    }

    public void leaveCurrentMeeting(boolean end) {
        if (params != null) {
            end();
            listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_IDLE, ZoomError.SUCCESS);
        }
    }

    private void end() {
        params = null;
        startTime = 0;
        recurring = false;
        users.clear();
        dialOutUserId = 0;
        streaming = false;
    }

    public String getCurrentMeetingNumber() {
        return params == null ? null : params.meetingNo;
    }

    public String getCurrentMeetingID() {
        return params == null ? null : params.meetingNo + "-" + startTime;
    }

    public String getCurrentMeetingTopic() {
        return params == null ? null : "Meeting " + params.meetingNo;
    }

    public String getCurrentMeetingUrl() {
        return params == null ? null
                : "https://localhost/join?confno=" + params.meetingNo + "&pwd=" + (params.password == null ? "" : params.password);
    }

    public ZoomSDK getMeetingItemByUniqueId(long uniqueId) {
        return this;
    }

    public ZoomSDK createScheduleMeetingItem() {
        return new ZoomSDK();
    }

    public boolean isRecurringMeeting() {
        return recurring;
    }

    public long getMyUserID() {
        return myUserId;
    }

    public boolean isMeetingHost() {
        return params != null && host;
    }

    public ArrayList<Long> getInMeetingUserList() {
        return new ArrayList<>(users.keySet());
    }

    public String getUserName(long userId) {
        return users.get(userId);
    }

    public boolean dialOutUser(String number, String userName, boolean isVideoCall) {
        if (params == null) {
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
