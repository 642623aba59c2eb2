/*
 * Base activity for pages with a back button and a centred title: initView makes the left view
 * finish the activity, applies the app's title style, hides the line under the title and sets the
 * black back icon.
 */
package com.app.cy.common.base;

import android.view.View;

import butterknife.BindView;

import com.app.cy.common.base.utils.TitleBarUtils;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.R;

/**
 * 通常一个标题页面，标题是：“返回”和“中间显示文字”，主要对此做封装，让里面代码不那么繁琐而已
 *
 */

public abstract class TitleActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    protected TitleBar titleBar;
    /**
     * 标题下面的线
     */
    @BindView(R.id.titleLine)
    protected View titleLine;

    @Override
    protected void initView() {
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TitleBarUtils.setTitleInThisApp(titleBar);
        //默认隐藏标题栏的线
        TitleBarUtils.hideLine(titleBar);
        titleBar.setLeftImage(R.mipmap.ico_back_black);
    }
}
