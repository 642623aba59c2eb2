/*
 * Wires SleepKnowledgeInfoActivity's five section views into its views array on bind and drops
 * that reference on unbind, layered over the parent binding's own fields.
 */
package com.app.cy.common.main.ring.sleep.knowledge;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class SleepKnowledgeInfoActivity_ViewBinding extends TitleActivity_ViewBinding {
    private SleepKnowledgeInfoActivity target;

    public SleepKnowledgeInfoActivity_ViewBinding(SleepKnowledgeInfoActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up anywhere in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public SleepKnowledgeInfoActivity_ViewBinding(SleepKnowledgeInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws if an id is absent, and the argument order sets views[0..4],
        // which matches type 1..5 in the activity.
        target.views = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.include_sleep_knowledge_1, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_knowledge_2, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_knowledge_3, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_knowledge_4, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_knowledge_5, "field 'views'"));
    }

    @Override
    public void unbind() {
        SleepKnowledgeInfoActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.views = null;

        super.unbind();
    }
}
