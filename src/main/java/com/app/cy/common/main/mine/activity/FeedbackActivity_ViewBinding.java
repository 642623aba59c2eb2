/*
 * Wires FeedbackActivity's views and clicks. The constructor finds each required view in the
 * source view and casts it into the activity's fields. It routes taps on the upload-log icon and
 * the send button to click. unbind reverses this, and it can run only once.
 */
package com.app.cy.common.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class FeedbackActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private FeedbackActivity target;

  private View viewUploadLog;

  private View viewBtnFeedback;

  /**
   * Uses the window's decor view as the root of the search.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The text names the field and the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_uploadLog, "field 'iv_uploadLog' and method 'click'");
    target.iv_uploadLog = Utils.castView(view, R.id.iv_uploadLog, "field 'iv_uploadLog'", ImageView.class);
    viewUploadLog = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'click'");
    viewBtnFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_uploadLog = null;
    target.et_content = null;
    target.et_phone = null;

    // Removing the listeners drops their references to the activity.
    viewUploadLog.setOnClickListener(null);
    viewUploadLog = null;
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;

    super.unbind();
  }
}
