/*
 * Consent dialog that builds its message in onCreate from ordered string resources. Two parts of
 * the message are tappable links, one to the privacy policy and one to the user agreement, and
 * each opens its page in WebActivity. onCreate then wires the cancel and confirm buttons.
 * Subclasses must supply onSure and may override onCancel, and the dialog dismisses itself after
 * either hook runs. The title and message methods show the dialog before touching views, because
 * the views are only looked up in onCreate.
 */
package com.app.cy.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.cy.common.main.mine.activity.WebActivity;
import com.app.cy.common.net.NetCfg;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.txt.RichTextBean;
import npBase.BaseCommon.util.txt.RichTextUtils;

public abstract class PrivacyDialog extends Dialog
{
    /**
     * Null until onCreate runs, which Dialog does on the first show.
     */
    private TextView confirm_tv_message;

    public PrivacyDialog(Context context)
    {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(pack.common.cy.R.layout.dialog_privacy);
        confirm_tv_message = findViewById(R.id.confirm_tv_message);
        // The order of this list is the order shown on screen; the space-only item and the
        // newline-plus-spaces items indent each paragraph.
        List<Object> txt = new ArrayList<>();

        // 纯文字直接添加字符串，可点击的富文本通过RichTextBean.create("")创建

        txt.add("       ");
        txt.add(getContext().getResources().getString(pack.common.cy.R.string.privacy_1));
        txt.add("\n       ");
        txt.add(getContext().getResources().getString(pack.common.cy.R.string.privacy_2));
        RichTextBean bean;
        // The bean is kept in a variable so that its URL, colour, 1.1x text size and click handler
        // can be set after it is added; these later edits still reach the same object in the list.
        txt.add(bean = RichTextBean.create(
                getContext().getResources().getString(pack.common.cy.R.string.privacy_3)));
        bean.setUrl(NetCfg.getPrivacyUrl());
        bean.setTextColor(getContext().getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        bean.setTextScale(1.1f);
        bean.setRichTextClickListener(new RichTextBean.RichTextClickListener()
        {
            @Override
            public void onClick(RichTextBean bean)
            {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title",
                        getContext().getResources().getString(pack.common.cy.R.string.privacy_policy));
                // Reads the URL from the clicked bean rather than from NetCfg again, so the page
                // opened matches what was set on that bean.
                intent.putExtra("url", bean.getUrl());
                getContext().startActivity(intent);
            }
        });
        txt.add(getContext().getResources().getString(pack.common.cy.R.string.privacy_4));
        // The variable is reused for the second link; the first bean stays in the list with its
        // own settings.
        txt.add(bean = RichTextBean.create(
                getContext().getResources().getString(pack.common.cy.R.string.privacy_5)));
        bean.setUrl(NetCfg.getUserUrl());
        bean.setTextColor(getContext().getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        bean.setTextScale(1.1f);
        bean.setRichTextClickListener(new RichTextBean.RichTextClickListener()
        {
            @Override
            public void onClick(RichTextBean bean)
            {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title",
                        getContext().getResources().getString(pack.common.cy.R.string.user_agreement));
                intent.putExtra("url", bean.getUrl());
                getContext().startActivity(intent);
            }
        });
        txt.add(getContext().getResources().getString(pack.common.cy.R.string.privacy_6));
        txt.add("\n       ");
        txt.add(getContext().getResources().getString(pack.common.cy.R.string.privacy_7));
        RichTextUtils.buildContent(confirm_tv_message, txt);

        findViewById(R.id.confirm_btn_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The subclass hook runs before dismiss, while the dialog is still showing.
                onCancel();
                dismiss();
            }
        });
        findViewById(R.id.confirm_btn_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSure();
                dismiss();
            }
        });
        // Unlike BaseDialog, the width fills the available screen width instead of a fraction of
        // the shorter side.
        Window window = getWindow();
        //设置重力居中
        window.setGravity(Gravity.CENTER);
        // 宽度为整个可显示面积，高度为包裹内容
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void onCancel()
    {
    }

    protected abstract void onSure();

    /**
     * Only shows the dialog; nothing is set on a title view.
     */
    public PrivacyDialog title()
    {
        show();
        return this;
    }

    public PrivacyDialog message(String message)
    {
        show();
        // Replaces the rich text built in onCreate with this plain string, so both links are
        // dropped.
        confirm_tv_message.setText(message);
        return this;
    }

    /**
     * Resolves the string resource and delegates, so this overload also shows the dialog.
     */
    public PrivacyDialog message(int reId)
    {
        return message(getContext().getResources().getString(reId));
    }
}
