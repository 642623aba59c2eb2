/*
 * Shows one game's image, title and description, all taken from the parcelable "game" extra, and
 * starts the game when the start label is tapped. Starting first asks SMGameClient for the current
 * user. Only on success does it re-run GameHelper's event setup, refresh the user's nickname and
 * avatar from SpMap, and hand off to GameHelper.startGame. The screen registers for Bluetooth
 * connection callbacks on each resume and unregisters on destroy.
 */
package com.app.cy.common.main.device.activity.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SpMap;
import com.google.gson.Gson;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.entity.SMGameUser;
import com.brinotor.smlibrary.listener.IUserInfoCallback;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.xuexiang.xui.utils.DensityUtils;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.RoundRectImageProcessor;

import pack.common.cy.R;
import pack.common.cy.ble.GameHelper;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class GameInfoActivity extends TitleActivity {
    private SMGameInfo gameInfo = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_game_info;
    }

    @BindView(R.id.siv_image)
    SketchImageView siv_image;
    @BindView(R.id.tvGameDetail)
    TextView tvGameDetail;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The caller must put an SMGameInfo under the key "game", as GameListActivity does; every
        // field shown below is read from it.
        gameInfo = getIntent().getParcelableExtra("game");
        CYLog.log("gameInfo = " + new Gson().toJson(gameInfo));
        siv_image.getOptions().setProcessor(new RoundRectImageProcessor(DensityUtils.dp2px(10)));
        siv_image.displayImage(gameInfo.getBackground());
        titleBar.setTitle(gameInfo.getGname());
        tvGameDetail.setText(gameInfo.getDetails());
        initGameEvent();
    }

    /**
     * The user lookup is asynchronous. The game launches only from onSuccessFul, and on error the
     * message is logged and nothing else happens.
     */
    void startGame() {
        SMGameClient.getInstance().getUserInfo(new IUserInfoCallback() {
            @Override
            public void onSuccessFul(SMGameUser smGameUser) {
                initGameEvent();
                CYLog.log("getUserInfo ->onSuccessFul  = " + new Gson().toJson(smGameUser));
                // The uid is turned into a string by concatenation, e.g. uid 42 is sent as "42".
                SMGameClient.getInstance().refreshUserInfo(smGameUser.getUid() + "", SpMap.getUserNickName(), SpMap.getUserHeader());
                GameHelper.getInstance().startGame(gameInfo, getActivity());
                CYLog.logAndSave("开始进入游戏，跳转游戏界面，只能手动关闭游戏才能退出App上的游戏界面");
            }

            @Override
            public void onError(String s) {
                CYLog.log("getUserInfo ->onError  = " + new Gson().toJson(s));
            }
        });
    }

    private void initGameEvent() {
        GameHelper.getInstance().initGameEvent();
    }

    @OnClick(R.id.tvGameStart)
    void click(View v) {
        // The id check keeps this handler tied to the start label, even though that is the only
        // view bound to it.
        if (v.getId() == R.id.tvGameStart) {
            startGame();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}
