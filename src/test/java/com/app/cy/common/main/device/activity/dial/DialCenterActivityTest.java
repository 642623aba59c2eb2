/*
 * Drives the watch face centre through install, set and delete with the StandInWatch. row() finds
 * a named server dial in any shown DialListFragment. downloadThreadsReleased waits out downloader
 * threads between pushes. Blue rings, installed from its detail screen, becomes 0x00021001 on the
 * watch and "00021001" in RAMCache, and after a reopen its row reads "Current". Installing Runner
 * from the list makes 0x00021002 current. Setting Blue rings from its detail makes it current
 * again. Deleting Runner sends exactly one 0x6B frame and removes it from the cached list.
 */
package com.app.cy.common.main.device.activity.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testkit.ScreenKit.clickTitleRight;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.frames;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.waitFor;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.dial.adapter.DialAdapter;
import com.app.cy.mtkwatch.R;

import java.util.Arrays;
import java.util.List;

import pack.common.cy.observer.ObjObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.app.cy.common.net.entity.CyDialInfo;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialCenterActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    /** The row of the server's dial in the tabs the dial centre shows, or null. */
    private static RecyclerView.ViewHolder row(DialCenterActivity center, String name) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            // Skips fragments of other kinds and any fragment without a view, whose list can't be
            // read.
            if (!(f instanceof DialListFragment) || f.getView() == null) continue;
            RecyclerView rv = f.getView().findViewById(R.id.dial_recyclerView);
            List<CyDialInfo> dials = ((DialAdapter) rv.getAdapter()).getDataList();
            for (int i = 0; i < dials.size(); i++) {
                if (name.equals(dials.get(i).name)) {
                    // Lets the list lay out before the holder is fetched. An unlaid row still
                    // returns null, and the callers' waitFor then retries.
                    run(100);
                    return rv.findViewHolderForAdapterPosition(i);
                }
            }
        }
        return null;
    }

    /** True once no downloader thread is held in a message loop after its push. */
    private static boolean downloadThreadsReleased() {
        // Turns each thread's stack into one string. A thread counts as held only when both
        // "Looper.loop" and "CyDownloader" appear in the same stack.
        return Thread.getAllStackTraces().values().stream().map(Arrays::toString)
                .noneMatch(stack -> stack.contains("Looper.loop") && stack.contains("CyDownloader"));
    }

    @Test
    public void browseInstallSetAndDeleteAWatchFace() {
        StandInWatch watch = kit.watch();
        DialCenterActivity center = kit.open(DialCenterActivity.class);
        waitFor(() -> row(center, "Blue rings") != null && row(center, "Runner") != null);
        row(center, "Blue rings").itemView.findViewById(R.id.siv_image).performClick();
        DialInfoActivity info = kit.next(center, DialInfoActivity.class);

        // tapped before the watch's own faces are read, the face is installed
        RAMCache.getInstance().setAllDials(null);
        info.findViewById(R.id.rl_dial).performClick();
        waitFor(() -> watch.dials.contains(0x00021001));
        run(500);
        // The cache keeps faces as 8-digit hex strings, so 0x00021001 appears as "00021001".
        assertTrue(RAMCache.getInstance().getAllDials().contains("00021001"));
        // Waits for the download threads to leave their loops, so the next push doesn't start
        // while an earlier one is still holding a thread.
        waitFor(DialCenterActivityTest::downloadThreadsReleased);

        // reopened, Watch faces reads the watch's faces: the installed one is the face the watch shows
        kit.close(info);
        kit.close(center);
        // the closed centre's lists hear no more events
        assertTrue(ObjObserver.getInstance().objCallbackBooleanHashMap.entrySet().stream()
                .noneMatch(e -> e.getKey() instanceof DialListFragment && e.getValue()));
        DialCenterActivity reopened = kit.open(DialCenterActivity.class);
        // Waits both for the row and for the current face name read from the watch, because
        // "Current" depends on the two together.
        waitFor(() -> row(reopened, "Blue rings") != null && "00021001".equals(RAMCache.getInstance().getCurrentDialName()));
        run(300);
        assertEquals("Current", ((TextView) row(reopened, "Blue rings").itemView.findViewById(R.id.tv_dial_install)).getText().toString());

        // a second face installed from the list becomes current; Blue rings is set back from its detail, and the other deleted
        row(reopened, "Runner").itemView.findViewById(R.id.rl_dial_ops).performClick();
        waitFor(() -> watch.currentDial == 0x00021002);
        run(500);
        // The same wait after the second install, before the detail screen pushes again.
        waitFor(DialCenterActivityTest::downloadThreadsReleased);
        row(reopened, "Blue rings").itemView.findViewById(R.id.siv_image).performClick();
        info = kit.next(reopened, DialInfoActivity.class);
        info.findViewById(R.id.rl_dial).performClick();
        run(300);
        assertEquals(0x00021001, watch.currentDial);
        assertEquals("00021001", RAMCache.getInstance().getCurrentDialName());
        kit.close(info);

        row(reopened, "Runner").itemView.findViewById(R.id.siv_image).performClick();
        info = kit.next(reopened, DialInfoActivity.class);
        clickTitleRight(info);
        confirm();
        run(300);
        // Exactly one 0x6B frame: the delete must not repeat.
        assertTrue(frames(watch, 0x6B).size() == 1);
        assertTrue(!RAMCache.getInstance().getAllDials().contains("00021002"));
    }
}
