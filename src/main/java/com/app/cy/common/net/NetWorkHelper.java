/*
 * Watches the default network and tells registered listeners when it is lost and no other network
 * is available. init registers one system callback. Listeners can be added and removed at any
 * time, and that callback calls them.
 */
package com.app.cy.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import evroria.sdk.net.encapsulation.utils.NetworkUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 网络状态监听：网络断开时通知已注册的监听者。init 在 Application 启动时调用一次。
 */
public class NetWorkHelper {

    private static final NetWorkHelper instance = new NetWorkHelper();

    /**
     * In this copy-on-write set, a listener added twice is kept once, and a register or unregister
     * during a notification does not disturb the loop.
     */
    private final Set<OnNetWorkListener> listeners = new CopyOnWriteArraySet<>();

    private NetWorkHelper() {
    }

    public static NetWorkHelper getInstance() {
        return instance;
    }

    public interface OnNetWorkListener {
        void onNetNotAvailable();
    }

    public void init(Context context) {
        // The callback keeps only the application context, so no activity is held.
        Context appContext = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each init registers another callback, so a second call would notify listeners twice for
        // each loss.
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                // 切换网络时也会先收到onLost，只有确实没有可用网络才通知
                if (!NetworkUtils.isAvailable(appContext)) {
                    // Listeners run on the thread that delivers the system callback, which is not
                    // necessarily the main thread.
                    for (OnNetWorkListener listener : listeners) {
                        listener.onNetNotAvailable();
                    }
                }
            }
        });
    }

    public void registerListener(OnNetWorkListener listener) {
        listeners.add(listener);
    }

    public void unRegisterListener(OnNetWorkListener listener) {
        listeners.remove(listener);
    }
}
