/*
 * Static helpers that return the device's Android release string and model name from
 * android.os.Build.
 */
package dorvilor.cn.bizconfvideo.util;

import android.os.Build;

public class SystemUtil {

    /**
     * 获取系统版本
     */
    public static String getPhoneVersion(){
        return Build.VERSION.RELEASE ;
    }


    /**
     * 获取手机型号
     */
    public static String getPhoneModel(){
        return Build.MODEL;
    }
}
