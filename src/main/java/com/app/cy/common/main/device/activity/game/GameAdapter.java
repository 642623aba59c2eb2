/*
 * Shows each SMGameInfo as a rounded-corner background image in a grid cell. A tap anywhere on the
 * cell is handed to the abstract onGameStart hook, which the owning screen implements.
 */
package com.app.cy.common.main.device.activity.game;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

abstract class GameAdapter extends NpBaseRecycleAdapter<SMGameInfo, GameAdapter.ViewHolder> {
    @Override
    public int loadItemView() {
        return R.layout.item_game_info;
    }

    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.siv_image)
        SketchImageView siv_image;
        @BindView(R.id.tvGameStart)
        TextView tvGameStart;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public GameAdapter(Context context, List<SMGameInfo> list) {
        super(context, list);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, SMGameInfo data, int position) {
        // The rounding processor is set before displayImage, so the image is drawn with 15 dp
        // corners converted to pixels for the current screen density.
        holder.siv_image.getOptions().setProcessor(new RoundRectImageProcessor(DensityUtils.dp2px(15)));
        holder.siv_image.displayImage(data.getBackground());
        // The lambda captures this bind's data and position. Because the listener is replaced on
        // each bind, a recycled cell starts the game it currently shows.
        holder.itemView.setOnClickListener(v -> onGameStart(data, position));
    }

    protected abstract void onGameStart(SMGameInfo smGameInfo, int position);
}
