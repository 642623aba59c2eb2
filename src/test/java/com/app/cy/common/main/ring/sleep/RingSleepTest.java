package com.app.cy.common.main.ring.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.MainApplication;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.main.ring.sleep.knowledge.SleepKnowledgeInfoActivity;
import com.app.cy.common.main.ring.sleep.knowledge.SleepKnowledgeListActivity;
import com.app.cy.common.main.ring.sleep.score.SleepScoreInfoActivity;
import com.app.cy.common.main.ring.sleep.utils.SleepUtils;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;

import npBase.BaseCommon.widget.TitleBar;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.StandInServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 戒指的睡眠页：数据库里的夜间睡眠、睡眠知识和评分页、佩戴手 */
@RunWith(RobolectricTestRunner.class)
public class RingSleepTest {

    @Test
    public void sleepTabShowsTheNightAndOpensItsPages() throws Exception {
        SleepDataTable night = new SleepDataTable();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        night.setDataId(today + "_0_night");
        night.setUid("0");
        night.setDateStr(today);
        night.setTotalDeep(120);
        night.setTotalLight(240);
        night.setTotalAwake(30);
        night.setTotalREM(60);
        night.setBleHexStr("[{\"hour\":23,\"minute\":0,\"state\":1},{\"hour\":23,\"minute\":30,\"state\":2},{\"hour\":7,\"minute\":0,\"state\":3}]");
        SleepServiceImpl.getInstance().saveData(night);

        MainApplication.configServer(StandInServer.start().getBaseUrl());
        SpMap.Device.setDevType(1);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String total = ((TextView) host.findViewById(R.id.tvDaySleepCount)).getText().toString();
        assertTrue(total, total.endsWith(SleepUtils.getTime(450)));

        ((TitleBar) host.findViewById(pack.common.cy.R.id.titleBar)).getChildAt(2).performClick();
        Intent knowledge = shadowOf(host).getNextStartedActivity();
        assertEquals(SleepKnowledgeListActivity.class.getName(), knowledge.getComponent().getClassName());
        SleepKnowledgeListActivity list = Robolectric.buildActivity(SleepKnowledgeListActivity.class, knowledge).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.itemSleepKnowledge_1).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(1, info.getIntExtra("type", 0));
        Robolectric.buildActivity(SleepKnowledgeInfoActivity.class, info).setup();

        RecyclerView rows = host.findViewById(R.id.recyclerViewSleepDetail);
        rows.getChildAt(0).performClick();
        Intent score = shadowOf(host).getNextStartedActivity();
        assertEquals(SleepScoreInfoActivity.class.getName(), score.getComponent().getClassName());
        Robolectric.buildActivity(SleepScoreInfoActivity.class, score).setup();

        // 月视图的第一列是该月 1 号
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        ((RingSleepFragment) host.getSupportFragmentManager().getFragments().get(1)).updateMonth(new NpDateBean(NpDateType.MONTH, first.getTime(), new Date()));
        Object bean = ReflectionHelpers.getField(host.findViewById(R.id.sleepColumnView), "bean");
        List<NpChartColumnDataBean> columns = ReflectionHelpers.getField(bean, "npChartColumnDataBeans");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(first.getTime()), columns.get(0).getNpColumnEntryList().get(0).getTag());
        // 数据库在同一次运行的测试间共用：删掉这一夜，后面的测试看不到它
        SleepServiceImpl.getInstance().deleteDayData("0", today);
    }

    @Test
    public void wearHandIsSaved() {
        SpMap.setUserUseHand(1);
        RingWearInfoActivity activity = Robolectric.buildActivity(RingWearInfoActivity.class).setup().get();
        activity.findViewById(R.id.hand_rb_left).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(0, SpMap.getUserUseHand());
        assertTrue(activity.isFinishing());
        // ButterKnife takes clicks again only once its posted re-enable has run
        shadowOf(Looper.getMainLooper()).idle();
    }
}
