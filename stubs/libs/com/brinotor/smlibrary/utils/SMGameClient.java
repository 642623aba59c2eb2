// Stand-in for smlibrary's SMGameClient (the vendor game SDK's client, not served by any registry).
// The game list comes from the app's own server; the game account is kept here, as no game
// server is rebuilt.
package com.brinotor.smlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.entity.SMGameUser;
import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.listener.IUserInfoCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import pack.common.cy.AppDiffCfg;

public class SMGameClient {
    private static final SMGameClient instance = new SMGameClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SMGameUser user = new SMGameUser();
    private String language = "en";
    private volatile List<SMGameInfo> gameList;
    private int gameId;
    private IGameGSensor gSensorListener;
    private WebView gameView;

    public static SMGameClient getInstance() {
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * GETs <domain>/game/list?lang=<language> on a background thread; the reply is a JSON array
     * of games.
     */
    public void getGameList(IGameListCallback callback) {
        new Thread(() -> {
            List<SMGameInfo> list;
            try {
                String base = AppDiffCfg.getDomainUrl().replaceAll("/+$", "");
                HttpURLConnection conn = (HttpURLConnection) new URL(base + "/game/list?lang=" + language).openConnection();
                try {
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onError("HTTP " + code);
                        return;
                    }
                    try (Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                        list = new Gson().fromJson(reader, new TypeToken<List<SMGameInfo>>() {
                        }.getType());
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                callback.onError(String.valueOf(e.getMessage()));
                return;
            }
            gameList = list;
            callback.onSuccessFul(list);
        }).start();
    }

    public void getUserInfo(IUserInfoCallback callback) {
        user.setServerUrl(AppDiffCfg.getDomainUrl());
        callback.onSuccessFul(user);
    }

    public void refreshUserInfo(String uid, String nickname, String headImage) {
        try {
            user.setUid(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            KLog.i("refreshUserInfo uid = " + uid);
        }
        user.setUserNickname(nickname);
        user.setHeadImage(headImage);
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * The game set by setGameId, from the last list fetched, or null.
     */
    public SMGameInfo getGameInfo() {
        List<SMGameInfo> list = gameList;
        if (list != null) {
            for (SMGameInfo info : list) {
                if (info.getGid() == gameId) return info;
            }
        }
        return null;
    }

    public void setGameGSonsorListener(IGameGSensor listener) {
        this.gSensorListener = listener;
    }

    public IGameGSensor getGameGSonsorListener() {
        return gSensorListener;
    }

    /**
     * The game page now open, which movePlayer drives; null when none is.
     */
    public void setGameView(WebView webView) {
        this.gameView = webView;
    }

    /**
     * Hands the watch's motion values to the open game page's movePlayer(id, x, y, z).
     */
    public void movePlayer(int id, int x, int y, int z) {
        mainHandler.post(() -> {
            if (gameView != null) {
                gameView.evaluateJavascript("window.movePlayer && movePlayer(" + id + "," + x + "," + y + "," + z + ")", null);
            }
        });
    }
}
