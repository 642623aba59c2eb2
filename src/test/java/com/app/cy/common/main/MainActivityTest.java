/*
 * Robolectric tests of MainActivity, reached through LauncherActivity after setup saves privacy
 * consent and a gender. The tests check that the pager has four pages of the expected fragment
 * types and that clicking each tab shows and resumes its page. They also check that binding a
 * device reported as a ring swaps the second page to RingSleepFragment while keeping four pages.
 * page() reads fragments through the pager's adapter, so every check looks at what the pager
 * holds.
 */
package com.app.cy.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testkit.ScreenKit.bluetoothOn;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.inRange;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.cy.common.LauncherActivity;
import com.app.cy.common.main.device.DeviceFragment;
import com.app.cy.common.main.device.activity.scan.AddBandWristbandActivity;
import com.app.cy.common.main.health.HealthFragment;
import com.app.cy.common.main.mine.MineFragment;
import com.app.cy.common.main.ring.sleep.RingSleepFragment;
import com.app.cy.common.main.sport.SportFragmentGaode;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void start() {
        bluetoothOn();
        // With consent and a gender saved, the launcher is expected to go straight to
        // MainActivity, as kit.next requires.
        SpMap.setReadPrivacy(true);
        SpMap.setUserGender(0);
        Activity launcher = kit.open(LauncherActivity.class);
        main = kit.next(launcher, MainActivity.class);
        idle();
        pager = main.findViewById(R.id.main_viewPage);
    }

    private Fragment page(int index) {
        // The checks on views and resumed state rely on getItem returning the pager's live
        // fragments rather than new ones.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    @Test
    public void theStartReachesTheMainScreenWithItsFourTabs() {
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(page(0) instanceof HealthFragment);
        assertTrue(page(1) instanceof SportFragmentGaode);
        assertTrue(page(2) instanceof DeviceFragment);
        assertTrue(page(3) instanceof MineFragment);
    }

    @Test
    public void tappingATabShowsItsPage() {
        ViewGroup tabs = main.findViewById(R.id.tabbar);
        // Counting down from the last tab means each click moves to a page other than the one
        // shown.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(page(i).getView());
            assertTrue(page(i).isResumed());
        }
    }

    @Test
    public void bindingARingMakesTheSecondTabRingSleep() {
        StandInWatch ring = new StandInWatch("C0:FF:EE:00:00:02", "CY-R01");
        // The ring flag and function byte are set before the ring comes into range, so the scan
        // sees it this way from the start.
        ring.ring = true;
        ring.function[0] = 3;
        inRange(ring);
        Activity add = kit.open(AddBandWristbandActivity.class);
        idle();
        RecyclerView list = add.findViewById(R.id.rv_device_list);
        // The list is measured and laid out by hand so its first row exists as a child view and
        // can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        confirm();
        assertEquals(SpMap.Device.DevTypeRing, SpMap.Device.getDevType());
        // page(1) is read from the same pager after binding, so the swap must happen in place on
        // the already open main screen.
        assertTrue(page(1) instanceof RingSleepFragment);
        assertEquals(4, pager.getAdapter().getCount());
    }
}
