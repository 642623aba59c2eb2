/*
 * Shows today's step count, goal progress and distance on the home health page, above a two-column
 * grid of function cards. initView queues a delayed init message, and its handler builds the card
 * list and adapter and fills the step figures from the local database. After that, onObserver
 * reacts to refresh events on the UI thread: it either re-reads step totals from the band's last
 * reported data or asks CardUtils to update single cards. Swipe-to-refresh and refreshData start a
 * full Bluetooth sync, and its spinner is cleared by STOP_SYNC_ALL or a lost connection. The step
 * fields are shared state written by loadStepData and read by refreshStepCardShow.
 */
package com.app.cy.common.main.health;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.main.health.activity.step.StepHistory;
import com.app.cy.common.main.health.card.CardAdapter;
import com.app.cy.common.main.health.card.CardBean;
import com.app.cy.common.main.health.card.CardUtils;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.sp.bean.TargetBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.progress.NpCircleProgressView;

import pack.common.cy.R;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.enums.BtConnState;

public class HealthFragment extends BaseFragment {

	@BindView(com.app.cy.mtkwatch.R.id.rcy_cardView)
	RecyclerView rcy_cardView;
	@BindView(com.app.cy.mtkwatch.R.id.refresh_ll)
	SwipeRefreshLayout refresh_ll;
	@BindView(com.app.cy.mtkwatch.R.id.tv_today_step)
	TextView tv_today_step;
	@BindView(R.id.cv_progress)
	NpCircleProgressView cv_progress;
	@BindView(R.id.tv_today_distance)
	TextView tv_today_distance;
	@BindView(com.app.cy.mtkwatch.R.id.tv_today_complete)
	TextView tv_today_complete;
	@BindView(com.app.cy.mtkwatch.R.id.tv_today_target)
	TextView tv_today_target;

	/**
	 * Built only when the init message runs, so it is null before that, which onObserver checks.
	 */
	private CardAdapter cardAdapter;
	/**
	 * A single list instance is handed to the adapter, and it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<CardBean> cardBeanList = new ArrayList<>();

	static final int MSG_WHAT_INIT = 0x10;
	/**
	 * Posts init work back onto the handler's thread so page setup runs after initView returns
	 * rather than inside it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == MSG_WHAT_INIT) {
				initPageData();
			}
		}
	};

	private int targetStep; //目标步数
	private int totalStep; //总步数
	private int distance; //实时距离
	private int calorie; //实时卡路里

	@Override
	protected int loadLayout() {
		return com.app.cy.mtkwatch.R.layout.fragment_health;
	}

	@Override
	protected void initView() {
		// Drops any init still queued, so a repeated initView leads to only one setup, 100 ms
		// later.
		handler.removeMessages(MSG_WHAT_INIT);
		handler.sendEmptyMessageDelayed(MSG_WHAT_INIT, 100);
		//下拉刷新
		refresh_ll.setOnRefreshListener(() -> {
			if(isCanSendCommandTip()){
				CYLog.logAndSave("下拉刷新同步数据");
				BleHelper.getInstance().startSyncAllData();
			}else{
				// When the base-class check refuses a sync, the spinner the swipe just showed is
				// stopped at once, since no STOP_SYNC_ALL will follow.
				refresh_ll.setRefreshing(false);
			}
		});
	}

	private void initPageData() {
		//初始化首页功能
		cardBeanList.clear();
		cardBeanList.addAll(CardUtils.getCardByFunction());
		cardAdapter = new CardAdapter(getContext(),cardBeanList);
		// CardUtils gets the adapter before refreshAll below, which updates cards through it.
		CardUtils.init(cardAdapter);
		rcy_cardView.setLayoutManager(new GridLayoutManager(getContext(),2));
		rcy_cardView.setAdapter(cardAdapter);
		// true reads today's row from the local database instead of the band's latest totals.
		loadStepData(true);//从数据库获取
		CardUtils.refreshAll();//刷新所有功能数据

	}

	/**
	 * 刷新数据
	 */
	public void refreshData(){
		// Views are null before binding and after unbinding, so calls from outside at those times
		// are ignored.
		if(refresh_ll == null)
			return;
		//同步超过1个小时  自动刷新
		if (isCanSendCommand()){
			refresh_ll.setRefreshing(true);
			CYLog.logAndSave("超过1个小时，自动刷新数据");
			BleHelper.getInstance().startSyncAllData();
		}else {
			refresh_ll.setRefreshing(false);
		}
	}



	@OnClick(com.app.cy.mtkwatch.R.id.item_step)
	void click(View view){
		switch (view.getId()) {
			//记步
			case com.app.cy.mtkwatch.R.id.item_step:
				startActivity(StepHistory.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void onObserver(ObjType objType, Object object) {
		super.onObserver(objType, object);
		// Events may arrive after the fragment has left its activity or lost its views; both cases
		// are dropped before anything is posted to the UI thread.
		if(getActivity() == null || tv_today_step == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Until initPageData there is no card adapter, and initPageData then loads every
				// card itself.
				if(cardAdapter == null && objType != ObjType.STOP_SYNC_ALL)
					return;
				// A new target alone also needs the labels redrawn, because the percentage and
				// target text depend on targetStep; only a step refresh also updates the calorie
				// and distance cards.
				if(objType == ObjType.REFRESH_STEP || objType == ObjType.REFRESH_TARGET_STEP){
					loadStepData(false);
					if(objType == ObjType.REFRESH_STEP){
						CardUtils.updateLastCalorie();//更新最近卡路里数据
						CardUtils.updateLastDistance();//更新最近距离数据
					}
				} else if (objType == ObjType.REFRESH_TARGET_CALORIE){
					cardAdapter.notifyDataSetChanged();
				} else if(objType == ObjType.REFRESH_TARGET_DISTANCE){
					cardAdapter.notifyDataSetChanged();
				} else if(objType == ObjType.REFRESH_SPORT){
					CardUtils.updateSport();
				} else if(objType == ObjType.REFRESH_SLEEP){
					CardUtils.updateLastSleep();
				} else if(objType == ObjType.STOP_SYNC_ALL){
					refresh_ll.setRefreshing(false);
				} else if(objType == ObjType.GET_FUNCTION_LIST){
					NpLog.log("刷新首页功能界面");
					// Refills the list the adapter was built with, then lets CardUtils refresh
					// every card.
					cardBeanList.clear();
					cardBeanList.addAll(CardUtils.getCardByFunction());
					CardUtils.refreshAll();
				}else if(objType == ObjType.REFRESH_UNIT){
					// A unit change re-renders the km or mile text from the current totals.
					loadStepData(false);
					CardUtils.updateLastDistance();//更新最近距离数据
				}else if(objType == ObjType.REFRESH_HR){
					CardUtils.updateLastHr();//更新最近心率数据
				}else if(objType == ObjType.REFRESH_OX){
					CardUtils.updateLastBo();//更新最近血氧数据
				}else if(objType == ObjType.REFRESH_BP){
					CardUtils.updateLastBp();//更新最近血压数据
				}else if(objType == ObjType.REFRESH_TEMP){
					CardUtils.updateLastTemp();//更新最近体温数据
				}
			}
		});
	}


	private void refreshStepCardShow() {
		String unitDistance = UnitChangeHelper.getUnit_KM();
		String unitStep = UnitChangeHelper.getUnit_Step();
		String target = String.format(Locale.US, "%d", Float.valueOf(targetStep).intValue()); //目标步数
		String tempTodayTarget = getResources().getString(R.string.today_target_step);
		tv_today_target.setText(tempTodayTarget + target + unitStep);
		tv_today_step.setText("" + totalStep);

		// targetStep is at least 1 here, because loadStepData keeps the 8000 default unless the
		// saved goal is positive. Example: 6000 steps of 8000 gives 0.75, shown as 75%; 10000
		// steps is capped to 1.0, shown as 100%.
		float complete = (float) totalStep / ((float) targetStep * 1.0f); //计算已完成目标百分比
		if (complete > 1.0f) {
			complete = 1.0f;
		}
		cv_progress.updateProgress(complete);
		//已完成目标百分比
		tv_today_complete.setText(String.format("%d%%", Float.valueOf(complete * 100).intValue()));
		// distance is divided by 1000 for the kilometer text, so 1500 becomes 1.50; Locale.US
		// keeps a dot as the decimal separator.
		String distanceStr = String.format(Locale.US, "%.2f", (float) distance / 1000.0f);
		if (!UnitChangeHelper.isDlhCN()) {
			unitDistance = UnitChangeHelper.getUnit_Mile();
			distanceStr = String.format(Locale.US, "%.2f", UnitChangeHelper.km2MileValue((float) distance / 1000.0f));
		}
		tv_today_distance.setText(distanceStr + unitDistance); //实时距离，按单位换算
	}

	@Override
	public void onConnState(BtConnState bleConnState) {
		super.onConnState(bleConnState);
		if(getActivity() == null || tv_today_step == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//断开连接
				if (bleConnState != BtConnState.CONNECTED) {
					refresh_ll.setRefreshing(false);
				}
			}
		});
	}

	private void loadStepData(boolean isCache){
		// The goal is re-read from saved preferences on every call, so a changed target shows
		// without reopening the page.
		TargetBean targetBean = SharedPrefereceTarget.read();
		if(targetBean == null){ //初始化
			targetBean = new TargetBean();
		}
		targetStep = 8000; //目标步数
		if(targetBean.getStep() > 0){
			targetStep = targetBean.getStep();
		}
		// In cache mode both totals are reset first, so a day with no stored row shows zero rather
		// than the last values.
		if(isCache){
			NpLog.log("刷新今日计步数据====>>>>");
			StepDataTable todayStepData = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
			NpLog.log("今日计步数据:" + new Gson().toJson(todayStepData));
			totalStep = 0;
			distance = 0;
			if(todayStepData != null){
				totalStep = todayStepData.getStep();
				distance = todayStepData.getDistance();
			}
		}else{
			NpLog.log("刷新今日计步数据====>>>>");
			WristbandTotalSport wristbandTotalSport = BleHelper.getInstance().wristbandTotalSport;
			// Band totals are used only when present and marked valid; otherwise the previous
			// totals stay and only the target may change.
			if(wristbandTotalSport!= null && wristbandTotalSport.isRightData()){ //直接使用设备返回的数据
				totalStep =  wristbandTotalSport.getTotalStep();
				distance =  wristbandTotalSport.getDistance();
				NpLog.log("totalStep = " + totalStep);
			}
		}
		refreshStepCardShow();

	}

}
