/*
 * Binds the five sleep-knowledge list items of SleepKnowledgeListActivity to its click method on
 * construction and detaches them on unbind. Each found view is kept in its own field so unbind can
 * reach it again to clear the listener; the parent binding handles the inherited fields.
 */
package com.app.cy.common.main.ring.sleep.knowledge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class SleepKnowledgeListActivity_ViewBinding extends TitleSubActivity_ViewBinding {
    private SleepKnowledgeListActivity target;

  /**
   * One field per item view, held only so unbind can remove the listener set on it.
   */
  private View view7f090236;
  private View view7f090237;
  private View view7f090238;
  private View view7f090239;
  private View view7f09023a;

  public SleepKnowledgeListActivity_ViewBinding(SleepKnowledgeListActivity target) {
    // Searches from the decor view, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SleepKnowledgeListActivity_ViewBinding(final SleepKnowledgeListActivity target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming method 'click' in the message.
    view = Utils.findRequiredView(source, R.id.itemSleepKnowledge_1, "method 'click'");
      view7f090236 = view;
    // DebouncingOnClickListener drops further clicks until the main thread posts its reset,
    // guarding against a rapid double tap starting the info screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view through so click can switch on its id.
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemSleepKnowledge_2, "method 'click'");
      view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemSleepKnowledge_3, "method 'click'");
      view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemSleepKnowledge_4, "method 'click'");
      view7f090239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemSleepKnowledge_5, "method 'click'");
      view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind; target is cleared before the listeners so the check trips on
    // repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

      view7f090236.setOnClickListener(null);
      view7f090236 = null;
      view7f090237.setOnClickListener(null);
      view7f090237 = null;
      view7f090238.setOnClickListener(null);
      view7f090238 = null;
      view7f090239.setOnClickListener(null);
      view7f090239 = null;
      view7f09023a.setOnClickListener(null);
      view7f09023a = null;

    super.unbind();
  }
}
