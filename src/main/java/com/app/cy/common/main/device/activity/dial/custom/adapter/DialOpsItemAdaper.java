/*
 * Backs a list of dial-customisation choices in which every row draws a small preview of the whole
 * dial: a background image, a time image and optional top and bottom content images. opsIndex
 * selects which aspect the list is editing (theme, colour, time placement, top content or bottom
 * content). For that aspect the row's position is the value being previewed, while the other
 * aspects are drawn from the shared customDialBean. Clicking a row writes its position into the
 * bean, redraws every row and calls the subclass hook onChange. setCustomDialBean must be called
 * before any row binds, because binding reads the bean without a null check.
 */
package com.app.cy.common.main.device.activity.dial.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.main.device.activity.dial.custom.CustomUtils;
import com.app.cy.common.main.device.activity.dial.custom.bean.CustomItems;
import com.app.cy.mtkwatch.sp.bean.CustomDialBean;
import com.google.gson.Gson;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.activity.device.dial.DialShowUtils;

import sdk.cy.part_extra.log.CYLog;

public abstract class DialOpsItemAdaper extends NpBaseRecycleAdapter<CustomItems, DialOpsItemAdaper.ViewHolder> {

    public DialOpsItemAdaper(Context context, List<CustomItems> dataList) {
        super(context, dataList);
        // A zero scale is replaced by 1 because ViewHolder divides each preview width by whScale.
        // The value is static, so the most recent adapter's scale is the one every later holder
        // uses.
        whScale = DialShowUtils.getDialWHScale();
        if (whScale == 0.0f) {
            whScale = 1;
        }
        CYLog.log("whScale = " + whScale);
    }

    /**
     * Switches the aspect under edit and rebinds every row so that each preview reflects the new
     * mode.
     */
    public void updateShow(int index) {
        opsIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Width-to-height ratio of the dial preview, shared by all holders through the static field. A
     * value of exactly 1 selects circular cropping in ViewHolder.
     */
    private static float whScale = 1;

    /**
     * Aspect being edited, as listed in showItemContent's key. Values outside 0 to 4 reach the
     * default branch and draw only the background and name.
     */
    private int opsIndex = 0;

    /**
     * Row clicks mutate this same bean in place, so the caller sees every edit through it or
     * through getCustomDialBean.
     */
    public void setCustomDialBean(CustomDialBean customDialBean) {
        this.customDialBean = customDialBean;
        notifyDataSetChanged();
    }

    /**
     * 点击不同项配置不同
     */
    private CustomDialBean customDialBean = null;

    public CustomDialBean getCustomDialBean() {
        return customDialBean;
    }

    @Override
    public int loadItemView() {
        return R.layout.item_dial_custom_ops_item;
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, CustomItems data, int position) {
        holder.tv_ops_item_name.setText(data.getName());

        // The stored image path is used only when the default background is off and the path is
        // non-empty. Otherwise the shared preview image is shown.
        if (customDialBean.isUseDefaultBg()) {
            DialShowUtils.showPreviewImage(holder.siv_ops_item_image);

        } else {
            String path = customDialBean.getImagePath();
            if (TextUtils.isEmpty(path)) {
                DialShowUtils.showPreviewImage(holder.siv_ops_item_image);
            } else {
                holder.siv_ops_item_image.displayImage(path);
            }
        }


        showItemContent(holder, data, position);
    }

    /**
     * In each mode the three set* helpers redraw the aspects that are not under edit from the
     * saved bean. The matching show* helper then previews the row's own position for the edited
     * aspect. Every helper resets the views it touches, which keeps a recycled row from carrying
     * over state from its previous binding.
     */
    private void showItemContent(ViewHolder holder, CustomItems data, int position) {

        // 0 样式 1  颜色 2 布局 3 左上 4 右下
        switch (opsIndex) {
            case 0:
                setTime(holder);
                setColor(holder);
                setTB(holder);

                showTheme(holder, data, position);
                break;
            case 1:

                setTheme(holder);
                setTime(holder);
                setTB(holder);

                showColor(holder, data, position);
                break;
            case 2:
                setTheme(holder);
                setColor(holder);
                setTB(holder);

                showTime(holder, data, position);
                break;
            case 3:

                setTheme(holder);
                setColor(holder);
                setTime(holder);

                showTop(holder, data, position);
                break;
            case 4:

                setTheme(holder);
                setColor(holder);
                setTime(holder);

                showBottom(holder, data, position);
                break;
            default:

                break;
        }

    }

    /**
     * Previews top content option position: row 0 means no top content, and row n shows image n-1
     * of the current theme. For example, with theme 1 and position 2, the top view shows
     * theme_content[1][1].
     */
    private void showTop(ViewHolder holder, CustomItems data, int position) {
        int theme = customDialBean.getTheme();//获取样式

        // 从时间顶部为0 开始为 1
        if (position == 0) {
            holder.iv_dial_custom_time_top_content.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_dial_custom_time_top_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_top_content.setImageResource(CustomUtils.theme_content[theme][position - 1]);
        }

        // 底部 也要改
        if (customDialBean.getTimeBottom() == 0) {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_bottom_content.setImageResource(CustomUtils.theme_content[theme][customDialBean.getTimeBottom() - 1]);
        }

        // The row whose position equals the saved value gets the selection border and text colour
        // color3. All other rows are cleared to a transparent background and text colour color9.
        if (customDialBean.getTimeTop() == position) {
            DialShowUtils.showSelectBgBorder(holder.rl_select_flag);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color3));
        } else {
            holder.rl_select_flag.setBackgroundResource(R.color.transparent);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color9));
        }
        // position is captured per binding, so the click stores this row's index. The full rebind
        // then moves the highlight to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialBean.setTimeTop(position);
                notifyDataSetChanged();
                onChange();
            }
        });

    }

    /**
     * Mirror of showTop for the bottom slot: row 0 hides the bottom content, and row n shows theme
     * image n-1. The top slot is redrawn from the saved value.
     */
    private void showBottom(ViewHolder holder, CustomItems data, int position) {
        int theme = customDialBean.getTheme();//获取样式

        // 从时间底部为0 开始为 1
        if (position == 0) {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_bottom_content.setImageResource(CustomUtils.theme_content[theme][position - 1]);
        }

        // 顶部 也要改
        if (customDialBean.getTimeTop() == 0) {
            holder.iv_dial_custom_time_top_content.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_dial_custom_time_top_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_top_content.setImageResource(CustomUtils.theme_content[theme][customDialBean.getTimeTop() - 1]);
        }

        if (customDialBean.getTimeBottom() == position) {
            DialShowUtils.showSelectBgBorder(holder.rl_select_flag);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color3));
        } else {
            holder.rl_select_flag.setBackgroundResource(R.color.transparent);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color9));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialBean.setTimeBottom(position);
                notifyDataSetChanged();
                onChange();
            }
        });

    }

    /**
     * Previews time placement option position by moving the preview block inside its
     * RelativeLayout parent. The placement code is the same as in setTime, except that the row
     * index replaces the saved value.
     */
    private void showTime(ViewHolder holder, CustomItems data, int position) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ll_custom_preview.getLayoutParams();

        // The layout params persist on a recycled view. Without clearing all seven rules first,
        // rules from an earlier binding would combine with the new ones, for example top and
        // bottom alignment at once.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);

        // An index outside 0 to 4 adds no rule, which leaves the block with no placement rule.
        switch (position) {
            case 0:// 中心
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                break;
            case 1:// 顶部
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            case 2://底部
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
            case 3://左边
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                break;
            case 4://右边
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                break;
        }

        // Setting the params back is what makes the view re-run layout with the changed rules.
        holder.ll_custom_preview.setLayoutParams(layoutParams);

        if (customDialBean.getTimePosition() == position) {
            DialShowUtils.showSelectBgBorder(holder.rl_select_flag);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color3));
        } else {
            holder.rl_select_flag.setBackgroundResource(R.color.transparent);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color9));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialBean.setTimePosition(position);
                notifyDataSetChanged();
                onChange();
            }
        });
    }

    /**
     * Previews colour option position: the saved theme's time image is tinted with colour index
     * position. The same tint goes on the top and bottom images, so the whole preview shows that
     * colour.
     */
    private void showColor(ViewHolder holder, CustomItems data, int position) {

        int theme = customDialBean.getTheme();
        // Serialises the whole data list to JSON on every row bind, so the cost grows with list
        // size times row count.
        NpLog.log(" 样式 dateList = " + new Gson().toJson(dataList) + " ," + position);
        holder.iv_dial_custom_time.setImageResource(CustomUtils.theme_time[theme]);
        // CustomUtils.color holds resource ids indexed by option, and the row position must
        // therefore stay within that array.
        int color = context.getResources().getColor(CustomUtils.color[position]);
        holder.iv_dial_custom_time.setColorFilter(color);
        holder.iv_dial_custom_time_top_content.setColorFilter(color);
        holder.iv_dial_custom_time_bottom_content.setColorFilter(color);

        if (customDialBean.getColor() == position) {
            DialShowUtils.showSelectBgBorder(holder.rl_select_flag);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color3));
        } else {
            holder.rl_select_flag.setBackgroundResource(R.color.transparent);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color9));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialBean.setColor(position);
                notifyDataSetChanged();
                onChange();
            }
        });

    }

    /**
     * Previews theme option position: the time image and both content images come from theme
     * position rather than the saved theme. The saved top and bottom choices are kept, and 0 still
     * hides a slot.
     */
    private void showTheme(ViewHolder holder, CustomItems data, int position) {
        NpLog.log(" 样式 dateList = " + new Gson().toJson(dataList));
        if (customDialBean.getTimeTop() != 0) {
            holder.iv_dial_custom_time_top_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_top_content.setImageResource(CustomUtils.theme_content[position][customDialBean.getTimeTop() - 1]);
        } else {
            holder.iv_dial_custom_time_top_content.setVisibility(View.INVISIBLE);
        }
        holder.iv_dial_custom_time.setImageResource(CustomUtils.theme_time[position]);
        if (customDialBean.getTimeBottom() != 0) {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_bottom_content.setImageResource(CustomUtils.theme_content[position][customDialBean.getTimeBottom() - 1]);
        } else {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.INVISIBLE);
        }
        if (customDialBean.getTheme() == position) {
            DialShowUtils.showSelectBgBorder(holder.rl_select_flag);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color3));
        } else {
            holder.rl_select_flag.setBackgroundResource(R.color.transparent);
            holder.tv_ops_item_name.setTextColor(context.getResources().getColor(R.color.color9));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialBean.setTheme(position);
                notifyDataSetChanged();
                onChange();
            }
        });

    }

    /**
     * Draws the saved theme's time image. It is used in every mode except theme editing.
     */
    private void setTheme(ViewHolder holder) {
        int theme = customDialBean.getTheme();//获取样式
        holder.iv_dial_custom_time.setImageResource(CustomUtils.theme_time[theme]);
    }

    /**
     * The bean stores a colour index, not a colour value. The index is resolved through
     * CustomUtils.color and the resources before being applied as a tint to all three preview
     * images.
     */
    private void setColor(ViewHolder holder) {
        int color = customDialBean.getColor();
        color = context.getResources().getColor(CustomUtils.color[color]);
        holder.iv_dial_custom_time.setColorFilter(color);
        holder.iv_dial_custom_time_top_content.setColorFilter(color);
        holder.iv_dial_custom_time_bottom_content.setColorFilter(color);
    }

    /**
     * Places the preview block by the saved time position, using the same clear-then-add rule
     * handling as showTime.
     */
    private void setTime(ViewHolder holder) {
        int position = customDialBean.getTimePosition();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ll_custom_preview.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);

        switch (position) {
            case 0:// 中心
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                break;
            case 1:// 顶部
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            case 2://底部
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
            case 3://左边
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                break;
            case 4://右边
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                break;
        }
        holder.ll_custom_preview.setLayoutParams(layoutParams);
    }

    /**
     * Shows or hides the top and bottom content from the saved choices. A stored value n greater
     * than 0 maps to theme image n-1, and 0 makes the slot invisible while keeping its space.
     */
    private void setTB(ViewHolder holder) {
        int theme = customDialBean.getTheme();//获取样式

        if (customDialBean.getTimeTop() == 0) {
            holder.iv_dial_custom_time_top_content.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_dial_custom_time_top_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_top_content.setImageResource(CustomUtils.theme_content[theme][customDialBean.getTimeTop() - 1]);
        }
        if (customDialBean.getTimeBottom() == 0) {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_dial_custom_time_bottom_content.setVisibility(View.VISIBLE);
            holder.iv_dial_custom_time_bottom_content.setImageResource(CustomUtils.theme_content[theme][customDialBean.getTimeBottom() - 1]);
        }
    }

    /**
     * Called after every click has already updated the bean and requested a rebind, so an
     * implementation sees the new value.
     */
    protected abstract void onChange();

    /**
     * Sizes each row's preview image and selection frame to the dial ratio. The fields are used
     * right after super returns, so they must already be bound by then.
     */
    public static class ViewHolder extends NpBaseRecycleTag {
        public ViewHolder(View itemView) {
            super(itemView);
            // A ratio of exactly 1 crops the preview to a circle. Any other ratio uses a rectangle
            // with dp_6 rounded corners.
            if (whScale == 1) {
                siv_ops_item_image.getOptions().setProcessor(CircleImageProcessor.getInstance());

            } else {
                RoundRectImageProcessor roundRectImageProcessor = new RoundRectImageProcessor(itemView.getResources().getDimension(R.dimen.dp_6));
                siv_ops_item_image.getOptions().setProcessor(roundRectImageProcessor);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) siv_ops_item_image.getLayoutParams();
            // The height is derived from the layout width by the ratio. For example, a width of
            // 120 with a whScale of 1.2 gives a height of 100, with the int cast truncating any
            // fraction.
            layoutParams.height = (int) (layoutParams.width / whScale);
            siv_ops_item_image.setLayoutParams(layoutParams);

            // The selection frame's params are LinearLayout params, unlike the image's
            // RelativeLayout params, and it gets the same width-to-height ratio.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rl_select_flag.getLayoutParams();
            layoutParams2.height = (int) (layoutParams2.width / whScale);
            rl_select_flag.setLayoutParams(layoutParams2);
        }

        @BindView(R.id.rl_select_flag)
        View rl_select_flag;
        @BindView(R.id.siv_ops_item_image)
        SketchImageView siv_ops_item_image;
        @BindView(R.id.ll_custom_preview)
        LinearLayout ll_custom_preview;
        @BindView(R.id.iv_dial_custom_time_top_content)
        ImageView iv_dial_custom_time_top_content;

        @BindView(R.id.iv_dial_custom_time)
        ImageView iv_dial_custom_time;

        @BindView(R.id.iv_dial_custom_time_bottom_content)
        ImageView iv_dial_custom_time_bottom_content;


        @BindView(R.id.tv_ops_item_name)
        TextView tv_ops_item_name;
    }

}
