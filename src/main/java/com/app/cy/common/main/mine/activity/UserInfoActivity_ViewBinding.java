/*
 * Wires UserInfoActivity to its layout with ButterKnife. The constructor looks up the six display
 * views, attaches a debouncing click listener that forwards to click to each of the six editable
 * rows, and fills three title strings from resources. unbind reverses this by nulling the
 * activity's fields and detaching each listener, and it may run only once.
 */
package com.app.cy.common.main.mine.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import me.panpf.sketch.SketchImageView;

public class UserInfoActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  /**
   * Set by the constructor and nulled in unbind; a null value marks the binding as already
   * released.
   */
  private UserInfoActivity target;

  /**
   * These row views are kept only so unbind can remove their click listeners.
   */
  private View itemUserGenderView;
  private View itemUserBirthyearView;
  private View itemUserHeightView;
  private View itemUserWeightView;
  private View itemUserNicknameView;
  private View itemUserHeaderView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the window's decor view, so the layout must already be set or the required
    // lookups will not find the views.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view has another type; the
    // error names the field given here.
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
    target.tv_user_gender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'tv_user_gender'", TextView.class);
    target.tv_user_birthyear = Utils.findRequiredViewAsType(source, R.id.tv_user_birthyear, "field 'tv_user_birthyear'", TextView.class);
    target.tv_user_height = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tv_user_height'", TextView.class);
    target.tv_user_weight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'tv_user_weight'", TextView.class);
    target.sivHeader = Utils.findRequiredViewAsType(source, R.id.sivHeader, "field 'sivHeader'", SketchImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_user_gender, "method 'click'");
    itemUserGenderView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick. doClick passes
    // the row itself, so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_birthyear, "method 'click'");
    itemUserBirthyearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_height, "method 'click'");
    itemUserHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_weight, "method 'click'");
    itemUserWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_nickname, "method 'click'");
    itemUserNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_header, "method 'click'");
    itemUserHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The strings come from the pack.common.cy resource set, matching the BindString ids on the
    // activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.weightTitle = res.getString(pack.common.cy.R.string.user_weight);
    target.heightTitle = res.getString(pack.common.cy.R.string.user_height);
    target.genderTitle = res.getString(pack.common.cy.R.string.user_gander);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_nickname = null;
    target.tv_user_gender = null;
    target.tv_user_birthyear = null;
    target.tv_user_height = null;
    target.tv_user_weight = null;
    target.sivHeader = null;

    itemUserGenderView.setOnClickListener(null);
    itemUserGenderView = null;
    itemUserBirthyearView.setOnClickListener(null);
    itemUserBirthyearView = null;
    itemUserHeightView.setOnClickListener(null);
    itemUserHeightView = null;
    itemUserWeightView.setOnClickListener(null);
    itemUserWeightView = null;
    itemUserNicknameView.setOnClickListener(null);
    itemUserNicknameView = null;
    itemUserHeaderView.setOnClickListener(null);
    itemUserHeaderView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
