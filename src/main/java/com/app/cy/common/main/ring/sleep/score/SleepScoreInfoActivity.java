/*
 * Shows one of six sleep-score explanation sections, chosen by the "type" extra, and fills three
 * text views from a SleepDetailBean passed as a serializable extra. initView reads both extras,
 * titles the screen from sleepScoreArr and toggles the sections. It then writes the result text,
 * its colour, the data value and the bracketed range.
 */
package com.app.cy.common.main.ring.sleep.score;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.main.ring.sleep.SleepDetailBean;
import com.app.cy.mtkwatch.R;

/**
 * @ClassName SleepScoreInfoActivity
 * @Description 睡眠评分跳转页
 */
public class SleepScoreInfoActivity extends TitleActivity {
    @Override
    protected int loadLayout() {
        return R.layout.activity_device_ring_sleep_score_info;
    }

    @BindView(R.id.tvResult)
    TextView tvResult;// 结果提示文本
    @BindView(R.id.tvData)
    TextView tvData;// 结果提示数据
    @BindView(R.id.tvDataRange)
    TextView tvDataRange;// 数据提示范围

    /**
     * Six sections, so type must be 1 to 6; type n shows views[n - 1].
     */
    @BindViews({R.id.include_sleep_score_1, R.id.include_sleep_score_2, R.id.include_sleep_score_3, R.id.include_sleep_score_4, R.id.include_sleep_score_5, R.id.include_sleep_score_6, })
    View[] views;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        int type = getIntent().getIntExtra("type", 1);

        // Must be present, because showSleepInfo dereferences it without a null check.
        sleepDetailBean = (SleepDetailBean) getIntent().getSerializableExtra("sleepDetailBean");

        String[] sleepScoreArr = getResources().getStringArray(R.array.sleepScoreArr);

        titleBar.setTitle(sleepScoreArr[type - 1]);

        showScore(type);

        showSleepInfo();
    }

    private SleepDetailBean sleepDetailBean;

    private void showSleepInfo() {
        tvResult.setText(sleepDetailBean.resultText);// 结果提示文本
        // resultTvColor is a colour resource id, resolved here to a colour value.
        tvResult.setTextColor(getResources().getColor(sleepDetailBean.resultTvColor));

        tvData.setText(sleepDetailBean.sleepData);// 结果提示数据
        tvDataRange.setText(sleepDetailBean.sleepRangeInfo); // 数据提示范围
        // sleepRangeInfo is a string resource id; the resolved text is wrapped in parentheses and
        // replaces what the line above set.
        tvDataRange.setText("(" + getResources().getString(sleepDetailBean.sleepRangeInfo) + ")");

    }

    // Shows only the section that belongs to the chosen type (1-based)
    private void showScore(int type) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }

        views[type - 1].setVisibility(View.VISIBLE);


    }


}
