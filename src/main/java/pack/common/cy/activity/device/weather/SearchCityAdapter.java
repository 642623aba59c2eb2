/*
 * Lists city search results and hands the tapped result to a subclass. Each row shows the city
 * name on one line and the country, plus the state when one is present, on the next. A tap
 * refreshes the list and then calls onSelect with that row's query object, which each concrete
 * subclass must handle.
 */
package pack.common.cy.activity.device.weather;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import evroria.sdk.net.apply.entity.req.ReqCityQuery;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

abstract class SearchCityAdapter extends NpBaseRecycleAdapter<ReqCityQuery, SearchCityAdapter.ViewHolder> {
    public SearchCityAdapter(Context context, List<ReqCityQuery> dataList) {
        super(context, dataList);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_search_city_item;
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void handDataAndView(ViewHolder holder, ReqCityQuery itemData, int position) {
        holder.tvSearchCity.setText(itemData.name);
        // Adds a full-width comma and the state only when the state is non-empty. For example,
        // country "US" with state "CA" gives "US，CA", while an empty or null state leaves just
        // "US".
        holder.tvSearchCountry.setText(itemData.country + (TextUtils.isEmpty(itemData.state) ? "" : "，" + itemData.state));
        holder.itemView.setOnClickListener(view -> {
            // Refreshes all rows before handing the item to onSelect.
            notifyDataSetChanged();
            onSelect(itemData);
        });
    }

    /**
     * Receives the row's own ReqCityQuery object, as held in the data list.
     */
    protected abstract void onSelect(ReqCityQuery reqCityQuery);

    public static class ViewHolder extends NpBaseRecycleTag {

        TextView tvSearchCity;
        TextView tvSearchCountry;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSearchCity = itemView.findViewById(R.id.tvSearchCity);
            tvSearchCountry = itemView.findViewById(R.id.tvSearchCountry);
        }
    }
}
