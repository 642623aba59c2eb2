package com.app.cy.common.main.device.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.device.activity.WatchAndServer;
import com.app.cy.mtkwatch.R;
import com.brinotor.smlibrary.utils.SMGameClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pack.common.cy.activity.SMGameH5ImplActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameListActivityTest extends WatchAndServer {

    @Test
    public void theServersGameOpensAndTheWatchsMotionMovesThePlayer() {
        GameListActivity list = open(GameListActivity.class);
        RecyclerView games = list.findViewById(R.id.recyclerView);
        waitFor(() -> games.getAdapter().getItemCount() == 1);
        run(100);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        GameInfoActivity info = next(list, GameInfoActivity.class);
        assertEquals("Swing your wrist to skip", ((TextView) info.findViewById(R.id.tvGameDetail)).getText().toString());

        info.findViewById(R.id.tvGameStart).performClick();
        run(100);
        SMGameH5ImplActivity game = next(info, SMGameH5ImplActivity.class);
        WebView page = (WebView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.getBaseUrl() + "files/game/1.html", shadowOf(page).getLastLoadedUrl());

        // the page asks for the watch's motion for player 1
        SMGameClient.getInstance().getGameGSonsorListener().openGSensor(1);
        run(100);
        assertEquals(1, frames(0x12).get(frames(0x12).size() - 1)[1]);
        watch.gsensor(10, -20, 30);
        run(100);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("movePlayer(1,10,-20,30)"));
    }
}
