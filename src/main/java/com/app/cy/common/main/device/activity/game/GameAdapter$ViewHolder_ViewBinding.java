/*
 * Attaches a game row holder's image view and start label from its item view, and nulls both
 * fields on unbind. Calling unbind twice throws.
 */
package com.app.cy.common.main.device.activity.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.panpf.sketch.SketchImageView;

import pack.common.cy.R;

public class GameAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GameAdapter.ViewHolder target;

    public GameAdapter$ViewHolder_ViewBinding(GameAdapter.ViewHolder target, View source) {
        this.target = target;
        // These ids come from pack.common.cy.R rather than the app module's R, so the row layout
        // must define them under that package.
        target.siv_image = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'siv_image'", SketchImageView.class);
        target.tvGameStart = Utils.findRequiredViewAsType(source, R.id.tvGameStart, "field 'tvGameStart'", TextView.class);
    }

    @Override
    public void unbind() {
        GameAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.siv_image = null;
        target.tvGameStart = null;
    }
}
