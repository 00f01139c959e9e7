package us.zoom.sdk;

/** Stand-in for the meeting SDK: result codes. */
public class ZoomError {
    public static final int SUCCESS = 0;
    public static final int INVALID_ARGUMENTS = 1;
}
