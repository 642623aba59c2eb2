package com.app.cy.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sdk.cy.part_sdk.manager.core.BtManager;
import standin.StandInWatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private ViewPager pager;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SpMap.setReadPrivacy(true);
        SpMap.setUserGender(0);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        pager = main.findViewById(R.id.main_viewPage);
    }

    @After
    public void stop() {
        BtManager.getInstance().disConnectDevice();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private Fragment page(int index) {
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
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(page(i).getView());
            assertTrue(page(i).isResumed());
        }
    }

    @Test
    public void bindingARingMakesTheSecondTabRingSleep() {
        StandInWatch ring = new StandInWatch("C0:FF:EE:00:00:02", "CY-R01");
        ring.ring = true;
        ring.function[0] = 3;
        ring.install();
        Activity add = Robolectric.buildActivity(AddBandWristbandActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = add.findViewById(R.id.rv_device_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_sure).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, SpMap.Device.getDevType());
        assertTrue(page(1) instanceof RingSleepFragment);
        assertEquals(4, pager.getAdapter().getCount());
    }
}
