/*
 * Follows a game from the list to its web page and then out to the watch. The list fills from the
 * server with one game, whose info screen shows the game's text, and starting it loads the game
 * page from the server in a WebView. The test then has the page side ask for motion for player 1.
 * It checks that the watch's g-sensor reading comes back into the page as a JavaScript call.
 */
package com.app.cy.common.main.device.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.frames;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.waitFor;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.mtkwatch.R;
import com.brinotor.smlibrary.utils.SMGameClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pack.common.cy.activity.SMGameH5ImplActivity;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameListActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    @Test
    public void theServersGameOpensAndTheWatchsMotionMovesThePlayer() {
        StandInWatch watch = kit.watch();
        GameListActivity list = kit.open(GameListActivity.class);
        RecyclerView games = list.findViewById(R.id.recyclerView);
        // waitFor blocks until the server's list has loaded. The later run lets row 0 bind before
        // its view holder is fetched.
        waitFor(() -> games.getAdapter().getItemCount() == 1);
        run(100);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        GameInfoActivity info = kit.next(list, GameInfoActivity.class);
        assertEquals("Swing your wrist to skip", ((TextView) info.findViewById(R.id.tvGameDetail)).getText().toString());

        info.findViewById(R.id.tvGameStart).performClick();
        run(100);
        SMGameH5ImplActivity game = kit.next(info, SMGameH5ImplActivity.class);
        // The game screen's WebView is taken as the first child of its content view.
        WebView page = (WebView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(kit.server().getBaseUrl() + "files/game/1.html", shadowOf(page).getLastLoadedUrl());

        // the page asks for the watch's motion for player 1
        SMGameClient.getInstance().getGameGSonsorListener().openGSensor(1);
        run(100);
        // Byte 1 of the last 0x12 frame must carry the player number 1 that was passed to
        // openGSensor.
        assertEquals(1, frames(watch, 0x12).get(frames(watch, 0x12).size() - 1)[1]);
        watch.gsensor(10, -20, 30);
        run(100);
        // The values 10, -20 and 30 sent by the watch must appear, together with player 1, in the
        // last script the page evaluated.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("movePlayer(1,10,-20,30)"));
    }
}
