/*
 * Manages the frequent-contacts list kept on the phone and pushes it to the wristband as a file.
 * The static contactList is loaded from SharedPrefereceContacts in initView and edited by drag
 * reordering, by deletion and by the picker screen, which reads the same static list to
 * pre-select. pushContacts saves this list and sends it. hasContactListChanged decides whether the
 * sync button does anything and how it is drawn, and lastContactsList is the snapshot that the
 * picker result is compared with. While a push runs, isCanOps blocks leaving the screen, the back
 * key and opening the picker.
 */
package com.app.cy.common.main.device.activity.contacts;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SharedPrefereceContacts;
import com.mivavio.libcontacts.ContactsInfoHelper;
import com.mivavio.libcontacts.bean.ContactBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.OTAResultDialog;

import sdk.cy.part_data.data.wristband.contactsResp.WristbandContactsResp;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;

public class ContactsActivity extends TitleActivity {
    /**
     * Static so AllContactsListActivity can read the current selection; initView clears and
     * reloads it each time it runs.
     */
    public static List<ContactBean> contactList = new ArrayList<ContactBean>();
    @BindView(R.id.contactsView)
    SwipeRecyclerView contactsView;
    @BindView(R.id.llHasContact)
    View llHasContact;
    @BindView(R.id.llNotContact)
    View llNotContact;
    @BindView(R.id.npRectProgressView)
    NpRectProgressView npRectProgressView;
    @BindView(R.id.tv_contacts_progress)
    TextView tv_contacts_progress;
    OTAResultDialog otaResultDialog;
    private ContactsAdapter contactsAdapter;
    /**
     * Snapshot compared with the next picker result. onDelete removes the same contact from both
     * lists.
     */
    private List<ContactBean> lastContactsList = new ArrayList<>();
    /**
     * Starts true, so the first tap pushes even an unchanged list. It becomes false after a
     * successful push, or when the picker returns the same names in the same order as the
     * snapshot.
     */
    private boolean hasContactListChanged = true;
    private OnItemMovementListener mItemMovementListener = new OnItemMovementListener() {
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            CYLog.log("onDragFlags = " + holder.getItemViewType());
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Set movement flags based on the layout manager.
            if (manager instanceof GridLayoutManager) {
                // 拖动标识,支持四个方向随意拖动
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return dragFlags;
            } else if (manager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                final int orientation = linearLayoutManager.getOrientation();
                // 横向
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // 拖动标识,左右拖动
                    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return dragFlags;
                }
                // 纵向
                else {
                    // 拖动标识,上下拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    return dragFlags;
                }
            }
            return 0;
        }

        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != 1) return 0;
            final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Set movement flags based on the layout manager.
            if (manager instanceof GridLayoutManager) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                final int orientation = linearLayoutManager.getOrientation();
                // 横向
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // 侧滑标识,上下滑动
                    return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                // 纵向
                else {
                    return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
            } else if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                final int orientation = linearLayoutManager.getOrientation();
                // 横向
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // 侧滑标识,上下滑动
                    return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                // 纵向
                else {
                    return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
            }

            return 0;
        }
    };
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                CYLog.log("拖拽");
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                CYLog.log("交换");
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                CYLog.log("松开");
            }
        }
    };
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            CYLog.log("srcHolder = " + srcHolder.getItemViewType());
            CYLog.log("targetHolder = " + targetHolder.getItemViewType());
            final int fromPosition = srcHolder.getAdapterPosition();
            final int toPosition = targetHolder.getAdapterPosition();
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                java.util.Collections.swap(contactList, fromPosition, toPosition);
                contactsAdapter.notifyItemMoved(fromPosition, toPosition);

                hasContactListChanged = true;
                updateSyncBtnState();
                return true;
            }

            java.util.Collections.swap(contactList, fromPosition, toPosition);
            contactsAdapter.notifyItemMoved(fromPosition, toPosition);  //通知刷新数据到界面中
            hasContactListChanged = true;
            updateSyncBtnState();
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // Removes the row by its adapter position from both contactList and the adapter.
            final int position = srcHolder.getAdapterPosition();

            contactList.remove(position);
            contactsAdapter.notifyItemRemoved(position);
        }
    };

    /**
     * Created on first use and reused for later delete-all prompts.
     */
    ConfirmDialog dialog = null;

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.frequent_contacts);
        // Opens the picker only when no push is running.
        titleBar.setRightViewOnClickListener(v -> {
            if (isCanOps()) {
                startActivity(AllContactsListActivity.class);
            }
        });
        titleBar.setLeftViewOnClickListener(v -> {
            if (isCanOps()) finish();
        });
        titleBar.setRightImage(R.mipmap.ico_add);

        // Enable the drag.
        contactsView.setLongPressDragEnabled(true);

        // Swiping is off, so deletion goes through the adapter's onDelete.
        contactsView.setItemViewSwipeEnabled(false);
        contactsView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。

        // 监听拖拽，更新UI。
        contactsView.setOnItemMoveListener(onItemMoveListener);
        contactsView.setOnItemStateChangedListener(mOnItemStateChangedListener);
        // 初始化联系人数据
        contactList.clear();
        List<ContactBean> readList = SharedPrefereceContacts.read();
        if (readList != null && readList.size() > 0)
            contactList.addAll(readList);
        // The snapshot starts equal to the loaded list.
        lastContactsList.addAll(contactList);
        // 初始化SwipeRecyclerView
        contactsAdapter = new ContactsAdapter(ContactsActivity.this, contactList) {
            @Override
            protected void onDelete(int position, ContactBean currentData) {
                if (contactList.size() > 1) {
                    contactList.remove(currentData);
                    lastContactsList.remove(currentData);
                    contactsAdapter.notifyDataSetChanged();

                    hasContactListChanged = true;

                    judgeContactSize();
                    updateSyncBtnState();
                } else {
                    showDeleteAllContacts();
                }
            }
        };
        contactsView.setAdapter(contactsAdapter);
        contactsView.setOnItemMovementListener(mItemMovementListener);
        judgeContactSize();

        // The picker reports its choice through this callback, and onDestroy clears it.
        ContactsInfoHelper.getInstance().setContactCallback(new ContactsInfoHelper.OnChoiceContactCallback() {
            @Override
            public void onChoiceList(List<ContactBean> chooseContacts) {
                ContactsActivity.this.runOnUiThread(() -> {
                    // Compares the choice with the snapshot by name and order before contactList
                    // is overwritten; a null choice counts as empty. Example: snapshot A,B with
                    // choice A,B gives unchanged, while choice B,A gives changed.
                    hasContactListChanged = !compareList(lastContactsList, chooseContacts != null ? chooseContacts : new ArrayList<ContactBean>());

                    contactList.clear();
                    if (chooseContacts != null && chooseContacts.size() > 0)
                        contactList.addAll(chooseContacts);

                    // The snapshot is updated so the next picker result is compared against this
                    // one.
                    lastContactsList.clear();
                    lastContactsList.addAll(contactList);

                    contactsAdapter.notifyDataSetChanged();

                    judgeContactSize();
                    updateSyncBtnState();
                });
            }
        });

        npRectProgressView.setUseRoundMode(true);

        updateSyncBtnState();
    }

    /**
     * Shows the list panel when contactList has items, and the empty-state panel otherwise.
     */
    private void judgeContactSize() {
        if (contactList != null && contactList.size() > 0) {
            llHasContact.setVisibility(View.VISIBLE);
            llNotContact.setVisibility(View.GONE);
        } else {
            llHasContact.setVisibility(View.GONE);
            llNotContact.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the list and resets the snapshot before sending, so a later picker result is compared
     * against what was pushed. The progress bar is reset to 0 and recoloured before pushCode
     * starts.
     */
    public void pushContacts() {
        if (!isCanOps()) return;
        /**保存联系人*/
        SharedPrefereceContacts.save(contactList);
        lastContactsList.clear();
        lastContactsList.addAll(contactList);
        /**开始同步*/
        tv_contacts_progress.setText(R.string.sync_ing);

        npRectProgressView.setProgress(0);
        npRectProgressView.setBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.colorPrimary_A90));
        npRectProgressView.setProgressColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        npRectProgressView.invalidate();
        pushCode();
    }

    @OnClick(R.id.rl_dial)
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_dial:
                // A tap while nothing has changed does nothing.
                if (!hasContactListChanged) return;
                //推送联系人
                pushContacts();
                break;
        }
    }

    /**
     * Writes contactList to a file, then starts a push of it with the resource name
     * phone_contact.hex.
     */
    private void pushCode() {
        try {
            //生成联系人表盘
            String contactsPath = ContactsInfoHelper.saveContactsFile(MainApplication.getMainApplication(), contactList);
            //生成待推送的文件对象
            WristbandPushFile pushBean = new WristbandPushFile();
            pushBean.setFilePath(contactsPath);
            pushBean.setDialResName("phone_contact.hex");

            // requestConnSpace(1) runs before the push, and 2 follows on success, on failure and
            // on an exception, so each exit path pairs with this call.
            BtManager.getInstance().requestConnSpace(1);
            WristbandBasePushHelper.getInstance().startPush(pushBean, new WristbandDialOrWallPushCallback() {
                @Override
                public void onProgress(float progressNum, int minutes, int seconds) {
                    // Callbacks are dropped once the screen is finishing or destroyed. progressNum
                    // is used as a fraction of 1. Example: 0.426 times 100 is 42.6, intValue gives
                    // 42, and the label shows "42%".
                    if (!canViewMutual()) return;
                    runOnUiThread(() -> {
                        NpLog.log("progress = " + progressNum);
                        npRectProgressView.setProgress(progressNum);

                        String progressText = String.format(Locale.US, "%d%%", new Float((progressNum * 100)).intValue());
                        String tvText = getResources().getString(R.string.sync_ing);
                        tv_contacts_progress.setText(tvText + " " + progressText);
                    });
                }

                @Override
                public void onSuccess() {
                    BtManager.getInstance().requestConnSpace(2);
                    // The connection request runs before the view check, so it happens even after
                    // the screen has closed.
                    if (!canViewMutual()) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hasContactListChanged = false;
                            updateSyncBtnState();
                        }
                    });
                }

                @Override
                public void onFailure(final int errorCode, final int opsCode) {
                    BtManager.getInstance().requestConnSpace(2);
                    if (!canViewMutual()) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the failure dialog with the operation and error codes from the
                            // push.
                            otaResultDialog = new OTAResultDialog(ContactsActivity.this).showPushDialFailure(opsCode, errorCode);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions from building the file or starting the push are printed, and the
            // connection and button state are restored.
            e.printStackTrace();
            BtManager.getInstance().requestConnSpace(2);
            updateSyncBtnState();
        }
    }

    /**
     * Returns false and shows a warning while a push is running. Leaving, the back key, the picker
     * and a new push all check it first.
     */
    private boolean isCanOps() {
        if (WristbandBasePushHelper.getInstance().isPushing()) {
            showWarn(R.string.is_sync_contacts);
            return false;
        }
        return true;
    }

    /**
     * Progress and result callbacks touch the UI only while the activity is alive and its views
     * are bound.
     */
    private boolean canViewMutual() {
        if (isFinishing() || isDestroyed()) return false;
        return npRectProgressView != null;
    }

    /**
     * When the list has changed, the label invites a push on the primary colour. Otherwise the
     * label shows the sync as finished, with the color9 background and the progress at 0.
     */
    private void updateSyncBtnState() {
        if (hasContactListChanged) {
            tv_contacts_progress.setText(R.string.pushContacts);

            npRectProgressView.setBgColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
            npRectProgressView.invalidate();
        } else {
            tv_contacts_progress.setText(R.string.contacts_sync_finish);

            npRectProgressView.setBgColor(getResources().getColor(R.color.color9));
            npRectProgressView.setProgress(0);
            npRectProgressView.invalidate();
        }
    }

    /**
     * Reached when only one contact is left. Confirming removes that contact, clears the saved
     * contacts and sends a clear command to the wristband.
     */
    private void showDeleteAllContacts() {
        if (dialog == null) dialog = new ConfirmDialog(ContactsActivity.this);
        if (dialog != null) {
            dialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
                @Override
                protected void onSure() {
                    hasContactListChanged = true;

                    contactList.remove(0);
                    contactsAdapter.notifyDataSetChanged();

                    SharedPrefereceContacts.clear();

                    judgeContactSize();

                    WristbandContactsResp resp = new WristbandContactsResp(WristbandContactsResp.TYPE_CLEAR);
                    WristbandCommandManager.respContactsPermission(resp);
                }
            });
            dialog.message(R.string.sure_delete_all_contacts);
        }
    }

    /**
     * Returns true when both lists have the same length and the same names at each index; other
     * fields are ignored. Example: [A,B] against [A,B] is true, and [A,B] against [B,A] is false.
     */
    private boolean compareList(List<ContactBean> list1, List<ContactBean> list2) {
        if (list1.size() != list2.size()) return false;
        int size = list1.size();
        for (int i = 0; i < size; i++) {
            ContactBean bean1 = list1.get(i);
            ContactBean bean2 = list2.get(i);
            if (!bean1.getName().equals(bean2.getName())) return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a push is running, the back key is consumed so the screen stays open.
            if (!isCanOps()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // ContactsInfoHelper is a shared instance, so the callback is cleared to stop the picker
        // from calling into this destroyed screen.
        ContactsInfoHelper.getInstance().setContactCallback(null);
        super.onDestroy();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_contacts;
    }
}
