// Stand-in for smlibrary's IGameListCallback (the vendor game SDK, not served by any registry).
package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameInfo;

import java.util.List;

/**
 * Result of SMGameClient.getGameList, called on a background thread.
 */
public interface IGameListCallback {
    void onSuccessFul(List<SMGameInfo> list);

    void onError(String msg);
}
