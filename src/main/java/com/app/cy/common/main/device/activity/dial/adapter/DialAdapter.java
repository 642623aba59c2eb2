/*
 * Fills item_dial_info rows from a list of CyDialInfo, drawing either a downloadable dial with its
 * code, install label and download progress, or a single custom-dial preview built from stored
 * settings. The constructor takes a snapshot of the installed dial list and the current dial name
 * from RAMCache, and notifyDialChange refreshes that snapshot before redrawing all rows. Image
 * width and width-to-height scale live in static fields that the constructor sets and the
 * ViewHolder constructor reads, so an adapter must exist before holders are made. Clicks on the
 * image and on the ops area go to four abstract methods that a subclass supplies.
 */
package com.app.cy.common.main.device.activity.dial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.MainApplication;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.dial.custom.CustomUtils;
import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.mtkwatch.sp.bean.CustomDialBean;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.List;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;
import pack.common.cy.activity.device.dial.DialShowUtils;

import sdk.cy.part_extra.log.CYLog;

public abstract class DialAdapter extends NpBaseRecycleAdapter<CyDialInfo, DialAdapter.ViewHolder> {

    /**
     * Shared by every instance, so the most recently built adapter sets it; three images fit
     * across the screen width minus 60dp, e.g. 1080px with dp2px(60) = 180 gives (1080 - 180) / 3
     * = 300px.
     */
    private static int imageWH;
    /**
     * Width divided by height of the dial image; row height is imageWH / whScale, so 300px at 0.8
     * gives 375px, and exactly 1 also selects a circle crop in ViewHolder.
     */
    private static float whScale = 1f;

    /**
     * May stay null when the cache has no list; handDataAndView checks for null before calling
     * contains.
     */
    private List<String> allDial = null;
    /**
     * Matched both against dial codes with "0x" removed and against the custom dial name, so both
     * must use the same format as the cache.
     */
    private String currentDialNumber = null;

    public DialAdapter(Context context, List<CyDialInfo> allDataList) {
        super(context, allDataList);
        imageWH = (DensityUtils.getScreenMetrics(true).widthPixels - DensityUtils.dp2px(60)) / 3;

        allDial = RAMCache.getInstance().getAllDials();
        currentDialNumber = RAMCache.getInstance().getCurrentDialName();

        whScale = DialShowUtils.getDialWHScale();

        CYLog.log("whScale = " + whScale);
    }

    /**
     * Must be called after the cache changes, otherwise rows keep labels computed from the old
     * snapshot.
     */
    public void notifyDialChange(){
        allDial = RAMCache.getInstance().getAllDials();
        currentDialNumber = RAMCache.getInstance().getCurrentDialName();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_dial_info;
    }

    @Override
    public void handDataAndView(final ViewHolder viewHolder, final CyDialInfo cyDialInfo, final int i) {

        if(!cyDialInfo.isCustomDial){// 非自定义表盘

            viewHolder.ll_custom_preview.setVisibility(View.GONE);
            viewHolder.siv_image.displayImage(cyDialInfo.cover);
            // The code is stored with a hex prefix but compared without it, e.g. "0x00A1" becomes
            // "00A1" for both display and matching.
            String dialCode = cyDialInfo.code.replace("0x","");
            viewHolder.tv_dial_code.setText(dialCode);

            // Three labels in order of priority: the dial in use, a dial already on the watch
            // (offered for setting), otherwise one offered for install.
            if(dialCode.equals(currentDialNumber)){   // 当前使用表盘

                viewHolder.tv_dial_install.setText(R.string.dial_current);
                viewHolder.tv_dial_install.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
            }else{
                if(allDial!= null && allDial.contains(dialCode)){

                    viewHolder.tv_dial_install.setText(R.string.set_dial);
                    viewHolder.tv_dial_install.setTextColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.dialNormal));

                }else{

                    viewHolder.tv_dial_install.setText(R.string.dial_install);
                    viewHolder.tv_dial_install.setTextColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.dialNormal));
                }
            }

            // The download state overrides the label chosen above: state 1 shows the downloading
            // text over the bar, state 2 shows a percentage, and any other value keeps the label
            // with its install background and hides the bar.
            if(cyDialInfo.dialState == 1){
                viewHolder.tv_dial_install.setVisibility(View.VISIBLE);
                viewHolder.tv_dial_install.setText(R.string.dial_down_ing);
                viewHolder.tv_dial_install.setBackgroundResource(R.color.transparent);
                viewHolder.npRectProgressView.setVisibility(View.VISIBLE);

            }else if(cyDialInfo.dialState == 2){

                viewHolder.tv_dial_install.setBackgroundResource(R.color.transparent);
                viewHolder.tv_dial_install.setVisibility(View.VISIBLE);
                viewHolder.npRectProgressView.setVisibility(View.VISIBLE);
                viewHolder.npRectProgressView.setProgress(cyDialInfo.progress);
                // progress is a fraction; 0.456 × 100 = 45.6 truncates to 45 and prints "45%", and
                // Locale.US keeps the digits ASCII.
                String progress = String.format(Locale.US,"%d%%", Float.valueOf(cyDialInfo.progress*100).intValue());
                viewHolder.tv_dial_install.setText(progress);
            }else{
                viewHolder.tv_dial_install.setVisibility(View.VISIBLE);
                viewHolder.npRectProgressView.setVisibility(View.INVISIBLE);
                viewHolder.tv_dial_install.setBackgroundResource(R.drawable.dial_install_bg_radius_300);
            }

            // 表盘切换
            viewHolder.siv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDialClick(cyDialInfo,i);
                }
            });

            // app安装
            viewHolder.rl_dial_ops.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInstallClick(cyDialInfo,i);
                }
            });

        }else{ //自定义表盘

            // The custom entry has no download state, so the bar is always hidden and the install
            // background restored here.
            viewHolder.ll_custom_preview.setVisibility(View.VISIBLE);
            viewHolder.npRectProgressView.setVisibility(View.INVISIBLE);
            viewHolder.tv_dial_install.setBackgroundResource(R.drawable.dial_install_bg_radius_300);

            // The name is computed from CustomUtils and compared with the current dial name to
            // decide whether the custom dial is the one in use.
            String curDialInstallName = CustomUtils.gteCustomDialName();
            if(curDialInstallName.equals(currentDialNumber)){
                viewHolder.tv_dial_install.setText(R.string.dial_current);
                viewHolder.tv_dial_install.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));

            }else{
                viewHolder.view_mark.setVisibility(View.GONE);
                viewHolder.tv_dial_install.setText(R.string.customm_dial);
                viewHolder.tv_dial_install.setTextColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.dialNormal));
            }
            // When no settings are stored, a default bean is used so the preview below still
            // draws.
            CustomDialBean  customDialBean = SharedPrefereceCustomDial.read();
            if(customDialBean == null) customDialBean = new CustomDialBean();

            // The default preview is shown either when the default background is chosen or when no
            // image path is stored; otherwise the saved image is loaded.
            if(customDialBean.isUseDefaultBg()){
                DialShowUtils.showPreviewImage(viewHolder.siv_image);

            }else{
                String path = customDialBean.getImagePath();
                if(TextUtils.isEmpty(path)){
                    DialShowUtils.showPreviewImage(viewHolder.siv_image);
                }else{
                    viewHolder.siv_image.displayImage(path);
                }
            }

            // Applies the stored settings to the three overlay images inside the preview container
            // made visible above.
            CustomUtils.updateShowPreview(customDialBean,viewHolder.ll_custom_preview,viewHolder.iv_dial_custom_time_top_content,
                    viewHolder.iv_dial_custom_time,viewHolder.iv_dial_custom_time_bottom_content);

            viewHolder.siv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCustomDial();
                }
            });

            viewHolder.rl_dial_ops.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSelectCustomDial();
                }
            });
        }
    }

    protected abstract void onInstallClick(CyDialInfo cyDialInfo, int i);
    protected abstract void onDialClick(CyDialInfo cyDialInfo, int i);
    protected abstract void onCustomDial();
    protected abstract void onSelectCustomDial();


    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.siv_image)
        SketchImageView siv_image;
        @BindView(R.id.tv_dial_code)
        TextView tv_dial_code;
        @BindView(R.id.rl_dial_ops)
        View rl_dial_ops;
        @BindView(R.id.tv_dial_install)
        TextView tv_dial_install;

        @BindView(R.id.npRectProgressView)
        NpRectProgressView npRectProgressView;
        @BindView(R.id.view_mark)
        View view_mark;

        // 自定义表盘预览
        @BindView(R.id.ll_custom_preview)
        LinearLayout ll_custom_preview;
        @BindView(R.id.iv_dial_custom_time_top_content)
        ImageView iv_dial_custom_time_top_content;
        @BindView(R.id.iv_dial_custom_time)
        ImageView iv_dial_custom_time;
        @BindView(R.id.iv_dial_custom_time_bottom_content)
        ImageView iv_dial_custom_time_bottom_content;

        /**
         * The fields are used right after super(view), so they must already be bound when the base
         * constructor returns.
         */
        public ViewHolder(View view) {
            super(view);
            npRectProgressView.setProgressColor(MainApplication.getMainApplication().getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
            npRectProgressView.setBgColor(view.getResources().getColor(R.color.white));
            npRectProgressView.setUseRoundMode(true);
            npRectProgressView.setProgress(0);

            // The cast requires siv_image's parent in item_dial_info to be a RelativeLayout,
            // otherwise this throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) siv_image.getLayoutParams();
            layoutParams.width = imageWH;
            // Only an exact 1.0 ratio gets a circle crop; any other ratio gets corners rounded by
            // 12dp.
            if(whScale == 1.0f){
                siv_image.getOptions().setProcessor(CircleImageProcessor.getInstance());
            }else{
                siv_image.getOptions().setProcessor(new RoundRectImageProcessor(DensityUtils.dp2px(12)));
            }
            layoutParams.height = (int) (imageWH/whScale);
            layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(6);
            siv_image.setLayoutParams(layoutParams);
        }
    }
}
