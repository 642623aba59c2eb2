/*
 * Drives the custom dial screen end to end under Robolectric with native graphics. It picks a
 * solid blue 400x400 picture as the background through the add menu, chooses entries from the
 * colour and time option lists, saves, and then checks the files and the last frame the watch
 * received. The ScreenKit rule supplies both the watch and the server. The run calls between steps
 * let queued UI work finish before the next click depends on it.
 */
package com.app.cy.common.main.device.activity.dial.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.frames;
import static testkit.ScreenKit.picture;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.mtkwatch.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomDialActiviyTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    /**
     * The pause before the click lets the list bind its rows, so findViewHolderForAdapterPosition
     * finds the row instead of returning null. The pause after lets the click's effect settle
     * before the next step.
     */
    private static void tap(RecyclerView list, int position) {
        run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(100);
    }

    @Test
    public void backgroundColourAndPositionArePushedToTheWatch() throws Exception {
        StandInWatch watch = kit.watch();
        CustomDialActiviy screen = kit.open(CustomDialActiviy.class);
        run(300);
        screen.findViewById(R.id.tv_add_vg).performClick();
        run(100);
        // The menu is the first child of the first child of the latest dialog's content view. Its
        // child 0 is the entry that starts the picture pick, which is answered a few lines below.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        menu.getChildAt(0).performClick();
        run(100);
        Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The blue image is handed back as the result of the activity the screen started, with its
        // URI as the result data, just as a picker would return it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(image)));
        run(100);

        // Row 1 of the option list opens the colour list, where row 2 is chosen. Row 2 of the
        // option list opens the time-position list, where row 3 is chosen. These 2 and 3 are the
        // colour and position values the frame checks below expect.
        tap(screen.findViewById(R.id.rcy_ops_list), 1);
        tap(screen.findViewById(R.id.rcy_ops_items_color_list), 2);
        tap(screen.findViewById(R.id.rcy_ops_list), 2);
        tap(screen.findViewById(R.id.rcy_ops_items_time_list), 3);
        // The count is taken before saving so that waitFor reacts only to a frame the save
        // produces, not to any earlier 0x66 frame.
        int before = frames(watch, 0x66).size();
        screen.findViewById(R.id.btn_save).performClick();
        waitFor(() -> frames(watch, 0x66).size() > before);

        // The background file must be larger than its thumbnail, which shows that both were
        // written and that they differ.
        assertTrue(watch.files.get("user_clock_bg.bin").length > watch.files.get("user_clock_thumb.bin").length);
        List<byte[]> set = frames(watch, 0x66);
        byte[] last = set.get(set.size() - 1);
        // ops byte, then changed background, default background, theme, colour, position
        assertEquals(1, last[2]);
        assertEquals(0, last[3]);
        assertEquals(2, last[5]);
        assertEquals(3, last[6]);
        assertTrue(SharedPrefereceCustomDial.read().isChangeBg());
    }
}
