/*
 * Checks Verification and SystemUtil. A null meeting id passes without a toast, while a blank id
 * or an empty name fails and shows its prompt. SystemUtil returns Build's release and model.
 */
package dorvilor.cn.bizconfvideo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;

import dorvilor.cn.bizconfvideo.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HostAppHelpersTest {

    @Test
    public void verificationAndSystemUtil() {
        Verification verification = Verification.getInstants(Robolectric.buildActivity(Activity.class).get());
        // verifyId accepts null, yet rejects a single space below.
        assertTrue(verification.verifyId(null) && verification.verifyName("Ann"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(verification.verifyId(" "));
        assertEquals("请输入会议号", ShadowToast.getTextOfLatestToast());
        assertFalse(verification.verifyName(""));
        assertEquals("请输入您的名字", ShadowToast.getTextOfLatestToast());
        // Compared as one joined string, so a wrong split between the two getters would not be
        // caught.
        assertEquals(Build.VERSION.RELEASE + Build.MODEL, SystemUtil.getPhoneVersion() + SystemUtil.getPhoneModel());
    }
}
