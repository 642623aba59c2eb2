/*
 * Shows every contact from the phone, pre-ticks those whose names are already in
 * ContactsActivity.contactList, and hands the chosen ones back through the callback held by
 * ContactsInfoHelper. initView builds the name set before the load starts, and the loaded list is
 * applied on the UI thread. The title bar's right button refuses an empty choice, passes the list
 * to the callback if one is set, and closes the screen.
 */
package com.app.cy.common.main.device.activity.contacts;

import android.os.Bundle;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.mivavio.libcontacts.ContactsInfoHelper;
import com.mivavio.libcontacts.bean.ContactBean;
import com.mivavio.libcontacts.widget.ContactView;

import java.util.HashSet;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

import pack.common.cy.R;

public class AllContactsListActivity extends TitleActivity {
    @BindView(R.id.contactView)
    ContactView contactView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.choice_contacts_in_all);
        titleBar.setRightText(R.string.sure);
        titleBar.setRightViewOnClickListener(v -> {
            if (contactView.getChoostContacts().size() < 1){
                showMsg(R.string.at_last_one_contact);
                return;
            }
            if (ContactsInfoHelper.getInstance().getContactCallback() != null){
                ContactsInfoHelper.getInstance().getContactCallback().onChoiceList(contactView.getChoostContacts());
            }
            finish();
        });

        contactView.setShowHeader(false);

        // The current selection is passed to the picker as names only, taken from the static list
        // that ContactsActivity filled.
        HashSet<String> selectSet = new HashSet<>();
        for (ContactBean contactBean : ContactsActivity.contactList) {
            selectSet.add(contactBean.getName());
        }

        ContactsInfoHelper.getInstance().getContactList(this, new ContactsInfoHelper.ContactDataSourceCallback() {
            @Override
            public void onLoaded(List<ContactBean> contactsInfoList) {
                // The view update is posted to the UI thread, because contactView may only be
                // touched from the UI thread.
                AllContactsListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contactView.setData(contactsInfoList,true);
                        contactView.selectChoice(selectSet);
                    }
                });
            }
            @Override
            public void onDataNotAvailable() {
                LogUtil.e("onDataNotAvailable");
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_all_contacts;
    }

}
