package com.king.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for zxing-lite's ViewfinderView: a plain view over the preview.
 */
public class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
