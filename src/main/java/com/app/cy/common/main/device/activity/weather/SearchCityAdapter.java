/*
 * Lists city search results, one ReqCityQuery per row, and hands a tapped row's entry to the
 * subclass through the abstract onSelect. instanceTag, handDataAndView and loadItemView are the
 * hooks this adapter overrides to build holders, fill rows and name the row layout.
 */
package com.app.cy.common.main.device.activity.weather;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.mtkwatch.R;

import evroria.sdk.net.apply.entity.req.ReqCityQuery;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

abstract class SearchCityAdapter extends NpBaseRecycleAdapter<ReqCityQuery, SearchCityAdapter.ViewHolder> {

    public SearchCityAdapter(Context context, List<ReqCityQuery> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, ReqCityQuery reqCityQuery, int position) {
        viewHolder.tvSearchCity.setText(reqCityQuery.name);
        // A null or empty state drops the separator too. For example, country "X" with state "Y"
        // shows "X，Y", while "X" with no state shows just "X".
        viewHolder.tvSearchCountry.setText(reqCityQuery.country + "" + (TextUtils.isEmpty(reqCityQuery.state) ? "" : "，" + reqCityQuery.state));
        viewHolder.itemView.setOnClickListener(v -> {
            notifyDataSetChanged();
            onSelect(reqCityQuery);
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.item_search_city_item;
    }


    protected abstract void onSelect(ReqCityQuery reqCityQuery);


    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.tvSearchCity)
        TextView tvSearchCity;
        @BindView(R.id.tvSearchCountry)
        TextView tvSearchCountry;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
