/*
 * Lists the available motion-sensing games in a two-column grid, and opens GameInfoActivity with
 * the tapped game as the "game" extra. The list is fetched from SMGameClient after its language is
 * set from LanguageUtil, and it is fetched again when a language-change event arrives. On a
 * ring-type device, games whose gid appears in GameHelper's ringDeviceNotShowGameIds are left out.
 * A notice dialog is shown until the user confirms it, which records the flag in SpMap.Game.
 */
package com.app.cy.common.main.device.activity.game;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SpMap;
import com.google.gson.Gson;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.utils.SMGameClient;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.R;
import pack.common.cy.ble.GameHelper;
import pack.common.cy.dialog.TipDialog;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class GameListActivity extends TitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GameAdapter gameAdapter = null;
    private List<SMGameInfo> gameInfoList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.gsensor_game);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        gameAdapter = new GameAdapter(this, gameInfoList) {
            @Override
            protected void onGameStart(SMGameInfo smGameInfo, int position) {
                Intent intent = new Intent(GameListActivity.this, GameInfoActivity.class);
                intent.putExtra("game", smGameInfo);
                startActivity(intent);
            }
        };
        recyclerView.setAdapter(gameAdapter);
        loadGameList();
        // Only onSure stores the flag, so the notice keeps appearing on later visits until the
        // user confirms it.
        if (!SpMap.Game.hadGameNotice()) {
            showGameNotice();
        }
    }

    TipDialog tipDialog = null;

    private void showGameNotice() {
        // The dialog is built once per screen and then reused.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this) {
                @Override
                protected void onSure() {
                    SpMap.Game.setGameNotice(true);
                }
            };
        }
        tipDialog.message(R.string.game_notice);
    }

    private void loadGameList() {
        // The language is set before getGameList, so the request that follows uses it.
        if (LanguageUtil.isCN()) {
            SMGameClient.getInstance().setLanguage("zh"); // 中文
        } else {
            SMGameClient.getInstance().setLanguage("en"); //en 英文
        }
        SMGameClient.getInstance().getGameList(new IGameListCallback() {
            @Override
            public void onError(String s) {
                CYLog.log("体感游戏 error = " + s);
            }

            @Override
            public void onSuccessFul(List<SMGameInfo> gameList) {
                CYLog.log("体感游戏 = " + new Gson().toJson(gameList));
                // A null list, or a screen that is already closing, is ignored, so a late reply
                // cannot update a finished screen's adapter.
                if (gameList == null || GameListActivity.this.isFinishing() || GameListActivity.this.isDestroyed()) {
                    return;
                }
                // The result may arrive off the main thread, so the list and adapter are updated on
                // the UI thread.
                GameListActivity.this.runOnUiThread(() -> {
                    // The list is cleared first, so a reload after a language change replaces the
                    // games instead of appending to them.
                    gameInfoList.clear();
                    if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {
                        for (SMGameInfo info : gameList) {
                            // The gid is converted to a string for the lookup, e.g. gid 7 is
                            // checked as "7".
                            if (!GameHelper.getInstance().ringDeviceNotShowGameIds.contains(info.getGid() + "")) {
                                gameInfoList.add(info);
                            }
                        }
                    } else {
                        gameInfoList.addAll(gameList);
                    }
                    gameAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_game_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
    }

    @Override
    public void onObserver(ObjType type, Object data) {
        super.onObserver(type, data);
        // Events that arrive for a finishing screen are dropped, so no new fetch starts for it.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        if (type == ObjType.CHANGE_LAN) {
            loadGameList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().registerConnCallback(this);
    }
}
