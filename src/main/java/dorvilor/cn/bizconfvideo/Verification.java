/*
 * Checks user-entered meeting IDs and display names through one shared instance that keeps an
 * Activity for showing a short Toast; a check fails only when the text is non-null and blank after
 * trimming.
 */
package dorvilor.cn.bizconfvideo;

import android.app.Activity;
import android.widget.Toast;

public class Verification {

    Activity activity ;

    private static Verification verification;

    private Verification(Activity activity){
        this.activity = activity;
    }

    /**
     * Only the first call's Activity is stored, because later calls return the existing instance
     * and ignore their argument.
     */
    public synchronized static Verification getInstants(Activity activity){
        if(verification == null){
            verification = new Verification(activity);
        }

        return verification;
    }

    public boolean verifyId(String id){

        // A null id passes as valid; only non-null text that trims to empty, such as "   ", shows
        // the Toast and returns false.
        if( id != null && id.trim().equals("") ){
            Toast.makeText(activity,R.string.edit_id,Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;

    }

    public boolean verifyName(String name){

        // Same rule as verifyId: a null name returns true, while "" or spaces fail.
        if( name != null && name.trim().equals("")){
            Toast.makeText(activity,R.string.alert_dialog_name,Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;

    }

}
