/*
 * Binds MyMeetingActivity's three button TextViews from a view tree and routes their clicks to the
 * activity's handler methods, then undoes all of it in unbind. The one-argument constructor uses
 * the window's decor view as the root for the search. Each view is looked up with
 * findRequiredView, so a missing id fails at bind time with the quoted field and method
 * description. The views are also kept here so unbind can detach their listeners after the
 * activity's fields are cleared. unbind can succeed only once, and a second call throws.
 */
package meeting.confcloud.cn.bizaudiosdk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyMeetingActivity_ViewBinding implements Unbinder {
  private MyMeetingActivity target;

  /**
   * Held separately from the activity's fields because unbind nulls those fields first and still
   * needs these views to remove the listeners.
   */
  private View audienceButtonView;
  private View commentButtonView;

  private View startLiveStreamButtonView;

  @UiThread
  public MyMeetingActivity_ViewBinding(MyMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMeetingActivity_ViewBinding(final MyMeetingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonAudience, "field 'buttonAudience' and method 'onAudienceButtonClick'");
    target.buttonAudience = Utils.castView(view, R.id.buttonAudience, "field 'buttonAudience'", TextView.class);
    audienceButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap runs
    // onAudienceButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudienceButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonComment, "field 'buttonComment' and method 'onCommentButtonClick'");
    target.buttonComment = Utils.castView(view, R.id.buttonComment, "field 'buttonComment'", TextView.class);
    commentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonStartLiveStream, "field 'buttonStartLiveStream' and method 'onStartLiveStreamButtonClick'");
    target.buttonStartLiveStream = Utils.castView(view, R.id.buttonStartLiveStream, "field 'buttonStartLiveStream'", TextView.class);
    startLiveStreamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartLiveStreamButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMeetingActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAudience = null;
    target.buttonComment = null;
    target.buttonStartLiveStream = null;

    // Clearing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer holds the activity after unbinding.
    audienceButtonView.setOnClickListener(null);
    audienceButtonView = null;
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;
    startLiveStreamButtonView.setOnClickListener(null);
    startLiveStreamButtonView = null;
  }
}
