/*
 * Abstract list adapter that renders ContactBean rows with a name, the phone numbers and a delete
 * icon, leaving what a delete does to subclasses through onDelete. The overridden hooks supply the
 * row layout, build the ViewHolder from a row view and fill it for each item.
 */
package com.app.cy.common.main.device.activity.contacts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivavio.libcontacts.bean.ContactBean;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

public abstract class ContactsAdapter extends NpBaseRecycleAdapter<ContactBean, ContactsAdapter.ViewHolder> {
    public ContactsAdapter(Context context, List<ContactBean> data) {
        super(context, data);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_contact_ops;
    }

    @Override
    public ViewHolder instanceTag(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, ContactBean data, int position) {
        holder.tvName.setText(data.getName());
        List<String> listPhone = data.getPhoneList();
        // A non-empty phone list takes priority over the single phone field; for example
        // ["111","222"] is joined as "111\n222" once the trailing newline is removed.
        if (listPhone != null && listPhone.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String phone : listPhone) {
                sb.append(phone).append("\n");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            holder.tvPhone.setText(sb.toString());
        } else {
            // Used only when the list is null or empty.
            holder.tvPhone.setText(String.valueOf(data.getPhone()));
        }
        // The listener keeps the position given at bind time, so onDelete gets the index as of
        // this row's latest bind.
        holder.ivDel.setOnClickListener(v -> onDelete(position, data));
    }


    /**
     * Fields are left non-private so the Butter Knife binding class can assign them directly.
     */
    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(com.app.cy.mtkwatch.R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.ivDel)
        ImageView ivDel;

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Called from a row's delete icon with that row's bound position and its bean.
     */
    protected abstract void onDelete(int position, ContactBean data);

}
