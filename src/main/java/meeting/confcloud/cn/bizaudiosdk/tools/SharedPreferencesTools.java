/*
 * A single-instance enum. A key that is absent from the file returns an empty string.
 */
package meeting.confcloud.cn.bizaudiosdk.tools;

import android.content.Context;

public enum SharedPreferencesTools {
    INSTANCE;

    /** 读取 setChangeNameData 所写的 "setting" 文件 */
    public String getMyString(Context context, String key) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString(key, "");
    }
}
