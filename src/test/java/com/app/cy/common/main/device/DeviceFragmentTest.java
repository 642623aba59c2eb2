/*
 * Robolectric tests of DeviceFragment with a StandInWatch. One test saves a bound device in SpMap
 * and BtSDK, opens MainActivity, and expects a reconnect plus the watch's name, state and battery
 * on screen. The other tests host the fragment alone in a plain FragmentActivity through open().
 * They check that unbinding and each toggle or menu item reach the watch, which records each
 * setting in watch.settings under its key.
 */
package com.app.cy.common.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testkit.ScreenKit.click;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.inRange;
import static testkit.ScreenKit.pick;
import static testkit.ScreenKit.text;

import androidx.fragment.app.FragmentActivity;

import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    private FragmentActivity host;

    @Rule
    public final ScreenKit kit = new ScreenKit();

    private void open() {
        host = kit.open(FragmentActivity.class);
        // commitNow adds the fragment at once, so its views exist before the tests click them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        idle();
    }

    @Test
    public void theBoundWatchReconnectsWhenTheAppStartsAndTheTabShowsIt() throws IOException {
        kit.server();
        inRange();
        // The bound device is saved before MainActivity is created, so the connection checked
        // below comes from the app's own start.
        SpMap.Device.setName("CY-W01");
        SpMap.Device.setMac(ScreenKit.MAC);
        BtSDK.setBindMac(ScreenKit.MAC);
        host = kit.open(MainActivity.class);
        idle();
        assertTrue(BtManager.getInstance().isBtConnected());
        assertEquals("CY-W01", text(host, R.id.tv_device_name));
        assertEquals(host.getString(pack.common.cy.R.string.connected), text(host, R.id.tv_device_state));
        // 80% is the battery level the watch is expected to report.
        assertEquals("80%", text(host, R.id.tv_device_battery));
    }

    @Test
    public void unbindingForgetsTheWatchAndDisconnects() {
        StandInWatch watch = connect();
        open();
        click(host, R.id.btn_unbind_device);
        confirm();
        // Only the presence of the key among the received settings is checked, not its payload.
        assertTrue(watch.settings.containsKey(0x0900));
        assertNull(SpMap.Device.getMac());
        assertFalse(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void theTogglesReachTheWatch() {
        StandInWatch watch = connect();
        SpMap.setSyncSysLang(false);
        open();
        // Settings sent while the fragment opened are cleared, so each later check sees only what
        // a click sent.
        watch.settings.clear();
        click(host, R.id.sv_sync_lang_enable);
        assertTrue(SpMap.isSyncSysLang());
        assertTrue(watch.settings.containsKey(0x5800));
        click(host, R.id.sv_hr_timing_enable);
        assertEquals(1, watch.settings.get(0x1601)[0]);
        click(host, R.id.sv_hand_light_enable);
        assertEquals(1, watch.settings.get(0x0501)[0]);
        click(host, R.id.rl_item_find_dev);
        assertTrue(watch.settings.containsKey(0x5000));
        click(host, R.id.rl_item_reboot);
        confirm();
        assertTrue(watch.settings.containsKey(0x0800));
        click(host, R.id.rl_item_wear_habit);
        // pick chooses index 1 and confirms, which is expected to select the right hand. Key
        // 0x0501 then carries 2 in byte 1 while byte 0 keeps the 1 set by the hand-light toggle,
        // so both settings share one key.
        pick(R.id.npv_value, 1, R.id.dialog_picker_value_confirm);
        assertEquals(SpMap.HAND_RIGHT, SpMap.getUserUseHand());
        assertEquals(2, watch.settings.get(0x0501)[1]);
        assertEquals(1, watch.settings.get(0x0501)[0]);
        click(host, R.id.rl_item_reset);
        confirm();
        // Confirming the reset is expected to leave no settings recorded on the watch.
        assertTrue(watch.settings.isEmpty());
    }
}
