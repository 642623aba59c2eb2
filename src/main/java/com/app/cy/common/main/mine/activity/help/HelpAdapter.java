/*
 * Lists help categories as one text row each and leaves the click action to a subclass. The base
 * adapter calls loadItemView for the row layout and instanceTag to wrap each row in a ViewHolder.
 * It then calls handDataAndView for each position, which picks the Chinese or English name via
 * LanguageUtil.isCN and passes the item to onItemClick when the row is tapped.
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

public abstract class HelpAdapter extends NpBaseRecycleAdapter<RespHelpItem, HelpAdapter.ViewHolder> {

    public HelpAdapter(Context mContext, List<RespHelpItem> dataList) {
        super(mContext, dataList);
    }


    @Override
    public ViewHolder instanceTag(View loadView) {
        return new ViewHolder(loadView);
    }


    @Override
    public void handDataAndView(ViewHolder viewHolder, RespHelpItem data, int pos) {


        // Set on every bind so that recycled rows keep the pressed-state selector.
        viewHolder.itemView.setBackgroundResource(R.drawable.item_click_selector);

        if (LanguageUtil.isCN())
            viewHolder.tv_help_name.setText(data.getNameCn());
        else
            viewHolder.tv_help_name.setText(data.getNameEn());


        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(data);
            }
        });
    }

    @Override
    public int loadItemView() {
        return com.app.cy.mtkwatch.R.layout.item_help_info;
    }


    /**
     * Receives the tapped row's item. HelpCenterActivity implements it to open the question screen
     * for that category.
     */
    protected abstract void onItemClick(RespHelpItem data);


    public static class ViewHolder extends NpBaseRecycleTag {


        @BindView(com.app.cy.mtkwatch.R.id.tv_help_name)
        TextView tv_help_name;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
