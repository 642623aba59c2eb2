/*
 * Hosts the game's web page and closes itself as soon as the Bluetooth connection reports any
 * state other than connected. It listens for those reports from creation until destruction.
 */
package com.app.cy.common.main.device.activity.game;

import android.os.Bundle;

import com.brinotor.smlibrary.activity.SMGameH5Activity;

import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

public class SMGameH5ImplActivity extends SMGameH5Activity implements BtConnCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    public void notSupport() {
    }

    @Override
    public void onConnState(BtConnState btConnState) {
        // Any state other than connected, not only an explicit disconnect, ends the game screen.
        if (btConnState != BtConnState.CONNECTED) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}
