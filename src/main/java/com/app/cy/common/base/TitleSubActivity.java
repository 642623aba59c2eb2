/*
 * Extends the title page with a subtitle, a switch and a second line, and registers the activity
 * for Bluetooth connection changes.
 */
package com.app.cy.common.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.iielse.switchbutton.SwitchView;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.R;

import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * 通常一个标题页面，标题是：“返回”和“中间显示文字”，主要对此做封装，让里面代码不那么繁琐而已
 *
 */

public abstract class TitleSubActivity extends TitleActivity {
    /**
     * This field hides TitleActivity's field of the same name, so the parent's initView works on
     * the parent's field and this class sets up its own.
     */
    @BindView(R.id.titleBar)
    protected TitleBar titleBar;
    /**
     * 标题下面的线
     */
    @BindView(R.id.titleLine)
    protected View titleLine;
    @BindView(R.id.tv_sub_title)
    protected TextView subTitleBar;
    @BindView(R.id.sv_sub_state)
    protected SwitchView sv_sub_state;

    /**
     * 副标题下面的线
     */
    @BindView(R.id.sub_titleLine)
    protected View sub_titleLine;

    @Override
    protected void initView() {
        // The parent wires its own titleBar field; the lines below repeat that setup for this
        // class's field.
        super.initView();
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftImage(R.mipmap.ico_back_black);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered only in onDestroy.
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}
