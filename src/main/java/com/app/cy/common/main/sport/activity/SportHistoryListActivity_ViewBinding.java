/*
 * Binds the sport history list's views into its activity and routes clicks on the mask and the
 * drop-down header to the activity's click method. Those two views are also kept in their own
 * fields so unbind can detach their listeners. unbind clears the activity's fields once and throws
 * if called again.
 */
package com.app.cy.common.main.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SportHistoryListActivity_ViewBinding extends TitleActivity_ViewBinding {
  private SportHistoryListActivity target;

  /**
   * These two fields hold the mask and header views so their click listeners can be removed on
   * unbind.
   */
  private View view7f090609;

  private View view7f0902cc;

  public SportHistoryListActivity_ViewBinding(SportHistoryListActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public SportHistoryListActivity_ViewBinding(final SportHistoryListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.ll_data = Utils.findRequiredView(source, R.id.ll_data, "field 'll_data'");
    target.tv_not_data = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tv_not_data'", TextView.class);
    target.tv_sport_type_name = Utils.findRequiredViewAsType(source, R.id.tv_sport_type_name, "field 'tv_sport_type_name'", TextView.class);
    target.iv_sport_drop_state = Utils.findRequiredViewAsType(source, R.id.iv_sport_drop_state, "field 'iv_sport_drop_state'", ImageView.class);
    // The mask is bound as a plain View; its listener is a debouncing one, which drops clicks
    // arriving in quick succession, so a fast double tap reaches click only once.
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask' and method 'click'");
    target.view_mask = view;
    view7f090609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drop, "field 'll_drop' and method 'click'");
    // The header is looked up once, cast to LinearLayout for the activity field, and the same view
    // gets the listener.
    target.ll_drop = Utils.castView(view, R.id.ll_drop, "field 'll_drop'", LinearLayout.class);
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ll_drop_list = Utils.findRequiredView(source, R.id.ll_drop_list, "field 'll_drop_list'");
    target.recycle_sport_type = Utils.findRequiredViewAsType(source, R.id.recycle_sport_type, "field 'recycle_sport_type'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportHistoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.ll_data = null;
    target.tv_not_data = null;
    target.tv_sport_type_name = null;
    target.iv_sport_drop_state = null;
    target.view_mask = null;
    target.ll_drop = null;
    target.ll_drop_list = null;
    target.recycle_sport_type = null;

    // Removing the listeners stops them calling into the activity after its fields are cleared.
    view7f090609.setOnClickListener(null);
    view7f090609 = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;

    super.unbind();
  }
}
