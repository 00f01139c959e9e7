package us.zoom.sdk;

/** Stand-in for the meeting SDK: who starts or joins which meeting. */
public class MeetingParams {
    public String userId;
    public String token;
    public String zak;
    public String meetingNo;
    public String displayName;
    public String password;
    public String webinarToken;
    public String confId;
    public String cuid;
}
