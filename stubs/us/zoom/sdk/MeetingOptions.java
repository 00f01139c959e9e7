package us.zoom.sdk;

/** Stand-in for the meeting SDK: options and settings of a start or join. */
public class MeetingOptions {
    public boolean noVideo;
    public boolean noAudio;
    public int meetingViewsOptions;
    public int inviteOptions;
    public boolean muteMyMicrophone;
    public boolean autoConnectVoIP;
    public boolean video720p;
}
