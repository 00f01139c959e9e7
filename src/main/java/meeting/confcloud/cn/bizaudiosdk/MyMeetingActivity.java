/*
 * The meeting screen, started by AudioServers when the SDK reports being in a meeting. It shows
 * the live-stream button only if showStream was set beforehand. It forwards taps to the
 * ActionListener when one is set, and gives the back key to AudioServers, which may ask before
 * leaving.
 */
package meeting.confcloud.cn.bizaudiosdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** 会议页面：三个按钮由 MyMeetingActivity_ViewBinding 绑定，返回键为结束按钮 */
public class MyMeetingActivity extends Activity {
    /**
     * These stay null until ButterKnife.bind runs in onCreate.
     */
    TextView buttonAudience;
    TextView buttonComment;
    TextView buttonStartLiveStream;

    private Unbinder unbinder;
    private AudioServers audioServers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting);
        // Binding must come after setContentView so that the views exist.
        unbinder = ButterKnife.bind(this);
        audioServers = AudioServers.getInstance(this);
        buttonStartLiveStream.setVisibility(audioServers.isShowStream() ? View.VISIBLE : View.GONE);
    }

    void onAudienceButtonClick() {
        if (audioServers.actionListener != null) {
            audioServers.actionListener.onAudienceClick();
        }
    }

    void onCommentButtonClick() {
        if (audioServers.actionListener != null) {
            audioServers.actionListener.onCommentClick();
        }
    }

    void onStartLiveStreamButtonClick() {
        if (audioServers.actionListener != null) {
            audioServers.actionListener.onStartLiveStreamClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            audioServers.onEndButtonClick(this);
            // Returning true consumes the key, so this activity never finishes on back by itself.
            // Only the dialog's OK finishes it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the bindings before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
