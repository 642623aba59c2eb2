/*
 * Shows the privacy settings layout under the sub-title bar, with the privacy title set and the
 * state view hidden. It adds no behavior beyond this setup.
 */
package com.app.cy.common.main.mine.activity;

import android.view.View;

import com.app.cy.common.base.TitleSubActivity;

import pack.common.cy.R;

public class PrivacySetActivity extends TitleSubActivity {

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_mine_privacy_set;
    }

    @Override
    protected void initView() {
        super.initView();

        sv_sub_state.setVisibility(View.INVISIBLE);
        subTitleBar.setText(R.string.privacy_setting);
    }
}
