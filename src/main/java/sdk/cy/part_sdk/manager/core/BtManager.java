/*
 * Singleton subclass that supplies a GattConnService and wires its events back into BaseBtManager.
 * State changes go through onConnStateChange. Received bytes go to the debug callback and then the
 * data hub. MTU changes update the shared mtu and the hub. Timeouts go to the hub, and
 * unsupported-device events go to the enabled connection callbacks.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.Map;

import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.debug.BtDataDebugHelper;
import sdk.cy.part_sdk.debug.BtDebugCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.BaseConnService;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

public class BtManager extends BaseBtManager {
    /**
     * Created eagerly when the class loads, so the BaseBtManager constructor runs then and reads
     * BtSDK's context and config at that moment. If the context is missing at that point, the
     * state receiver is left unregistered.
     */
    private static BtManager instance = new BtManager();

    private BtManager() {
    }

    public static BtManager getInstance() {
        return instance;
    }

    @Override
    public BaseConnService initConnService() {
        // Called from the base constructor. The returned callback uses dataDispatcher,
        // connCallbacks and mtu, which belong to BaseBtManager and so are already initialised.
        return new GattConnService(createMutualCallback());
    }

    IntelMutualCallback createMutualCallback() {
        return new IntelMutualCallback() {
            @Override
            public void onConnectedStateChange(BtConnState state) {
                onConnStateChange(state);
            }

            @Override
            public void onDataReceive(BtServiceCharacteristicUUID uuidService, byte[] data) {
                // The debug callback sees the raw bytes before the hub parses them.
                BtDebugCallback debugCallback = BtDataDebugHelper.getInstance().getBtDebugCallback();
                if (debugCallback != null) {
                    debugCallback.onReceive(data);
                }
                WristbandDataHub dataHub = dataDispatcher;
                if (dataHub != null) {
                    dataHub.receiveData(uuidService, data);
                }
            }

            @Override
            public void onMtuChange(int mtu) {
                // usable payload size is the MTU minus the 3-byte ATT header
                BtManager.this.mtu = mtu - 3;
                // For example, a negotiated MTU of 247 stores and forwards 244.
                WristbandDataHub dataHub = dataDispatcher;
                if (dataHub != null) dataHub.requestMtu(BtManager.this.mtu);
            }

            @Override
            public void notSupport() {
                try {
                    if (connCallbacks != null) {
                        // Only callbacks whose flag is true are notified.
                        for (Map.Entry<BtConnCallback, Boolean> conn : connCallbacks.entrySet()) {
                            BtConnCallback connCallback = conn.getKey();
                            boolean enable = conn.getValue();
                            if (enable) connCallback.notSupport();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onTimeOut(byte[] cmd, Object obj) {
                WristbandDataHub dataHubLocal = dataDispatcher;
                if (dataHubLocal != null) dataHubLocal.notifyTimeout(cmd, obj);
            }
        };
    }
}
