/*
 * Starts the keep-alive services through KeepHelper and uses Robolectric shadows to check which
 * services start and in what order. It then follows the text of BgCoreService's foreground
 * notification as ScreenKit's connect() and BtManager's disconnect change the watch link.
 */
package com.app.cy.mtkwatch.keepAlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;

import android.app.Application;
import android.app.Notification;
import android.app.Service;

import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.keepAlive.service.BgCoreService;
import com.app.cy.mtkwatch.keepAlive.service.GuardService;
import com.app.cy.mtkwatch.keepAlive.service.KeepService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import sdk.cy.part_sdk.manager.core.BtManager;
import testkit.ScreenKit;

/**
 * Keep-alive: the services KeepHelper starts, and the notification that follows the watch link.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepHelperTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();

    private static String started(ShadowApplication app) {
        // getNextStartedService removes the intent it returns, so successive calls walk through
        // the started services in start order.
        return app.getNextStartedService().getComponent().getClassName();
    }

    private static String text(Service service) {
        // Reads the text line of the service's most recent foreground notification; throws a
        // NullPointerException if none was posted.
        return shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void startKeepStartsTheServicesAndTheNotificationFollowsTheLink() {
        idle();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // Drops services started earlier so that the checks below see only what startKeep started.
        shadow.clearStartedServices();
        KeepHelper.getInstance().startKeep(app);
        assertEquals(KeepService.class.getName(), started(shadow));
        assertEquals(BgCoreService.class.getName(), started(shadow));
        // GuardService is looked for only after KeepService has been created.
        Robolectric.setupService(KeepService.class);
        assertEquals(GuardService.class.getName(), started(shadow));

        BgCoreService core = Robolectric.setupService(BgCoreService.class);
        // Before any connection the text is the unconnected hint. After a disconnect it is a
        // different string, not_connected.
        assertEquals(app.getString(R.string.unconnect_device_hint_text), text(core));
        connect();
        // Once connected, the text adds the watch's name after the connected label.
        assertEquals(app.getString(R.string.connected) + " CY-W01", text(core));
        BtManager.getInstance().disConnectDevice();
        idle();
        assertEquals(app.getString(R.string.not_connected), text(core));
    }
}
