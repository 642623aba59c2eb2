/*
 * A single Robolectric test: with no function report saved, startOTA from a cleared state must
 * leave the OTA flag false, so a later update can still start.
 */
package com.app.cy.common.ble.ota;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTAHelpManagerTest {

    @Test
    public void anOtaWithNoKnownPlatformDoesNotBlockTheNextOne() {
        // No function report is saved: the watch's platform is unknown.
        OTAHelpManager.getInstance().setOTAing(false);
        OTAHelpManager.getInstance().startOTA();
        assertFalse(OTAHelpManager.getInstance().isOTAing());
    }
}
