/*
 * Shows a list of WristbandAutoReplySmsData as rows of the item_reply_sms layout, each with the
 * message text and edit and delete icons. The base adapter takes the layout from loadItemView,
 * wraps each row view through instanceTag and calls handDataAndView once per bound row. The class
 * is abstract, so whoever creates it decides what a tap does by supplying onEdit and onDelete,
 * which get the row's position and its data object.
 */
package com.app.cy.common.main.device.activity.autoReplySms;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;

abstract class ReplySmsAdapter extends NpBaseRecycleAdapter<WristbandAutoReplySmsData, ReplySmsAdapter.ViewHolder> {

    public ReplySmsAdapter(Context context, List<WristbandAutoReplySmsData> data) {
        super(context, data);
    }

    @Override
    public ViewHolder instanceTag(View contentView) {
        return new ViewHolder(contentView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, WristbandAutoReplySmsData wristbandAutoReplySmsData, int position) {
        holder.tvSmsContent.setText(wristbandAutoReplySmsData.smsData);
        // The listeners are set again on every bind, so a reused row reports the position and item
        // it was most recently bound to.
        holder.ivEdit.setOnClickListener(v -> onEdit(position, wristbandAutoReplySmsData));
        holder.ivDel.setOnClickListener(v -> onDelete(position, wristbandAutoReplySmsData));
    }

    @Override
    public int loadItemView() {
        return R.layout.item_reply_sms;
    }

    protected abstract void onEdit(int position, WristbandAutoReplySmsData wristbandAutoReplySmsData);

    protected abstract void onDelete(int position, WristbandAutoReplySmsData wristbandAutoReplySmsData);

    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.tvSmsContent)
        TextView tvSmsContent;
        @BindView(R.id.ivEdit)
        ImageView ivEdit;
        @BindView(R.id.ivDel)
        ImageView ivDel;

        /**
         * ReplySmsAdapter$ViewHolder_ViewBinding assigns the three annotated fields from this row
         * view and sets them back to null on unbind.
         */
        public ViewHolder(View itemViw) {
            super(itemViw);
        }
    }
}
