// Stand-in for npBase's TitleBar (the npBase library is not served): a bar with a left button,
// a centred title and a right button (image and/or text) that calls the listeners set on it.
package npBase.BaseCommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final ImageView leftImage;
    private final TextView titleText;
    private final LinearLayout rightView;
    private final ImageView rightImage;
    private final TextView rightText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        leftImage = new ImageView(context);
        leftImage.setPadding(pad, 0, pad, 0);
        leftImage.setVisibility(GONE);
        addView(leftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new LinearLayout(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(pad, 0, pad, 0);
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        rightView.addView(rightImage);
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setVisibility(GONE);
        rightView.addView(rightText);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        setMinimumHeight(dp(48));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /** A negative id hides the left button's image. */
    public void setLeftImage(int resId) {
        if (resId < 0) {
            leftImage.setVisibility(GONE);
        } else {
            leftImage.setImageResource(resId);
            leftImage.setVisibility(VISIBLE);
        }
    }

    public void setLeftViewOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /** A negative id hides the right button's image. */
    public void setRightImage(int resId) {
        if (resId < 0) {
            rightImage.setVisibility(GONE);
        } else {
            rightImage.setImageResource(resId);
            rightImage.setVisibility(VISIBLE);
        }
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightText(int resId) {
        setRightText(getResources().getText(resId));
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightViewOnClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
