/*
 * Robolectric tests for the ring's sleep screens, driven through MainActivity with the device type
 * set to ring. The first test saves one night into the sleep database before the host opens, so
 * the first load reads it. It then checks the day total, the knowledge list and its info page, the
 * score page reached from the detail list, and the month view. It deletes its night at the end.
 * The second test checks that the wear-hand choice is written back to SpMap.
 */
package com.app.cy.common.main.ring.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testkit.ScreenKit.clickTitleRight;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.text;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.MainActivity;
import com.app.cy.common.main.ring.sleep.knowledge.SleepKnowledgeInfoActivity;
import com.app.cy.common.main.ring.sleep.knowledge.SleepKnowledgeListActivity;
import com.app.cy.common.main.ring.sleep.score.SleepScoreInfoActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import testkit.ScreenKit;

/** 戒指的睡眠页：数据库里的夜间睡眠、睡眠知识和评分页、佩戴手 */
@RunWith(RobolectricTestRunner.class)
public class RingSleepTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();

    /**
     * The page title is taken as the text of the title bar's second child, so this relies on that
     * layout order.
     */
    private static String title(Activity page) {
        return text(((ViewGroup) page.findViewById(pack.common.cy.R.id.titleBar)).getChildAt(1));
    }

    @Test
    public void sleepTabShowsTheNightAndOpensItsPages() throws Exception {
        SleepDataTable night = new SleepDataTable();
        // The date is today's in yyyy-MM-dd with Locale.US, so the night is stored on the day the
        // screen opens on and in the month the later check expects.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        night.setDataId(today + "_0_night");
        night.setUid("0");
        night.setDateStr(today);
        // The four totals are 120 + 240 + 30 + 60 = 450 minutes, the 07H30M asserted below, so the
        // shown total counts awake time too.
        night.setTotalDeep(120);
        night.setTotalLight(240);
        night.setTotalAwake(30);
        night.setTotalREM(60);
        // The points run from 23:00 to 07:00 across midnight, each with a state code.
        night.setBleHexStr("[{\"hour\":23,\"minute\":0,\"state\":1},{\"hour\":23,\"minute\":30,\"state\":2},{\"hour\":7,\"minute\":0,\"state\":3}]");
        SleepServiceImpl.getInstance().saveData(night);

        kit.server();
        // The device type is set before MainActivity opens; every check below expects the ring's
        // sleep page.
        SpMap.Device.setDevType(SpMap.Device.DevTypeRing);
        MainActivity host = kit.open(MainActivity.class);
        idle();
        // idle() runs first, so the text is read after the load has been applied.
        assertEquals("Night sleep：07H30M", text(host, R.id.tvDaySleepCount));

        // The title bar's right button leads to the knowledge list.
        clickTitleRight(host);
        SleepKnowledgeListActivity list = kit.next(host, SleepKnowledgeListActivity.class);
        idle();
        // The first knowledge item opens an info page that shows section 1 and hides section 2.
        list.findViewById(R.id.itemSleepKnowledge_1).performClick();
        SleepKnowledgeInfoActivity knowledge = kit.next(list, SleepKnowledgeInfoActivity.class);
        assertEquals("What deep sleep is", title(knowledge));
        assertEquals(View.VISIBLE, knowledge.findViewById(R.id.include_sleep_knowledge_1).getVisibility());
        assertEquals(View.GONE, knowledge.findViewById(R.id.include_sleep_knowledge_2).getVisibility());

        // The first detail row opens the score page for total sleep, which shows the same 07H30M.
        RecyclerView rows = host.findViewById(R.id.recyclerViewSleepDetail);
        rows.getChildAt(0).performClick();
        SleepScoreInfoActivity score = kit.next(host, SleepScoreInfoActivity.class);
        assertEquals("Total sleep", title(score));
        assertEquals("07H30M", text(score, R.id.tvData));

        // 月视图：本月只有这一夜，平均即这一夜
        ((ViewGroup) host.findViewById(R.id.npDateTypeSelectView)).getChildAt(4).performClick();
        // The fifth selector entry switches the chooser to the current yyyy-MM.
        idle();
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()),
                text(((ViewGroup) host.findViewById(R.id.npDateChooseView)).getChildAt(1)));
        // With one night in the month, the averages are its own values: 120 deep minutes is 02H00M
        // and 240 light minutes is 04H00M.
        assertEquals("02H00M", text(host, R.id.tvDeepData));
        assertEquals("04H00M", text(host, R.id.tvLightData));
        // 数据库在同一次运行的测试间共用：删掉这一夜，后面的测试看不到它
        SleepServiceImpl.getInstance().deleteDayData("0", today);
    }

    @Test
    public void wearHandIsSaved() {
        // The test starts from right so that choosing left is a real change.
        SpMap.setUserUseHand(SpMap.HAND_RIGHT);
        RingWearInfoActivity activity = kit.open(RingWearInfoActivity.class);
        activity.findViewById(R.id.hand_rb_left).performClick();
        // The next button both stores the hand and finishes the activity.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(SpMap.HAND_LEFT, SpMap.getUserUseHand());
        assertTrue(activity.isFinishing());
    }
}
