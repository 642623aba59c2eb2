/*
 * Hosts game pages and closes them once the Bluetooth link is gone. onCreate registers this
 * activity for connection-state callbacks, and onDestroy unregisters it, so the manager stops
 * calling a finished activity. Any state other than CONNECTED, including the first one reported,
 * finishes the activity.
 */
package pack.common.cy.activity;

import android.os.Bundle;

import com.brinotor.smlibrary.activity.SMGameH5Activity;

import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * 所有游戏的容器
 */
public class SMGameH5ImplActivity extends SMGameH5Activity implements BtConnCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BtManager.getInstance().registerConnCallback(this);

    }

    @Override
    public void onConnState(BtConnState state) {
        // Every state that is not CONNECTED closes the screen.
        if (state != BtConnState.CONNECTED) {
            finish();
        }
    }

    @Override
    public void notSupport() {
        //蓝牙不支持
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the manager keeps no callback to this activity
        // after it is destroyed.
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}
