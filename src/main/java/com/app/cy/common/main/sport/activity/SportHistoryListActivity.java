/*
 * Shows the current user's recorded sport sessions grouped by month in an expandable swipe list,
 * filtered by a sport type picked from a drop-down. loadData reads records from SportServiceImpl,
 * buckets them by the year-month prefix of their date and sorts the months newest first. It
 * rebuilds mDataList, the same list the ExpandedAdapter renders, so each change is followed by an
 * adapter notification. Tapping a month toggles it and tapping a record opens a detail screen.
 * Swiping a record offers a delete that is confirmed, then removed from list and database and
 * broadcast as REFRESH_SPORT.
 */
package com.app.cy.common.main.sport.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.diff.MapFlag;
import com.app.cy.common.main.sport.adapter.ExpandedAdapter;
import com.app.cy.common.main.sport.adapter.SportTypeAdapter;
import com.app.cy.common.main.sport.bean.TrainHistoryBean;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

public class SportHistoryListActivity extends TitleActivity {



    @BindView(com.app.cy.mtkwatch.R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;
    private ExpandedAdapter mAdapter;

    /**
     * Group list shared by reference with mAdapter through setGroupList; each bean holds one
     * month's name, its records and its expanded flag.
     */
    private List<TrainHistoryBean> mDataList = new ArrayList<>();
    @BindView(com.app.cy.mtkwatch.R.id.ll_data)
    View ll_data;

    @BindView(com.app.cy.mtkwatch.R.id.tv_not_data)
    TextView tv_not_data;

    /**
     * Month keys in display order, rebuilt on each load.
     */
    List<String> allDateList = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_sport_history_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // Read before loadData and initDrop, so this index both filters the first load and picks
        // the first drop-down label; it must be a valid index into the sport_type_select array or
        // initDrop fails when it reads that label.
        sportSelectIndex = getIntent().getIntExtra("sportSelectIndex", 0);

        swipeRecyclerView.setItemAnimator(null);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A divider one dp thick in the divider colour, sized to the full screen width.
        swipeRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, com.app.cy.mtkwatch.R.color.divider_color),
                DensityUtils.getScreenMetrics(true).widthPixels, dp2px(1)));
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Only record rows lead to a delete; the adapter position is split into the month
                // index and the record index within that month before asking for confirmation.
                if (!mAdapter.isParentItem(position)) {
                    final int parentPosition = mAdapter.parentItemPosition(position);
                    final int subPosition = mAdapter.childItemPosition(position);
                    showSureDeleteDialog(parentPosition, subPosition);
                }

            }
        });
        swipeRecyclerView.setOnItemClickListener(onItemClickListener);
        mAdapter = new ExpandedAdapter(this);
        swipeRecyclerView.setAdapter(mAdapter);

        // The adapter starts on the empty list, and loadData later fills that same instance.
        mAdapter.setGroupList(mDataList);
        mAdapter.notifyDataSetChanged();

        loadData();

        //初始化下拉框
        initDrop();
    }

    /**
     * Created on the first delete request and reused for later ones.
     */
    private ConfirmDialog confirmDialog = null;

    private void showSureDeleteDialog(final int parentPosition, final int subPosition) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(SportHistoryListActivity.this);
        }

        // The callback is replaced on each call, so confirming deletes the positions from the
        // latest swipe, not an earlier one.
        confirmDialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
            @Override
            protected void onSure() {
                deleteData(parentPosition, subPosition);
            }
        });
        confirmDialog.message(R.string.you_sure_delete_data);

    }

    private void deleteData(int parentPosition, int subPosition) {
        // Taken before any list change, so the database delete below still has the record's id and
        // date after it leaves the list.
        SportDataTable item = mDataList.get(parentPosition).getTrainDataTableList().get(subPosition);
        // Closes the open swipe menu so no row keeps showing its delete button after the list
        // changes.
        swipeRecyclerView.smoothCloseMenu();
        NpLog.log("运动数据 = " + item.toString());
        // 删除数据
        if (mDataList.get(parentPosition).getTrainDataTableList().size() == 1) {
            // 展开状态按分组下标记着：少一个分组前先合拢最后一个下标，免得它指向不存在的分组
            mAdapter.collapseParent(mDataList.size() - 1);
            // When the month held only this record the whole group goes and a full refresh redraws
            // all positions; once no group is left, the list gives way to the no-data text.
            mDataList.remove(parentPosition);
            mAdapter.notifyDataSetChanged();
            if (mDataList.size() == 0) {
                ll_data.setVisibility(View.GONE);
                tv_not_data.setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise only the record row goes: the adapter is notified for that child first,
            // then the record is dropped from the month's list.
            mAdapter.notifyChildRemoved(parentPosition, subPosition);

            mDataList.get(parentPosition).getTrainDataTableList().remove(subPosition);
        }
        // The stored record is deleted by its data id and date whichever branch ran.
        SportServiceImpl.getInstance().delete(item.getDataId(), item.getDate());


        //通知其他界面刷新UI
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SPORT);
    }

    private void loadData() {
        //先合拢对应布局
        if (mDataList.size() > 0) {
            // Each group is marked collapsed and collapsed in the adapter before clearing, so the
            // adapter's expanded state is reset before the list it indexes is emptied.
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setExpanded(false);
                mAdapter.notifyParentChanged(i);
                mAdapter.collapseParent(i);
            }
        }

        //清空数据
        mDataList.clear();
        allDateList.clear();
        mAdapter.notifyDataSetChanged();

        // Records for the current user and the selected sport type, in the service's descending
        // order; that order is kept within each month because records are appended as they are
        // read.
        List<SportDataTable> allData = SportServiceImpl.getInstance().getAllDataByDesc(UserUtil.getUid(), sportSelectIndex);
        NpLog.log("所有数据 = " + new Gson().toJson(allData));
        Set<String> allDateSet = new HashSet<>();

        Map<String, List<SportDataTable>> allDateMap = new HashMap<>();

        //按月份分组
        for (SportDataTable sportDataTable : allData) {
            // The first seven characters of the date form the month key; the sort below parses
            // that key with pattern yyyy-MM, so dates must begin in that form.
            String date = sportDataTable.getDate().substring(0, 7);
            allDateSet.add(date);
            if (allDateMap.containsKey(date)) {
                allDateMap.get(date).add(sportDataTable);
            } else {
                List<SportDataTable> monthRecords = new ArrayList<>();
                monthRecords.add(sportDataTable);
                allDateMap.put(date, monthRecords);
            }
        }
        //遍历 set
        for (String each : allDateSet) {
            allDateList.add(each);
        }

		//对日期 从大到小 排序
        Collections.sort(allDateList, new Comparator<String>() {
            public int compare(String first, String second) {
                // Subtracting first from second sorts descending: if first parses to 100 seconds
                // and second to 200, the result is 100, positive, so first goes after second and
                // later months come first.
                return (int) (DateTimeUtils.getTimestampWithSecondByDate(second, "yyyy-MM") - DateTimeUtils.getTimestampWithSecondByDate(first, "yyyy-MM"));
            }
        });
        // 遍历 list 集合
        if (allDateList != null && allDateList.size() > 0) {
            for (String dateKey : allDateList) {
                TrainHistoryBean trainTypeBean = new TrainHistoryBean();
                trainTypeBean.setName(dateKey);
                // Every month key is in the map, since both were filled from the same records, so
                // each group gets a non-null list.
                trainTypeBean.setTrainDataTableList(allDateMap.get(dateKey));
                mDataList.add(trainTypeBean);
            }
        }


        LogUtil.e("有数据的日期====>" + new Gson().toJson(allDateList));

        // allDateSet is empty exactly when no records came back, which picks between the list and
        // the no-data text.
        if (allDateSet.size() > 0) {
            ll_data.setVisibility(View.VISIBLE);
            tv_not_data.setVisibility(View.GONE);
        } else {
            ll_data.setVisibility(View.GONE);
            tv_not_data.setVisibility(View.VISIBLE);
        }
        //展开全部分组
        if (mDataList.size() > 0) {
            // After a load all months start expanded, with the bean flag and the adapter state set
            // together.
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setExpanded(true);
                mAdapter.notifyParentChanged(i);
                mAdapter.expandParent(i);
            }
        } else {
            // With no groups, a full refresh clears any rows still shown.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showActionSheetDialog(int parentPosition, int subPosition) {
        // The default target is the Gaode map detail, replaced by the Google map detail when
        // MapFlag.isUseGaodeo is false.
        Intent intent=new Intent(this,SportHistoryDetailGaodeActivity.class);
        if(!MapFlag.isUseGaodeo){
            intent=new Intent(this,SportHistoryDetailGoogleActivity.class);

        }
        SportDataTable sportData = mDataList.get(parentPosition).getTrainDataTableList().get(subPosition);
        // The device detail screen replaces either map screen for a record with dataType 0 and
        // sportType 1, and for any record whose dataType is not 0.
        if (sportData.getDataType() == 0) {
            if (sportData.getSportType() == 1) {
                intent=new Intent(this,SportHistoryDetailDeviceActivity.class);
            }
        }else{
            intent=new Intent(this,SportHistoryDetailDeviceActivity.class);

        }
        // The chosen screen receives the record itself under the key sportData.
        intent.putExtra("sportData", sportData);
        startActivity(intent);
    }


    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int adapterPosition) {
            // A month row toggles its group, keeping the bean's expanded flag in step with the
            // adapter; a record row opens its detail screen.
            if (mAdapter.isParentItem(adapterPosition)) {
                int parentPosition = mAdapter.parentItemPosition(adapterPosition);
                if (mAdapter.isExpanded(parentPosition)) {
                    mDataList.get(parentPosition).setExpanded(false);
                    mAdapter.notifyParentChanged(parentPosition);
                    mAdapter.collapseParent(parentPosition);
                } else {
                    mDataList.get(parentPosition).setExpanded(true);
                    mAdapter.notifyParentChanged(parentPosition);
                    mAdapter.expandParent(parentPosition);
                }
            } else {
                int parentPosition = mAdapter.parentItemPosition(adapterPosition);
                int subPosition = mAdapter.childItemPosition(adapterPosition);

                showActionSheetDialog(parentPosition, subPosition);
            }
        }
    };
    /**
     * 侧滑菜单：分组项和 dataType 为 1 的数据不提供删除按钮
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // Rows of view type 10000000 get no menu; returning before adding an item leaves both
            // menus empty, so swiping offers nothing.
            if (swipeRecyclerView.getItemViewType(position) == 10000000) {
                return;
            }

            // The same position split used for clicks finds the record whose dataType decides the
            // menu.
            final int parentItemPosition = mAdapter.parentItemPosition(position);
            final int childItemPosition = mAdapter.childItemPosition(position);

            int dataType =  mDataList.get(parentItemPosition).getTrainDataTableList().get(childItemPosition).getDataType();

           if(dataType==1){
               return;
           }

            // A 60 by 26 dp delete button on the right; pressing it reaches the menu click
            // listener set in initView.
            SwipeMenuItem deleteItem = new SwipeMenuItem(SportHistoryListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.deleteColor))
                    .setText(R.string.delete_text)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(dp2px(60))
                    .setHeight(dp2px(26));
            rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。


        }
    };

    @BindView(com.app.cy.mtkwatch.R.id.tv_sport_type_name)
    TextView tv_sport_type_name;
    @BindView(com.app.cy.mtkwatch.R.id.iv_sport_drop_state)
    ImageView iv_sport_drop_state;
    @BindView(com.app.cy.mtkwatch.R.id.view_mask)
    View view_mask;
    @OnClick({com.app.cy.mtkwatch.R.id.ll_drop,com.app.cy.mtkwatch.R.id.view_mask})
    void click(View view){
        switch (view.getId()){
            case com.app.cy.mtkwatch.R.id.ll_drop:
                // The header toggles the drop-down list, the mask behind it and the arrow icon
                // together.
                isShow=!isShow;
                if(isShow){
                    ll_drop_list.setVisibility(View.VISIBLE);
                    view_mask.setVisibility(View.VISIBLE);
                    iv_sport_drop_state.setImageResource(R.mipmap.ico_sport_show);

                }else{
                    ll_drop_list.setVisibility(View.GONE);
                    view_mask.setVisibility(View.GONE);
                    iv_sport_drop_state.setImageResource(R.mipmap.ico_sport_hide);
                }
                break;
            case com.app.cy.mtkwatch.R.id.view_mask:

                // Tapping the mask only closes the drop-down and leaves the selection unchanged.
                isShow=false;
                ll_drop_list.setVisibility(View.GONE);
                view_mask.setVisibility(View.GONE);
                iv_sport_drop_state.setImageResource(R.mipmap.ico_sport_hide);
                break;
        }
    }
    @BindView(com.app.cy.mtkwatch.R.id.ll_drop_list)
    View ll_drop_list;

    /**
     * Whether the drop-down is open; every path that opens or closes it updates this flag along
     * with the views.
     */
    private boolean isShow=false;
    @BindView(com.app.cy.mtkwatch.R.id.recycle_sport_type)
    RecyclerView recycle_sport_type;
    private int sportSelectIndex=0;
    private SportTypeAdapter sportTypeAdapter=null;
    private List<String> sportTypeTextList=new ArrayList<>();
    @BindView(com.app.cy.mtkwatch.R.id.ll_drop)
    LinearLayout ll_drop;
    /**
     * 初始化下拉列表
     */
    void initDrop(){
        sportTypeTextList.clear();
        String[] arr=getResources().getStringArray(com.app.cy.mtkwatch.R.array.sport_type_select);
        sportTypeTextList.addAll(Arrays.asList(arr) );
        sportTypeAdapter=new SportTypeAdapter(this,sportTypeTextList) {
            @Override
            protected void onItemClick(String data, int position) {
                // A pick stores the new index, shows its label, closes the drop-down the same way
                // the mask does, redraws the type list and reloads the history for that index.
                sportSelectIndex=position;
                tv_sport_type_name.setText(sportTypeTextList.get(sportSelectIndex));
                isShow=false;
                ll_drop_list.setVisibility(View.GONE);
                view_mask.setVisibility(View.GONE);
                iv_sport_drop_state.setImageResource(R.mipmap.ico_sport_hide);
                notifyDataSetChanged();

                loadData();
            }
        };
        sportTypeAdapter.setSportSelectIndex(sportSelectIndex);
        recycle_sport_type.setLayoutManager(new LinearLayoutManager(this));

        recycle_sport_type.setAdapter(sportTypeAdapter);
        sportTypeAdapter.notifyDataSetChanged();
        // The header label shows the entry for the current index.
        tv_sport_type_name.setText(sportTypeTextList.get(sportSelectIndex));
    }
}
