/*
 * Shows numbered questions whose answers open and close when tapped. For each position,
 * handDataAndView writes the numbered question and its answer in Chinese or English, then shows or
 * hides the answer according to the item's showAnswer flag. A tap on the question flips that flag
 * on the item and redraws the list. The open state therefore lives in the data rather than the
 * view, so it survives row recycling.
 */
package com.app.cy.common.main.mine.activity.help;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import evroria.sdk.net.apply.entity.response.RespHelpItem;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;
import pack.common.cy.utils.LanguageUtil;

public class HelpQAAdapter extends NpBaseRecycleAdapter<RespHelpItem, HelpQAAdapter.ViewHolder> {

    public HelpQAAdapter(Context mContext, List<RespHelpItem> dataList) {
        super(mContext, dataList);
    }


    @Override
    public ViewHolder instanceTag(View loadView) {
        return new ViewHolder(loadView);
    }


    @Override
    public void handDataAndView(ViewHolder viewHolder, RespHelpItem data, int pos) {


        viewHolder.itemView.setBackgroundResource(R.drawable.item_click_selector);

        if (LanguageUtil.isCN()) {
            // pos is zero-based and the expression is evaluated left to right: pos 0 with name "Q"
            // gives 0 + 1 = 1, then "1.Q".
            viewHolder.tv_help_q.setText(pos + 1 + "." + data.getNameCn());
            viewHolder.tv_help_a.setText(data.getAnswerCn());
        } else {
            viewHolder.tv_help_q.setText(pos + 1 + "." + data.getNameEn());
            viewHolder.tv_help_a.setText(data.getAnswerEn());
        }

        // Visibility is set in both branches on every bind, because a recycled row may still carry
        // the other state.
        if (data.isShowAnswer()) {
            viewHolder.tv_help_a.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_help_a.setVisibility(View.GONE);
        }


        viewHolder.tv_help_q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the shared item itself, so the next bind of this position reads the new
                // state.
                data.setShowAnswer(!data.isShowAnswer());
                // Redraws every row, not only the tapped one.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int loadItemView() {
        return com.app.cy.mtkwatch.R.layout.item_help_qa_info;
    }


    public static class ViewHolder extends NpBaseRecycleTag {


        @BindView(com.app.cy.mtkwatch.R.id.tv_help_q)
        TextView tv_help_q;

        @BindView(com.app.cy.mtkwatch.R.id.tv_help_a)
        TextView tv_help_a;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
