/*
 * Displays one of five sleep-knowledge sections, picked by the integer "type" extra. It titles the
 * screen with the matching entry of the sleepKnowledgeArr string array and hides every other
 * section.
 */
package com.app.cy.common.main.ring.sleep.knowledge;

import android.os.Bundle;
import android.view.View;

import butterknife.BindViews;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * @ClassName SleepKnowledgeInfoActivity
 */
public class SleepKnowledgeInfoActivity extends TitleActivity {
    @Override
    protected int loadLayout() {
        return R.layout.activity_device_ring_sleep_knowledge_info;
    }

    /**
     * The order of these ids fixes the array index, so type n maps to views[n - 1].
     */
    @BindViews({R.id.include_sleep_knowledge_1, R.id.include_sleep_knowledge_2, R.id.include_sleep_knowledge_3, R.id.include_sleep_knowledge_4, R.id.include_sleep_knowledge_5, })
    View[] views;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Falls back to 1 without the extra; type must lie in 1..5 for views[type - 1] below to
        // exist.
        int type = getIntent().getIntExtra("type", 1);

        String[] sleepKnowledgeArr = getResources().getStringArray(R.array.sleepKnowledgeArr);

        titleBar.setTitle(sleepKnowledgeArr[type - 1]);

        showKnowledge(type);
    }

    // Shows only the section that belongs to the chosen type (1-based)
    private void showKnowledge(int type) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }

        views[type - 1].setVisibility(View.VISIBLE);


    }

}
