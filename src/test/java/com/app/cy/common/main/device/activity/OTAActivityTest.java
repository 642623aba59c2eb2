package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import pack.common.cy.utils.FirmwareUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OTAActivityTest extends WatchAndServer {

    @Test
    public void aNewerFirmwareOnTheServerIsDownloadedAndPushedToTheWatch() throws Exception {
        // the check the Device tab makes
        NetManager.getNetManager().getFirmware(new CyResponseListener<CyRespData<RespFirmware>>() {
            @Override
            public void onSuccess(CyRespData<RespFirmware> data) {
                if (FirmwareUtils.canOTA(data.getData().getFirVersion(), SpMap.getDeviceFirmware())) {
                    RAMCache.getInstance().setLastDeviceFirmware(data.getData());
                }
            }
        });
        waitFor(() -> RAMCache.getInstance().getLastDeviceFirmware() != null);

        OTAActivity ota = open(OTAActivity.class);
        ota.findViewById(R.id.btn_ota_check).performClick();
        waitFor(() -> watch.files.containsKey("ota"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/firmware/DFU_1.0.9.bin").toPath()), watch.files.get("ota"));
        waitFor(ota::isFinishing);
        assertTrue(RAMCache.getInstance().getLastDeviceFirmware() == null);
    }
}
