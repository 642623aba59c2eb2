package com.app.cy.common.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.cy.common.MainApplication;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.StandInWatch;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    private FragmentActivity host;

    @After
    public void tearDown() {
        WatchLink.release();
    }

    private void open() {
        host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        WatchLink.idle();
    }

    private void click(int id) {
        host.findViewById(id).performClick();
        WatchLink.idle();
    }

    private void sure() {
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.confirm_btn_sure).performClick();
        WatchLink.idle();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void theBoundWatchReconnectsWhenTheAppStartsAndTheTabShowsIt() throws IOException {
        StandInServer server = StandInServer.start();
        MainApplication.configServer(server.getBaseUrl());
        WatchLink.inRange();
        SpMap.Device.setName("CY-W01");
        SpMap.Device.setMac(WatchLink.MAC);
        BtSDK.setBindMac(WatchLink.MAC);
        host = Robolectric.setupActivity(MainActivity.class);
        WatchLink.idle();
        assertTrue(BtManager.getInstance().isBtConnected());
        assertEquals("CY-W01", text(R.id.tv_device_name));
        assertEquals(host.getString(pack.common.cy.R.string.connected), text(R.id.tv_device_state));
        assertEquals("80%", text(R.id.tv_device_battery));
        server.stop();
    }

    @Test
    public void unbindingForgetsTheWatchAndDisconnects() {
        StandInWatch watch = WatchLink.connected();
        open();
        click(R.id.btn_unbind_device);
        sure();
        assertTrue(watch.settings.containsKey(0x0900));
        assertNull(SpMap.Device.getMac());
        assertFalse(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void theTogglesReachTheWatch() {
        StandInWatch watch = WatchLink.connected();
        SpMap.setSyncSysLang(false);
        open();
        watch.settings.clear();
        click(R.id.sv_sync_lang_enable);
        assertTrue(SpMap.isSyncSysLang());
        assertTrue(watch.settings.containsKey(0x5800));
        click(R.id.sv_hr_timing_enable);
        assertEquals(1, watch.settings.get(0x1601)[0]);
        click(R.id.sv_hand_light_enable);
        assertEquals(1, watch.settings.get(0x0501)[0]);
        click(R.id.rl_item_find_dev);
        assertTrue(watch.settings.containsKey(0x5000));
        click(R.id.rl_item_reboot);
        sure();
        assertTrue(watch.settings.containsKey(0x0800));
        click(R.id.rl_item_wear_habit);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPickerView) picker.findViewById(R.id.npv_value)).setValue(1);
        picker.findViewById(R.id.dialog_picker_value_confirm).performClick();
        WatchLink.idle();
        assertEquals(SpMap.HAND_RIGHT, SpMap.getUserUseHand());
        assertEquals(2, watch.settings.get(0x0501)[1]);
        click(R.id.rl_item_reset);
        sure();
        assertTrue(watch.settings.isEmpty());
    }
}
