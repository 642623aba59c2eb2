package com.app.cy.common.main.device.activity.cardHolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.main.device.activity.WatchAndServer;
import com.app.cy.common.utils.QRCodeUtils;
import com.app.cy.mtkwatch.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardHolderActivityTest extends WatchAndServer {

    @Test
    public void aCardFromAQrCodePictureIsPushedAndDeleted() throws Exception {
        // a card the watch reported in the sync holds place 0
        WristbandCardData synced = new WristbandCardData();
        synced.setNumber(0);
        synced.setName("Gym");
        synced.setCodeData("gym-7");
        BleHelper.getInstance().wristbandCardDataList.add(synced);
        CardHolderActivity screen = open(CardHolderActivity.class);
        run(300);
        screen.findViewById(R.id.ivAdd).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(QRCodeUtils.createQrCode(300, "https://pay.example/u/42"))));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        input("Bus pass");
        run(300);

        assertTrue(sent().contains("Bus pass"));
        assertTrue(sent().contains("https://pay.example/u/42"));
        List<byte[]> pushed = frames(0x0C);
        assertEquals(1, pushed.get(0)[1]);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        run(100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDel).performClick();
        confirm();
        List<byte[]> deleted = frames(0x0D);
        assertArrayEquals(new byte[]{0x0D, 0x01, 1}, Arrays.copyOf(deleted.get(deleted.size() - 1), 3));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
