/*
 * Exercises BtManager's sync, link-loss and UUID paths under Robolectric. ScreenKit connects no
 * watch beforehand, and after each test it closes screens, unbinds and disconnects. Connection
 * states reach the test through a BtConnCallback that appends them to states. tearDown removes
 * that callback so the singleton manager does not keep reporting into a later test's list.
 */
package sdk.cy.part_sdk.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.connect;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataSyncCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;
import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
public class BtManagerTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();
    private final List<BtConnState> states = new ArrayList<>();

    private final BtConnCallback connCallback = new BtConnCallback() {
        @Override public void onConnState(BtConnState state) { states.add(state); }
        @Override public void notSupport() { }
    };

    @After
    public void tearDown() {
        BtManager.getInstance().unRegisterConnCallback(connCallback);
    }

    @Test
    public void aSyncWithNothingToSendEndsAtOnce() {
        // This is a one-element array so the anonymous callback can set it. The assert follows
        // with no idle, so success has to arrive within startSync itself.
        boolean[] done = {false};
        WristbandDataSyncHelper.getInstance().with(Arrays.asList(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY)))
                .startSync(new WristbandDataSyncCallback() {
                    @Override public void onSuccess() { done[0] = true; }
                    @Override public void onFailure() { }
                    @Override public void onProgress(float progress) { }
                });
        assertTrue(done[0]);
    }

    @Test
    public void theWatchDroppingTheLinkIsReported() {
        // connect() first drops any link, then binds, connects and waits out the sync on
        // connecting. The callback registered after it therefore records only what the drop
        // causes.
        StandInWatch watch = connect();
        BtManager.getInstance().registerConnCallback(connCallback);
        watch.disconnect();
        // Runs the tasks the drop posted on the main looper, so that the reported states are in
        // place before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BtConnState.CONNEXCEPTION, states.get(states.size() - 1));
        assertFalse(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void anAppOutsideTheWhitelistKeepsTheNormalUuids() {
        // The Robolectric test application is not on the whitelist, so the normal service UUID
        // applies.
        assertFalse(WristbandUuid.useUUIDForShineFit(RuntimeEnvironment.getApplication()));
        assertEquals(UUID.fromString("6E40FFF0-B5A3-F393-E0A9-E50E24DCCA9E"), WristbandUuid.getNormalServiceUUID());
    }
}
