/*
 * Loads phone contacts on a background thread and hands them to a callback, and writes a contact
 * list to a fixed-size binary file. getContactList starts a thread with its own Looper, so the
 * AsyncQueryHandler delivers its result on that thread. onQueryComplete then groups rows by
 * display name, calls ContactDataSourceCallback.onLoaded, and quits the Looper, which ends the
 * thread. saveContactsFile runs on its own and turns ContactBean names and phone lists into
 * fixed-length records.
 */
package com.mivavio.libcontacts;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.mivavio.libcontacts.bean.ContactBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：联系人的获取相关类
 */

public class ContactsInfoHelper {

    /**
     * volatile together with the double check in getInstance makes sure threads never see a
     * half-built instance.
     */
    private static volatile ContactsInfoHelper contactsInfoHelper;

    public static ContactsInfoHelper getInstance() {
        if (contactsInfoHelper == null) {
            synchronized (ContactsInfoHelper.class) {
                if (contactsInfoHelper == null) {
                    contactsInfoHelper = new ContactsInfoHelper();
                }
            }
        }
        return contactsInfoHelper;
    }


    /**
     * 当前选择的收件人
     */
    private OnChoiceContactCallback contactCallback = null;

    public OnChoiceContactCallback getContactCallback() {
        return contactCallback;
    }

    public void setContactCallback(OnChoiceContactCallback contactCallback) {
        this.contactCallback = contactCallback;
    }

    /**
     * Receives the contacts the user picked; the helper only stores this callback for other code
     * to read.
     */
    public interface OnChoiceContactCallback {
        void onChoiceList(List<ContactBean> contactBeanList);
    }

    /**
     * 获取联系人
     */
    public void getContactList(final Context context, final ContactDataSourceCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Looper must be prepared before the handler is built, because
                // AsyncQueryHandler binds to the current thread's Looper to deliver
                // onQueryComplete.
                Looper.prepare();
                ContactAsyncQueryHandler mAsyncQueryHandler = new ContactAsyncQueryHandler(context.getContentResolver(), callback);
                String[] projection = {
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.Contacts._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.STARRED, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                };
                // Rows come back ordered by the localized sort key. Rows of the same name
                // therefore sit together, and the grouping below relies on that.
                mAsyncQueryHandler.startQuery(0, null, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null,
                        null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
                // Blocks this thread until onQueryComplete calls quit on the Looper.
                Looper.loop();
            }
        }).start();
    }


    /**
     * 联系人查询获取
     */
    private static class ContactAsyncQueryHandler extends AsyncQueryHandler {
        private ContactDataSourceCallback mCallback;

        public ContactAsyncQueryHandler(ContentResolver cr, ContactDataSourceCallback callback) {
            super(cr);
            this.mCallback = callback;
        }

        /**
         * Runs on the background thread, so onLoaded is also called off the main thread.
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            List<ContactBean> contactBeanList = new ArrayList<>();
            Set<String> nameSet = new HashSet<>();
            // A null or empty cursor still reaches onLoaded, with an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                Map<String, ContactBean> contactBeanMap = new HashMap<>();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    //获得联系人ID
                    String contactID = "" + cursor.getInt(0);
                    //获得联系人姓名
                    String StrDisPlayName = cursor.getString(2);
                    // Rows with an empty name or an empty number are skipped. Column 2 is the
                    // display name and column 3 is the number, as set in the projection.
                    if (!android.text.TextUtils.isEmpty(StrDisPlayName)) {
                        //获得联系人电话号码
                        String contactNumber = cursor.getString(3);
                        if (!android.text.TextUtils.isEmpty(contactNumber)) {
                            contactNumber = contactNumber.replace(" ", "");
                            ContactBean contactBean;

                            if (android.text.TextUtils.isEmpty(StrDisPlayName)) {
                                StrDisPlayName = contactNumber;
                            }
                            // Rows that share a display name share one bean, so every number of
                            // that name collects in its phone list.
                            if (contactBeanMap.containsKey(StrDisPlayName)) {
                                contactBean = contactBeanMap.get(StrDisPlayName);
                            } else {
                                contactBean = new ContactBean();
                                contactBean.setName(StrDisPlayName);
                                contactBean.setPhoneList(new ArrayList<String>());
                                contactBeanMap.put(StrDisPlayName, contactBean);
                            }

                            List<String> phoneList = contactBean.getPhoneList();
                            phoneList.add(contactNumber);
                            contactBean.setPhoneList(phoneList);
                            // For a repeated name, the map's bean is written over the last list
                            // slot instead of being added again. Two rows for the same name
                            // therefore yield one entry holding both numbers.
                            if (nameSet.contains(StrDisPlayName)) {
                                contactBeanList.set(contactBeanList.size() - 1, contactBean);
                            } else {
                                nameSet.add(StrDisPlayName);
                                contactBeanList.add(contactBean);
                            }

                        }
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            mCallback.onLoaded(contactBeanList);
            // Quitting ends Looper.loop in getContactList, letting the thread finish.
            getLooper().quit();
        }
    }

    /**
     * 联系人获取回调
     */
    public interface ContactDataSourceCallback {
        void onLoaded(List<ContactBean> contactBeanList);

        void onDataNotAvailable();
    }


    /**
     * 保存联系人到文件
     *
     * @param context
     * @param contactList
     */
    public static String saveContactsFile(Context context, List<ContactBean> contactList) throws Exception {
        // The file sits in the app's external files under "contacts" and is overwritten on each
        // call.
        File filePath = context.getExternalFilesDir("contacts");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File contactFile = new File(filePath, "phone_contact.hex");
        FileOutputStream outputStream = null;
        // At most the first 1000 contacts are written.
        int fileCount = contactList.size();
        if (fileCount > 1000) {
            fileCount = 1000;
        }
        contactList = contactList.subList(0, fileCount);
        outputStream = new FileOutputStream(contactFile);
        try {
        for (ContactBean bean : contactList) {
            String name = bean.getName();
            List<String> phoneList = bean.getPhoneList();
            //先写姓名  姓名64个字节 大于64字节截断
            int nameLength = name.getBytes().length;
            byte[] nameByte = new byte[64];
            nameLength = nameLength > 64 ? 64 : nameLength;
            System.arraycopy(name.getBytes(), 0, nameByte, 0, nameLength);
            outputStream.write(nameByte);
            //再写三个电话，不够三个 后面补0x00，如果不是三个的电话 先将三个电话封装成字节数组集合
            List<byte[]> phoneValues = new ArrayList<>();
            int count = phoneList.size();
            count = count > 3 ? 3 : count;
            for (int i = 0; i < count; i++) {
                byte[] phoneByte = new byte[24];
                String phone = phoneList.get(i);
                int phoneLength = phone.getBytes().length;
                phoneLength = phoneLength > 24 ? 24 : phoneLength;
                System.arraycopy(phone.getBytes(), 0, phoneByte, 0, phoneLength);
                phoneValues.add(phoneByte);
            }
            for (int j = 0; j < 3 - count; j++) {
                byte[] phoneBytes = new byte[24];
                phoneValues.add(phoneBytes);
            }
            //写入流
            for (byte[] b : phoneValues) {
                outputStream.write(b);
            }
            // The count byte holds how many phone slots are real, from 0 to 3.
            outputStream.write(new byte[]{(byte) count});
        }
            outputStream.flush();
        } finally {
            outputStream.close();
        }
        // The file length is 137 times the number of contacts written, for example 137000 bytes
        // for 1000 contacts.
        return contactFile.getPath();
    }
}
