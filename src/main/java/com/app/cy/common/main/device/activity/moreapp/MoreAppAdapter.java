/*
 * Recycler adapter for the app list, with one row per InstallAppInfo showing its icon, label and
 * an on/off switch. The switch reflects and edits a set of package names handed in through
 * setSelects. Every toggle changes that set in place and then calls onChange, which subclasses use
 * to persist it.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

import java.util.List;
import java.util.Set;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

public abstract class MoreAppAdapter extends NpBaseRecycleAdapter<InstallAppInfo, MoreAppAdapter.ViewHolder> {
    /**
     * Null until setSelects runs; handDataAndView reads it without a check, so it must be set
     * before any row is bound.
     */
    private Set<String> selects = null;

    public MoreAppAdapter(Context context, List<InstallAppInfo> data) {
        super(context, data);
    }

    public Set<String> getSelects() {
        return selects;
    }

    /**
     * Keeps the caller's set itself, so toggles made here are seen by whoever passed it in.
     */
    public void setSelects(Set<String> selects) {
        this.selects = selects;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void handDataAndView(ViewHolder holder, InstallAppInfo data, int position) {
        holder.ivAppIcon.setImageDrawable(data.icon);
        holder.tvAppName.setText(data.appName);
        boolean isOpen = selects.contains(data.packName);
        holder.svAppState.setOpened(isOpen);
        // Set again on every bind, so a recycled holder acts on the package of the row it now
        // shows.
        holder.svAppState.setOnClickListener(v -> {
            if (selects.contains(data.packName)) {
                selects.remove(data.packName);
                holder.svAppState.setOpened(false);
            } else {
                selects.add(data.packName);
                holder.svAppState.setOpened(true);
            }
            onChange();
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.item_msg_more_app;
    }

    protected abstract void onChange();

    public static class ViewHolder extends NpBaseRecycleTag {

        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.svAppState)
        SwitchView svAppState;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
