// Stand-in for smlibrary's IGameGSensor (the vendor game SDK, not served by any registry).
package com.brinotor.smlibrary.listener;

/**
 * What the open game page asks of the app: start or stop the watch's motion data for a player,
 * the game's end, and its virtual keys.
 */
public interface IGameGSensor {
    void openGSensor(int playerId);

    void closeGSensor(int playerId);

    void closeGame();

    void jsVirtualKeys(int key);
}
