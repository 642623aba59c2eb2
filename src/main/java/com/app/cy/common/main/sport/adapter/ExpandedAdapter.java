/*
 * Shows training history as a two-level list: each TrainHistoryBean is a group header, and its
 * SportDataTable entries are the rows under it. setGroupList supplies the data. The count and bind
 * callbacks index into that list by group position, then by child position. Each header is drawn
 * by ParentHolder and each row by ChildHolder, and both holders get their views through
 * ButterKnife.
 */
package com.app.cy.common.main.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.cy.common.main.sport.SportUtils;
import com.app.cy.common.main.sport.bean.TrainHistoryBean;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.yanzhenjie.recyclerview.ExpandableAdapter;

import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.DateUtils;

import pack.common.cy.R;

public class ExpandedAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * This holds the caller's list itself, not a copy, so later changes to that list show up on
     * the next bind.
     */
    private List<TrainHistoryBean> trainHistoryBeanList;

    public ExpandedAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Set the data source.
     *
     * @param groupList data source.
     */
    public void setGroupList(List<TrainHistoryBean> groupList) {
        // This only stores the list. Nothing here tells the view to redraw, so the caller has to
        // refresh the list after setting it.
        trainHistoryBeanList = groupList;
    }

    @Override
    public int parentItemCount() {
        // With no list set yet, the adapter reports zero groups.
        return trainHistoryBeanList == null ? 0 : trainHistoryBeanList.size();
    }

    @Override
    public int childItemCount(int groupPosition) {
        List<SportDataTable> trainDataTableList = trainHistoryBeanList.get(groupPosition).getTrainDataTableList();
        // A group whose child list is null counts as having zero rows.
        return trainDataTableList == null ? 0 : trainDataTableList.size();
    }

    @Override
    public ViewHolder createParentHolder(ViewGroup parentViewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_expand_parent, parentViewGroup, false);
        return new ParentHolder(view, this);
    }

    @Override
    public ExpandableAdapter.ViewHolder createChildHolder(ViewGroup childViewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_expand_child, childViewGroup, false);
        return new ChildHolder(view, this);
    }

    @Override
    public void bindParentHolder(ViewHolder parentHolder, int parentPosition) {
        ((ParentHolder) parentHolder).setData(trainHistoryBeanList.get(parentPosition));
    }

    @Override
    public int childItemViewType(int parentPosition, int position) {
        // Every child row shares this single type, which differs from the header value below so
        // the two holder kinds never share a type.
        return 20000000;
    }

    @Override
    public int parentItemViewType(int position) {
        // 1 和 2 是 SwipeRecyclerView 保留的类型；SportHistoryListActivity 按 10000000 认出分组行
        return 10000000;
    }

    @Override
    public void bindChildHolder(ViewHolder childHolder, int parentPosition, int position) {
        // The row is found in two steps: first the group by parentPosition, then the entry by its
        // position inside that group's list.
        SportDataTable trainDataTable = trainHistoryBeanList.get(parentPosition).getTrainDataTableList().get(position);
        ((ChildHolder) childHolder).setData(trainDataTable);
    }

    /**
     * One level viewHolder.
     */
    static class ParentHolder extends ExpandableAdapter.ViewHolder {

        @BindView(R.id.train_item_parent_date_tv)
        TextView train_item_parent_date_tv;
        @BindView(R.id.train_item_parent_state_iv)
        ImageView train_item_parent_state_iv;

        public ParentHolder(View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            // ButterKnife.bind fills the annotated fields below through the matching
            // ParentHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void setData(TrainHistoryBean trainHistoryBean) {
            train_item_parent_date_tv.setText(trainHistoryBean.getName());
            // The icon's selected state follows the group's expanded flag, and it is refreshed
            // each time the header is bound.
            train_item_parent_state_iv.setSelected(trainHistoryBean.isExpanded());
        }
    }

    /**
     * Two levels viewHolder.
     */
    static class ChildHolder extends ExpandableAdapter.ViewHolder {

        @BindView(R.id.tv_sport_type)
        TextView tv_sport_type;
        @BindView(R.id.iv_sport_datatype)
        ImageView iv_sport_datatype;
        @BindView(R.id.item_train_history_child_date_txtView)
        TextView item_train_history_child_date_txtView;
        @BindView(R.id.item_train_history_child_distance_value_txtView)
        TextView item_train_history_child_distance_value_txtView;
        @BindView(R.id.item_train_history_child_distance_unit_txtView)
        TextView item_train_history_child_distance_unit_txtView;

        @BindView(R.id.iv_sport_type)
        ImageView iv_sport_type;

        public ChildHolder(View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }

        public void setData(SportDataTable trainDataTable) {
            ///////运动日期
            String sportDate=trainDataTable.getDate().substring(5);
            item_train_history_child_date_txtView.setText(sportDate);

            //运动数据来源
            if (trainDataTable.getDataType() == 0) {
                iv_sport_datatype.setImageResource(R.mipmap.ico_sport_from_phone);
            } else {
                iv_sport_datatype.setImageResource(R.mipmap.ico_sport_from_device);
            }
            // The same helper runs for the text and for the icon, using the same data type and
            // sport type, so the label and the image always match.
            SportUtils.showSportType(tv_sport_type,trainDataTable.getDataType(),trainDataTable.getSportType());

            SportUtils.showSportType(iv_sport_type,trainDataTable.getDataType(),trainDataTable.getSportType());

            //运动时间
            int sportSeconds=Integer.valueOf(trainDataTable.getSportTime());
            // The sport time is handled as a count of whole seconds and turned into display text
            // by DateUtils.
            String sportTimeStr= DateUtils.secondToTimeString(sportSeconds);

            //运动距离
            if (SportUtils.isNeedShowShortData(trainDataTable)) {
                item_train_history_child_distance_unit_txtView.setText("");
                item_train_history_child_distance_value_txtView.setText(sportTimeStr);
            } else {
                if (UnitChangeHelper.isDlhCN()) {
                    item_train_history_child_distance_unit_txtView.setText(R.string.kilometer);
                    // The stored distance is divided by 1000 to get the kilometre figure. For
                    // example, 12345 gives 12.345, which is shown as "12.35". Locale.US keeps the
                    // decimal point as a dot whatever the device locale.
                    String distanceValue = String.format(Locale.US, "%.2f", trainDataTable.getDistance() / 1000F);
                    item_train_history_child_distance_value_txtView.setText(distanceValue);
                } else {
                    item_train_history_child_distance_unit_txtView.setText(R.string.mile);
                    // The same kilometre figure is converted to miles before formatting and is
                    // shown beside the mile label.
                    String distanceValue = String.format(Locale.US, "%.2f", UnitChangeHelper.km2MileValue(trainDataTable.getDistance() / 1000F));
                    item_train_history_child_distance_value_txtView.setText(distanceValue);
                }
            }
        }
    }
}
