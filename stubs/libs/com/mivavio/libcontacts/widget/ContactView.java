// Stand-in for libcontacts' ContactView (the vendor contacts library's picker widget, not served by any registry).
package com.mivavio.libcontacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavio.libcontacts.bean.ContactBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of contacts, each row a check box with the name and numbers, under a header that counts
 * the chosen ones.
 */
public class ContactView extends LinearLayout {
    private final TextView header;
    private final List<ContactBean> data = new ArrayList<>();
    private final Set<ContactBean> chosen = new HashSet<>();
    private boolean showCheckBox = true;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox row = convertView != null ? (CheckBox) convertView : new CheckBox(getContext());
            ContactBean bean = data.get(position);
            StringBuilder sb = new StringBuilder(String.valueOf(bean.getName()));
            if (bean.getPhoneList() != null) {
                for (String phone : bean.getPhoneList()) {
                    sb.append("\n").append(phone);
                }
            }
            row.setText(sb);
            row.setOnCheckedChangeListener(null);
            row.setChecked(chosen.contains(bean));
            row.setEnabled(showCheckBox);
            row.setOnCheckedChangeListener((v, checked) -> {
                if (checked) chosen.add(bean);
                else chosen.remove(bean);
                updateHeader();
            });
            return row;
        }
    };

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        updateHeader();
    }

    public void setShowHeader(boolean show) {
        header.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Shows the contacts; check boxes can be ticked only when showCheckBox is true. The choice is
     * cleared.
     */
    public void setData(List<ContactBean> list, boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        data.clear();
        chosen.clear();
        if (list != null) data.addAll(list);
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    /**
     * Ticks every contact whose name is in the set.
     */
    public void selectChoice(HashSet<String> names) {
        for (ContactBean bean : data) {
            if (names.contains(bean.getName())) chosen.add(bean);
        }
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    /**
     * The ticked contacts, in list order.
     */
    public List<ContactBean> getChoostContacts() {
        List<ContactBean> list = new ArrayList<>();
        for (ContactBean bean : data) {
            if (chosen.contains(bean)) list.add(bean);
        }
        return list;
    }

    private void updateHeader() {
        header.setText(chosen.size() + " / " + data.size());
    }
}
