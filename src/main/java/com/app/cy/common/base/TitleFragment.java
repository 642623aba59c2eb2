/*
 * Base fragment whose initView applies the app's title style to the bound titleBar and passes -1
 * to setLeftImage.
 */
package com.app.cy.common.base;

import butterknife.BindView;

import com.app.cy.common.base.utils.TitleBarUtils;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.R;

public abstract class TitleFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    protected TitleBar titleBar;

    @Override
    protected void initView() {
        titleBar.setLeftImage(-1);
        TitleBarUtils.setTitleInThisApp(titleBar);
        titleBar.setLeftImage(-1);
    }
}
