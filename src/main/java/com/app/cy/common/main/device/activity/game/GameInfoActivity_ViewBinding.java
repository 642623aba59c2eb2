/*
 * Binds the game detail screen's image and description fields, and routes taps on the start label
 * to GameInfoActivity.click through a debouncing listener that filters out repeated taps arriving
 * in quick succession. On unbind it clears the fields and removes that listener, so the detached
 * view no longer holds the activity.
 */
package com.app.cy.common.main.device.activity.game;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import me.panpf.sketch.SketchImageView;

import pack.common.cy.R;

public class GameInfoActivity_ViewBinding extends TitleActivity_ViewBinding {
    private GameInfoActivity target;

    /**
     * The start label is kept in a field so that unbind can take its click listener off again.
     */
    private View tvGameStartView;

    public GameInfoActivity_ViewBinding(GameInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GameInfoActivity_ViewBinding(final GameInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        target.siv_image = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'siv_image'", SketchImageView.class);
        target.tvGameDetail = Utils.findRequiredViewAsType(source, R.id.tvGameDetail, "field 'tvGameDetail'", TextView.class);
        tvGameStartView = Utils.findRequiredView(source, R.id.tvGameStart, "method 'click'");
        // target is final so that the anonymous listener can call target.click directly.
        tvGameStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GameInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.siv_image = null;
        target.tvGameDetail = null;
        tvGameStartView.setOnClickListener(null);
        tvGameStartView = null;
        super.unbind();
    }
}
