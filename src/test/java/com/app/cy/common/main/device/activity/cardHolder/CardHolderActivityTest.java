package com.app.cy.common.main.device.activity.cardHolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.frames;
import static testkit.ScreenKit.input;
import static testkit.ScreenKit.picture;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.sent;
import static testkit.ScreenKit.waitFor;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.utils.QRCodeUtils;
import com.app.cy.mtkwatch.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardHolderActivityTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();
    private StandInWatch watch;

    @Before
    public void connectWatchAndServer() {
        kit.server();
        watch = connect();
    }

    @Test
    public void aCardFromAQrCodePictureIsPushedAndDeleted() throws Exception {
        // a card the watch reported in the sync holds place 0
        WristbandCardData synced = new WristbandCardData();
        synced.setNumber(0);
        synced.setName("Gym");
        synced.setCodeData("gym-7");
        BleHelper.getInstance().wristbandCardDataList.add(synced);
        CardHolderActivity screen = kit.open(CardHolderActivity.class);
        run(300);
        screen.findViewById(R.id.ivAdd).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(QRCodeUtils.createQrCode(300, "https://pay.example/u/42"))));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        input("Bus pass");
        run(300);

        assertTrue(sent(watch).contains("Bus pass"));
        assertTrue(sent(watch).contains("https://pay.example/u/42"));
        List<byte[]> pushed = frames(watch, 0x0C);
        assertEquals(1, pushed.get(0)[1]);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        run(100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDel).performClick();
        confirm();
        List<byte[]> deleted = frames(watch, 0x0D);
        assertArrayEquals(new byte[]{0x0D, 0x01, 1}, Arrays.copyOf(deleted.get(deleted.size() - 1), 3));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
