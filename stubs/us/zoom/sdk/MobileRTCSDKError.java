package us.zoom.sdk;

/** Stand-in for the meeting SDK. */
public enum MobileRTCSDKError {
    SDKERR_SUCCESS, SDKERR_WRONG_USAGE, SDKERR_NO_PERMISSION
}
