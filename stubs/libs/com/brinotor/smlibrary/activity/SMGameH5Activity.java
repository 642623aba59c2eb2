// Stand-in for smlibrary's SMGameH5Activity (the vendor game SDK's H5 game screen, not served by
// any registry): a WebView loading the game's page. The game itself is the page's, not rebuilt.
package com.brinotor.smlibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.utils.SMGameClient;

/**
 * Shows the game under the intent's "game" extra. The page reaches the app through the "SMGame"
 * object (openGSensor, closeGSensor, closeGame, jsVirtualKeys); closing the screen closes the game.
 */
public class SMGameH5Activity extends Activity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new GameBridge(), "SMGame");
        setContentView(webView);
        SMGameClient.getInstance().setGameView(webView);
        SMGameInfo info = getIntent().getParcelableExtra("game");
        if (info != null && info.getUrl() != null) {
            webView.loadUrl(info.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        SMGameClient.getInstance().setGameView(null);
        IGameGSensor listener = SMGameClient.getInstance().getGameGSonsorListener();
        if (listener != null) {
            listener.closeGame();
        }
        webView.destroy();
        super.onDestroy();
    }

    private class GameBridge {
        @JavascriptInterface
        public void openGSensor(int playerId) {
            IGameGSensor listener = SMGameClient.getInstance().getGameGSonsorListener();
            if (listener != null) listener.openGSensor(playerId);
        }

        @JavascriptInterface
        public void closeGSensor(int playerId) {
            IGameGSensor listener = SMGameClient.getInstance().getGameGSonsorListener();
            if (listener != null) listener.closeGSensor(playerId);
        }

        @JavascriptInterface
        public void closeGame() {
            runOnUiThread(SMGameH5Activity.this::finish);
        }

        @JavascriptInterface
        public void jsVirtualKeys(int key) {
            IGameGSensor listener = SMGameClient.getInstance().getGameGSonsorListener();
            if (listener != null) listener.jsVirtualKeys(key);
        }
    }
}
