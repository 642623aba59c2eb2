// Stand-in for smlibrary's GameListAdapter (the vendor game SDK's game grid, not served by any registry).
package com.brinotor.smlibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 78dp tiles, one per game, showing its name; a tap reports the game.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.Holder> {
    private final Context context;
    private final List<SMGameInfo> data = new ArrayList<>();
    private final IGameListItemClick itemClick;

    public interface IGameListItemClick {
        void itemClick(SMGameInfo gameInfo);
    }

    public GameListAdapter(Context context, List<SMGameInfo> list, IGameListItemClick itemClick) {
        this.context = context;
        this.itemClick = itemClick;
        data.addAll(list);
    }

    public void setData(List<SMGameInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tile = new TextView(context);
        int size = DisplayUtil.dp2px(78);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        tile.setGravity(Gravity.CENTER);
        tile.setBackgroundColor(Color.parseColor("#FF5C5C"));
        tile.setTextColor(Color.WHITE);
        return new Holder(tile);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SMGameInfo info = data.get(position);
        ((TextView) holder.itemView).setText(info.getGname());
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) itemClick.itemClick(info);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
