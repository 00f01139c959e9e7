package us.zoom.sdk;

/** Stand-in for the meeting SDK: the result of initialize. */
public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);
}
