/*
 * A manual run that joins a meeting under Robolectric, taking the meeting number, name, key and
 * secret from system properties. Invalid input stops the run after printing the toast that
 * Verification showed. Otherwise it prints the device, the auth result and the meeting number. It
 * then builds the meeting screen from the intent the join started, if there is one, and lists the
 * users.
 */
package dorvilor.cn.bizconfvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import dorvilor.cn.bizconfvideo.util.SystemUtil;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.MyMeetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start, a host app's part: see README. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void joinMeeting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String meeting = System.getProperty("meeting");
        String name = System.getProperty("name");
        Verification verification = Verification.getInstants(activity);
        if (!verification.verifyId(meeting) || !verification.verifyName(name)) {
            System.out.println(ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("phone: Android " + SystemUtil.getPhoneVersion() + ", " + SystemUtil.getPhoneModel());
        BizVideoService service = BizVideoService.getInstance(activity);
        service.authSdk(System.getProperty("key"), System.getProperty("secret"));
        System.out.println("auth: " + service.isAutoSuccess());
        // Joins without a password, and with null confid and cuid.
        service.joinMeeting(name, meeting, null, null);
        System.out.println("meeting: " + service.getMeetingNumber());
        // This is null when no screen was started, for example when the join failed.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (started != null) {
            Robolectric.buildActivity(MyMeetingActivity.class, started).setup();
            System.out.println("in front: " + started.getComponent().getShortClassName());
        }
        for (long id : service.getInMeetingUserIdList()) {
            System.out.println("user " + id + ": " + service.getInMeetingUsername(id));
        }
    }
}
