/*
 * Lists five sleep-knowledge items; tapping one opens SleepKnowledgeInfoActivity with "type" set
 * to that item's position, 1 to 5. The info screen uses that value to pick the title and the
 * section to show.
 */
package com.app.cy.common.main.ring.sleep.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;

import pack.common.cy.R;

/**
 * @ClassName SleepKnowledgeListActivity
 */
public class SleepKnowledgeListActivity extends TitleSubActivity {
    @Override
    protected int loadLayout() {
        // The layout and item ids come from com.app.cy.mtkwatch.R, while the imported R
        // (pack.common.cy) supplies only the subtitle string.
        return com.app.cy.mtkwatch.R.layout.activity_device_ring_sleep_knowledge_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        subTitleBar.setText(R.string.sleep_knowlege);

        // Keeps the inherited sv_sub_state view out of this screen.
        sv_sub_state.setVisibility(View.GONE);
    }


    /**
     * Receives clicks forwarded by the binding class; each case passes its item's number as type,
     * e.g. itemSleepKnowledge_3 opens the info screen with type 3, which shows views[2] there.
     */
    @OnClick({com.app.cy.mtkwatch.R.id.itemSleepKnowledge_1, com.app.cy.mtkwatch.R.id.itemSleepKnowledge_2, com.app.cy.mtkwatch.R.id.itemSleepKnowledge_3, com.app.cy.mtkwatch.R.id.itemSleepKnowledge_4, com.app.cy.mtkwatch.R.id.itemSleepKnowledge_5, })
    void click(View view) {
        switch (view.getId()) {
            case com.app.cy.mtkwatch.R.id.itemSleepKnowledge_1: {
                startActivity(new Intent(this, SleepKnowledgeInfoActivity.class).putExtra("type", 1));
            }
            break;

            case com.app.cy.mtkwatch.R.id.itemSleepKnowledge_2: {
                startActivity(new Intent(this, SleepKnowledgeInfoActivity.class).putExtra("type", 2));
            }
            break;
            case com.app.cy.mtkwatch.R.id.itemSleepKnowledge_3: {
                startActivity(new Intent(this, SleepKnowledgeInfoActivity.class).putExtra("type", 3));
            }
            break;
            case com.app.cy.mtkwatch.R.id.itemSleepKnowledge_4: {
                startActivity(new Intent(this, SleepKnowledgeInfoActivity.class).putExtra("type", 4));
            }
            break;
            case com.app.cy.mtkwatch.R.id.itemSleepKnowledge_5: {
                startActivity(new Intent(this, SleepKnowledgeInfoActivity.class).putExtra("type", 5));
            }
            break;
        }
    }


}
