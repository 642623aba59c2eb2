/*
 * Checks the card holder. A watch that announces cards and holds "Gym" in place 0 is read by a
 * full sync into the list. The add icon's picker result is a picture of a generated QR code. After
 * the naming dialog, the watch holds "Bus pass" with the QR text in place 1. Deleting that row and
 * confirming sends a 0x0D frame for place 1, which removes it both on the screen and on the watch.
 */
package com.app.cy.common.main.device.activity.cardHolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.frames;
import static testkit.ScreenKit.input;
import static testkit.ScreenKit.picture;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.utils.QRCodeUtils;
import com.app.cy.mtkwatch.R;

import java.util.Arrays;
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
public class CardHolderActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    @Test
    public void aCardFromAQrCodePictureIsPushedAndDeleted() throws Exception {
        StandInWatch watch = kit.watch();
        // the watch holds a card in place 0 and announces cards (function byte 3, 0x02): a sync reads them
        watch.function[4] = 0x02;
        watch.cards.put(0, new String[]{"Gym", "gym-7"});
        BleHelper.getInstance().startSyncAllData();
        // Waits until the sync is done, so the screen opens with the watch's card already read.
        waitFor(() -> !BleHelper.getInstance().isSyncDataIng());
        CardHolderActivity screen = kit.open(CardHolderActivity.class);
        run(300);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gym", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCardName)).getText().toString());
        screen.findViewById(R.id.ivAdd).performClick();
        // The add tap starts an activity for a result. The test answers it directly with the URI
        // of a 300 px QR picture, standing in for the user picking an image.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(QRCodeUtils.createQrCode(300, "https://pay.example/u/42"))));
        // The name can only be typed once the naming dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        input("Bus pass");
        run(300);

        assertArrayEquals(new String[]{"Bus pass", "https://pay.example/u/42"}, watch.cards.get(1));
        assertEquals(2, list.getAdapter().getItemCount());

        run(100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDel).performClick();
        confirm();
        List<byte[]> deleted = frames(watch, 0x0D);
        // Only the latest 0x0D frame counts. Its third byte, 1, is the place of the card just
        // deleted.
        assertArrayEquals(new byte[]{0x0D, 0x01, 1}, Arrays.copyOf(deleted.get(deleted.size() - 1), 3));
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(watch.cards.containsKey(1));
    }
}
