/*
 * Shows each scanned BLE device as a row with its name, MAC, a device icon and a four-step signal
 * icon, and passes clicks to the subclass through onItemClick. Whether a row is a ring is decided
 * from the advertisement bytes. That decision is stored as a tag on the name view, and the click
 * handler reads it back.
 */
package com.app.cy.common.main.device.activity.scan;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.mtkwatch.R;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 搜索手环列表的Adapter
 * 当蓝牙广播数据判定设备为戒指产品类型时，显示戒指图标.
 */
public abstract class WristbandListAdapter extends NpBaseRecycleAdapter<BleDevice, WristbandListAdapter.ViewHolder> {
    public WristbandListAdapter(Context context, List<BleDevice> list) {
        super(context, list);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, final BleDevice data, final int position) {
        holder.deviceName.setText(data.getName());
        holder.deviceMac.setText(data.getMac());

        // The match can be anywhere in the hex text of the scan record.
        if (BtDataUtil.byte2HexStr(data.getScanBytes()).contains("0303F0FF")) {
            // 判定为戒指产品类型，显示戒指icon。
            holder.deviceIcon.setImageResource(R.mipmap.icon_device_ring);
            // Both branches set the tag, because holders are reused and a stale tag would mislabel
            // the click.
            holder.deviceName.setTag(1);
        } else {
            holder.deviceIcon.setImageResource(R.mipmap.ico_device);
            holder.deviceName.setTag(0);
        }

        // Signal thresholds: -80 gives level 1, -70 gives level 2, -55 gives level 3, and -50
        // gives level 4, since -50 is not below -50.
        int rssi = data.getRssi();
        if(rssi < -75)
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_1);
        else if(rssi < -60)
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_2);
        else if(rssi < -50)
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_3);
        else
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_4);


        // The listener is replaced on each bind, so it holds that bind's data and position, and it
        // reads the ring tag at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data, position,(int)holder.deviceName.getTag()==1);
            }
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.item_wristband_list_layout;

    }

    /**
     * isRing is true when the row's name tag is 1.
     */
    protected abstract void onItemClick(BleDevice bleDevice, int position,boolean isRing);

    /**
     * Finds the row's four views by id once, when the holder is created.
     */
    static class ViewHolder extends NpBaseRecycleTag {
        ImageView deviceIcon, iv_rssi_level;
        TextView deviceName;
        TextView deviceMac;

        public ViewHolder(View view) {
            super(view);
            deviceIcon = view.findViewById(R.id.wristband_icon_imgView);
            deviceName = view.findViewById(R.id.wristband_name_txtView);
            deviceMac = view.findViewById(R.id.wristband_mac_txtView);
            iv_rssi_level = view.findViewById(R.id.iv_rssi_level);
        }
    }
}
