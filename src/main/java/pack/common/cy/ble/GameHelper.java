/*
 * Bridges wristband motion-sensor data to an H5 motion-game client. initGameEvent() registers this
 * singleton for wristband data and installs a game listener. That listener sends start or exit
 * commands to the wristband and records the player id. Incoming WristbandGsensorGame samples are
 * forwarded as X/Y/Z moves for that player. release() removes both registrations, and closing the
 * game triggers it, so initGameEvent() must run again before the next game.
 */
package pack.common.cy.ble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.utils.SMGameClient;

import java.util.HashSet;

import pack.common.cy.activity.SMGameH5ImplActivity;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.game.WristbandGsensorGame;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;

public class GameHelper implements WristbandDataCallback {
    /**
     * Eagerly created single instance. The private constructor below keeps others from being made.
     */
    private static GameHelper gameHelper = new GameHelper();

    /**
     * Static flag that is only read and written through its accessors; nothing in this class sets
     * it.
     */
    private static boolean isPlayingGame = false;

    public static HashSet<String> ringDeviceNotShowGameIds = new HashSet<>();

    /**
     * Only logged when the game closes; set and read by callers.
     */
    private boolean isNeedSyncData = false;

    /**
     * Player id passed to movePlayer. It starts at 1 and is replaced by the id from each open or
     * close call.
     */
    private int playId = 1;

    private GameHelper() {
    }

    public static GameHelper getInstance() {
        // Runs on every call; HashSet ignores repeats, so the set holds these five ids after the
        // first call.
        ringDeviceNotShowGameIds.add("141");
        ringDeviceNotShowGameIds.add("144");
        ringDeviceNotShowGameIds.add("145");
        ringDeviceNotShowGameIds.add("147");
        ringDeviceNotShowGameIds.add("148");
        return gameHelper;
    }

    public static boolean isIsPlayingGame() {
        return isPlayingGame;
    }

    public static void setIsPlayingGame(boolean isPlayingGame) {
        GameHelper.isPlayingGame = isPlayingGame;
    }

    public boolean isNeedSyncData() {
        return isNeedSyncData;
    }

    public void setNeedSyncData(boolean needSyncData) {
        isNeedSyncData = needSyncData;
    }

    public void initGameEvent() {
        BtManager.getInstance().registerWristbandCallback(this);
        SMGameClient.getInstance().setGameGSonsorListener(new IGameGSensor() {

            @Override
            public void openGSensor(int i) {
                CYLog.logAndSave("setGameGSonsorListener ->openGSensor  i = " + i);
                playId = i;
                WristbandGsensorGame wristbandGsensorGame = new WristbandGsensorGame();
                wristbandGsensorGame.gameOpsType = WristbandGsensorGame.typeStart;// 游戏操作 1打开
                WristbandCommandManager.gsensorGameOps(wristbandGsensorGame);
            }

            @Override
            public void closeGSensor(int i) {
                CYLog.logAndSave("setGameGSonsorListener ->closeGSensor  i = " + i);
                playId = i;
                WristbandGsensorGame wristbandGsensorGame = new WristbandGsensorGame();
                wristbandGsensorGame.gameOpsType = WristbandGsensorGame.typeExit;// 游戏操作 2结束
                WristbandCommandManager.gsensorGameOps(wristbandGsensorGame);
            }

            @Override
            public void closeGame() {
                // 游戏关闭时
                WristbandGsensorGame wristbandGsensorGame = new WristbandGsensorGame();
                wristbandGsensorGame.gameOpsType = WristbandGsensorGame.typeExit;// 游戏操作 2结束
                WristbandCommandManager.gsensorGameOps(wristbandGsensorGame);
                CYLog.logAndSave("app 上手动关闭了游戏 是否需要同步数据 = " + isNeedSyncData);
                // Unregisters the wristband callback and clears this listener, so later sensor
                // data is no longer forwarded.
                GameHelper.this.release();
            }

            @Override
            public void jsVirtualKeys(int i) {
                CYLog.logAndSave("jsVirtualKeys i = " + i);
            }
        });
    }


    public int getPlayId() {
        return playId;
    }

    public void continueGame() {
        // 继续游戏再发送一遍打开指令
        WristbandGsensorGame wristbandGsensorGame = new WristbandGsensorGame();
        wristbandGsensorGame.gameOpsType = WristbandGsensorGame.typeStart;// 游戏操作 1打开
        WristbandCommandManager.gsensorGameOps(wristbandGsensorGame);
    }

    @Override
    public void onGetData(WristbandData data) {
        if (data instanceof WristbandGsensorGame) {
            CYLog.log("体感游戏数据 = " + data);
            WristbandGsensorGame wristbandGsensorGame = (WristbandGsensorGame) data;
            // Other wristband data types are ignored.
            updateXYZ(wristbandGsensorGame);
        }
    }

    @Override
    public void onTimeOut(WristbandTimeout wristbandTimeout) {

    }

    private void updateXYZ(WristbandGsensorGame wristbandGsensorGame) {
        // Goes through getInstance(), which is the same object as this, and re-adds the fixed ids
        // to the set.
        SMGameClient.getInstance().movePlayer(GameHelper.getInstance().getPlayId(), wristbandGsensorGame.devNotifyX, wristbandGsensorGame.devNotifyY, wristbandGsensorGame.devNotifyZ);
    }

    public void startGame(SMGameInfo info, Activity activity) {
        Intent intent = new Intent(activity, SMGameH5ImplActivity.class);
        Bundle bundle = new Bundle();
        // The game screen receives the info as a Parcelable under the key "game".
        // startGameCustom() uses the same key with a caller-chosen activity class.
        bundle.putParcelable("game", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void startGameCustom(SMGameInfo info, Activity activity, Class activityClass) {
        Intent intent = new Intent(activity, activityClass);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    public void release() {
        BtManager.getInstance().unRegisterWristbandCallback(this);
        SMGameClient.getInstance().setGameGSonsorListener(null);
    }
}
