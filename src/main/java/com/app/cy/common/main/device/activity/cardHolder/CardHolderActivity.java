/*
 * Lists the watch's cards and lets the user add and delete them. Adding goes from click to the
 * system image picker, then to onActivityResult, which decodes the picked picture and scans it for
 * a QR code, then to the name dialog, then to addCard, which pushes the card to the watch and
 * appends it. Deleting goes through the confirm dialog, which sends the delete command and drops
 * the card only when the send reports success. The activity and its adapter work on the very List
 * object held by BleHelper's instance, so every add and remove here changes that shared list too.
 */
package com.app.cy.common.main.device.activity.cardHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.utils.QRCodeUtils;

import java.io.InputStream;
import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.InputDialog;

import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_sdk.manager.command.CommandSendResult;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCardPushHelper;

/**
 * 卡包中心: the cards the watch reported in the last sync (BleHelper.wristbandCardDataList), each
 * with its QR code. A card is added from a QR code picture and a name, and pushed to the watch in
 * the first free of its five places; deleting one deletes it on the watch.
 */
public class CardHolderActivity extends TitleActivity {
    /**
     * Request code that ties the picker result in onActivityResult back to the add-card flow;
     * results with any other code are ignored there.
     */
    private static final int REQUEST_PICK_QR = 0x79;
    /**
     * The add button refuses to open the picker once the list holds this many cards.
     */
    private static final int MAX_CARD = 5;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the same list object the BleHelper instance holds, not a copy: the adapter renders
     * it, and addCard and the delete dialog change it in place.
     */
    private final List<WristbandCardData> dataList = BleHelper.getInstance().wristbandCardDataList;
    private CardAdapter cardAdapter;
    private InputDialog inputDialog;
    private ConfirmDialog confirmDialog;

    @Override
    protected int loadLayout() {
        return R.layout.activity_card_holder;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.card_holder);
        // The adapter gets this same list, so notifyDataSetChanged after a change is enough to
        // redraw it.
        cardAdapter = new CardAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardAdapter);
    }

    @OnClick(R.id.ivAdd)
    void click(View view) {
        // Ends here when isCanSendCommandTip returns false, so no picture is picked for a card
        // that could not be pushed.
        if (!isCanSendCommandTip()) return;
        if (dataList.size() >= MAX_CARD) {
            showWarn(R.string.card_full);
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_QR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, cancelled picks and empty results all end here.
        if (requestCode != REQUEST_PICK_QR || resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        // The stream is closed by try-with-resources; a failed open or decode leaves bitmap null
        // and falls into the warning below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            showWarn(R.string.card_no_qr_code);
            return;
        }
        // The decode result is brought to the UI thread and dropped if the activity is finishing
        // or destroyed by then, so no dialog opens on a closing window; a null result is shown as
        // the no-QR-code warning.
        QRCodeUtils.syncDecodeQRCode(bitmap, result -> runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            if (result == null) {
                showWarn(R.string.card_no_qr_code);
            } else {
                showNameDialog(result);
            }
        }));
    }

    private void showNameDialog(String codeData) {
        // Any earlier name dialog is cancelled first, so only one is open and referenced and
        // onDestroy can cancel it.
        if (inputDialog != null) {
            inputDialog.cancel();
        }
        // The decoded QR text is captured here and stored together with the name the user enters.
        inputDialog = new InputDialog(this) {
            @Override
            protected void onInput(String name) {
                addCard(name, codeData);
            }
        }.title(R.string.card_name).text("");
    }

    /**
     * The card takes the lowest number 0..4 that no card holds.
     */
    private void addCard(String name, String codeData) {
        // The connection is checked again here because time passes between the click and the name
        // entry.
        if (!isCanSendCommandTip()) return;
        int number = 0;
        // Example with cards numbered [1, 0, 3]: 0 is found at index 1, so number becomes 1 and
        // the scan restarts; 1 is found at index 0, so number becomes 2 and it restarts; no card
        // holds 2, so the loop ends with 2. Restarting matters because the list is not sorted.
        for (int i = 0; i < dataList.size(); i++) {
            // A taken number moves on to the next and checks all cards again.
            if (dataList.get(i).getNumber() == number) {
                number++;
                i = -1;
            }
        }
        WristbandCardData card = new WristbandCardData();
        card.setNumber(number);
        card.setName(name);
        card.setCodeData(codeData);
        WristbandCardPushHelper.getInstance().pushCard(card);
        // The card is added to the list right after the push call, so the screen shows it at once.
        dataList.add(card);
        cardAdapter.notifyDataSetChanged();
    }

    private void showDeleteDialog(WristbandCardData card) {
        // One confirm dialog is reused for every delete; its callback is replaced each time so it
        // acts on the card tapped last.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
            @Override
            protected void onSure() {
                if (!isCanSendCommandTip()) return;
                // The card is removed from the list only when the delete command reports
                // SUCCESSFUL; on any other result it stays on screen. The place on the watch is
                // named by the card's number.
                if (WristbandCommandManager.deleteCardCenterData(new WristbandDayOrNo(card.getNumber())) == CommandSendResult.SUCCESSFUL) {
                    dataList.remove(card);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        });
        confirmDialog.message(R.string.card_delete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are cancelled and dropped so that neither outlives the activity's window.
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (inputDialog != null) {
            inputDialog.cancel();
            inputDialog = null;
        }
    }

    /**
     * Binds each card's name, a QR code rendered from its stored text, and a delete button to one
     * row.
     */
    class CardAdapter extends NpBaseRecycleAdapter<WristbandCardData, CardAdapter.ViewHolder> {

        CardAdapter(android.content.Context context, List<WristbandCardData> dataList) {
            super(context, dataList);
        }

        @Override
        public ViewHolder instanceTag(View contentView) {
            return new ViewHolder(contentView);
        }

        @Override
        public void handDataAndView(ViewHolder holder, WristbandCardData card, int position) {
            holder.tvCardName.setText(card.getName());
            // The QR bitmap is generated anew on every bind from the card's code text, with
            // dp2px(160) as its size.
            holder.ivCardCode.setImageBitmap(QRCodeUtils.createQrCode(dp2px(160), card.getCodeData()));
            // The listener captures this row's card, so the delete dialog acts on that card even
            // after the list shifts.
            holder.ivDel.setOnClickListener(v -> showDeleteDialog(card));
        }

        @Override
        public int loadItemView() {
            return R.layout.item_card_holder;
        }

        class ViewHolder extends NpBaseRecycleTag {
            TextView tvCardName;
            ImageView ivCardCode;
            ImageView ivDel;

            ViewHolder(View itemView) {
                super(itemView);
                tvCardName = itemView.findViewById(R.id.tvCardName);
                ivCardCode = itemView.findViewById(R.id.ivCardCode);
                ivDel = itemView.findViewById(R.id.ivDel);
            }
        }
    }
}
