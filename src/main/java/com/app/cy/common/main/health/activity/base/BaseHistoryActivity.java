/*
 * Shared base for health history screens: it wires a date-type selector to a date chooser, reloads
 * data for the chosen date, and supplies chart presets and label helpers. Choosing a type in the
 * selector passes it to the chooser through onSelect. The chooser's date callback is debounced on
 * the inherited handler before it calls onSelectDate. Subclasses extend onSelectDate to load data,
 * while the base records the date so onResume can reload it. The measure buttons open whichever
 * measuring screen onMeasureType picks.
 */
package com.app.cy.common.main.health.activity.base;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.main.health.activity.bo.BOMeasureActivity;
import com.app.cy.common.main.health.activity.bp.BPMeasureActivity;
import com.app.cy.common.main.health.activity.hr.HRMeasureActivity;
import com.app.cy.common.main.health.activity.temp.TempMeasureActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.xuexiang.xui.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineType;
import npwidget.nopointer.chart.npChartLineView.NpSelectStyle;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDataChooseCallback;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectCallback;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

/**
 * @desc: 基类
 */
public abstract class BaseHistoryActivity extends TitleActivity implements NpDateTypeSelectCallback {



	@BindView(R.id.npDateTypeSelectView)
	NpDateTypeSelectView npDateTypeSelectView;
	@BindView(R.id.npDateChooseView)
	NpDateChooseView npDateChooseView;

	/**
	 * The last date given to onSelectDate; it is null until the first selection, which makes
	 * onResume start from the day view.
	 */
	protected NpDateBean lastSelect = null;
	protected String uid;

	@Override
	protected void initView() {
		super.initView();
		this.uid = UserUtil.getUid();
		titleLine.setBackgroundColor(Color.TRANSPARENT);

		// Hides these two selector views so those choices are not offered.
		findViewById(pack.common.cy.R.id.date_type_month_line).setVisibility(View.GONE);
		findViewById(pack.common.cy.R.id.date_type_year).setVisibility(View.GONE);

		String[] dateType = getResources().getStringArray(R.array.date_type);
		npDateTypeSelectView.setDayWeekMonthYearText(dateType);
		npDateChooseView.setNpDataChooseCallback(npDataChooseCallback);
		npDateTypeSelectView.setDateTypeSelectCallback(this);

		// The text button is made invisible but still gets a listener below, so it stays wired if
		// a subclass shows it.
		findViewById(pack.common.cy.R.id.tv_measure).setVisibility(View.INVISIBLE);

		findViewById(pack.common.cy.R.id.tv_measure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (onMeasureType()){
					case 0: //心率
						startActivity(HRMeasureActivity.class);
						break;
					case 1: //血压
						startActivity(BPMeasureActivity.class);
						break;
					case 2: //血氧
						startActivity(BOMeasureActivity.class);
						break;
					case 3: //体温
						startActivity(TempMeasureActivity.class);
						break;
					default:
						break;
				}
			}
		});


		// In layouts without btn_measure, findViewById returns null; the resulting
		// NullPointerException is caught so initView still completes.
		try {
			findViewById(pack.common.cy.R.id.btn_measure).setOnClickListener(view -> {
				switch (onMeasureType()){
					case 0: //心率
						startActivity(HRMeasureActivity.class);
						break;
					case 1: //血压
						startActivity(BPMeasureActivity.class);
						break;
					case 2: //血氧
						startActivity(BOMeasureActivity.class);
						break;
					case 3: //体温
						startActivity(TempMeasureActivity.class);
						break;
					default:
						break;
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 测量类型：0 心率，1 血压，2 血氧，3 体温
	 */
	protected int onMeasureType() {
		// The default 0 sends both buttons to heart-rate measuring; any value outside 0 to 3 makes
		// them do nothing.
		return 0;
	}

	@Override
	public void onSelect(NpDateType npDateType) {
		npDateChooseView.setDateType(npDateType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NpLog.log("onResume 时间戳 " + System.currentTimeMillis());
		// Returning to the screen reloads the last chosen date directly, without the 40 ms delay.
		if(lastSelect != null){
			onSelectDate(lastSelect);
		}else{
			npDateChooseView.setDateType(NpDateType.DAY);
		}
	}


	private NpDataChooseCallback npDataChooseCallback = new NpDataChooseCallback() {
		@Override
		public void onSelectDate(NpDateBean npDateBean) {
			// Clears every pending callback and message on the handler, so when dates change
			// quickly only the last one within 40 ms reaches onSelectDate.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					BaseHistoryActivity.this.onSelectDate(npDateBean);
				}
			},40);
		}
	};

	/**
	 * Overrides must call super, or lastSelect is not updated and onResume reloads an older date
	 * or resets to the day view.
	 */
	protected void onSelectDate(NpDateBean npDateBean){
		this.lastSelect = npDateBean;
	}


	/**
	 * Column chart preset: x axis and four grid lines shown, y range 0 to 60, 18 dp side margins,
	 * and selection of the last non-null column; callers adjust the values per chart.
	 */
	protected NpChartColumnBean createChartColumnBean() {
		NpChartColumnBean npChartColumnBean = new NpChartColumnBean();
		//是否显示x轴
		npChartColumnBean.setShowXAxis(true);
		//是否显示y轴
		npChartColumnBean.setShowYAxis(false);
		//刻度值个数
		npChartColumnBean.setRefreshValueCount(2);
		//是否显示刻度线
		npChartColumnBean.setShowRefreshLine(true);
		//刻度线个数
		npChartColumnBean.setRefreshLineCount(4);
		//刻度线颜色和x轴颜色
		npChartColumnBean.setXAxisLineColor(0xFFAAAAAA);
		//label颜色和y轴颜色
		npChartColumnBean.setLabelTextColor(0xFFAAAAAA);
		int margin = DensityUtils.dp2px(18);
		npChartColumnBean.setMarginLeft(margin);
		npChartColumnBean.setMarginRight(margin);
		npChartColumnBean.setMinY(0);
		npChartColumnBean.setMaxY(60);
		npChartColumnBean.setShowLabels(true);
		npChartColumnBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);
		npChartColumnBean.setColumnWidth(dp2px(8));
		npChartColumnBean.setBottomHeight(dp2px(32));
		npChartColumnBean.setLabelTextSize(dp2px(11));
		return npChartColumnBean;
	}


	/**
	 * 使用统一颜色
	 */
	protected List<Integer> createColumnColorList() {
		final List<Integer> columnColorList = new ArrayList<>();
		columnColorList.add(0xFFB0D5FC);
		return columnColorList;
	}

	/**
	 * 使用统一颜色
	 *
	 * @param color
	 */
	protected List<Integer> createColumnColorList(int color) {
		final List<Integer> columnColorList = new ArrayList<>();
		columnColorList.add(color);
		return columnColorList;
	}

	/**
	 * Returns the label for a given day of a month chart with count days, or empty for an
	 * unlabeled day. With 29 or fewer days it labels 1, multiples of 7 and the last day, so 28
	 * gives 1, 7, 14, 21, 28. With 30 it labels 1, 7, 15, 22, 30, and with more it labels 1, 7,
	 * 15, 23 and the last day.
	 */
	protected static String geMonthtLabel(int day, int count) {
		if (count <= 29) {
			// The bitwise | evaluates every test but gives the same result as || for booleans.
			boolean b = (day == 1) | (day % 7 == 0) | (day == count);
			if (b) {
				return "" + day;
			}
		} else if (count <= 30) {
			if (day == 1 | day == 7 |
				day == 15 |
				day == 22 | day == count) {
				return "" + day;
			}
		} else {
			if (day == 1 | day == 7 |
				day == 15 |
				day == 23 | day == count) {
				return "" + day;
			}
		}
		return "";
	}


	/**
	 * Line chart preset with y range 0 to 150, equal data spacing, and a 1 dp vertical selection
	 * line in the given color.
	 */
	protected NpChartLineBean createLineBean(int color) {
		final NpChartLineBean npChartLineBean = new NpChartLineBean();
		//刻度线颜色和x轴颜色
		npChartLineBean.setXAxisLineColor(0xFFAAAAAA);
		npChartLineBean.setShowXAxis(true);
		//是否显示y轴
		npChartLineBean.setShowYAxis(false);
		//刻度线个数
		npChartLineBean.setRefreshLineCount(4);
		//刻度值个数
		npChartLineBean.setRefreshValueCount(2);
		npChartLineBean.setShowRefreshLine(true);
		//label颜色和y轴颜色
		npChartLineBean.setLabelTextColor(0xFFAAAAAA);
		npChartLineBean.setShowDataType(NpShowDataType.Equal);
		npChartLineBean.setBottomHeight(dp2px(32));
		npChartLineBean.setLabelTextSize(dp2px(11));
		npChartLineBean.setMinY(0);
		npChartLineBean.setMaxY(150);
		npChartLineBean.setShowLabels(true);
		//选中样式
		npChartLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);
		//选中样式线的线宽
		npChartLineBean.setSelectLineWidth(DensityUtils.dp2px(1));
		//图形的样式
		npChartLineBean.setNpChartLineType(NpChartLineType.LINE);
		//选中的线或者背景
		npChartLineBean.setSelectLineColor(color);
		return npChartLineBean;
	}

	protected NpChartLineDataBean createLineDataBean(int color) {
		final NpChartLineDataBean npChartLineDataBean = new NpChartLineDataBean();
		// The gradient fill under the line runs from the line color to white.
		int fillEndColor = MainApplication.getMainApplication().getResources().getColor(pack.common.cy.R.color.white);
		npChartLineDataBean.setColor(color);
		npChartLineDataBean.setStartColor(color);
		npChartLineDataBean.setEndColor(fillEndColor);
		npChartLineDataBean.setLineThickness(DensityUtils.dp2px(1));
		npChartLineDataBean.setShowGradient(true);
		npChartLineDataBean.setShowShadow(true);

		return npChartLineDataBean;
	}

	/**
	 * Locale.US keeps the digits ASCII whatever the device locale.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	protected String formatDate(Date finalDate) {
		return simpleDateFormat.format(finalDate);
	}

}
