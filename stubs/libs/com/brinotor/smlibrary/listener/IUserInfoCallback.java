// Stand-in for smlibrary's IUserInfoCallback (the vendor game SDK, not served by any registry).
package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameUser;

/**
 * Result of SMGameClient.getUserInfo.
 */
public interface IUserInfoCallback {
    void onSuccessFul(SMGameUser user);

    void onError(String msg);
}
