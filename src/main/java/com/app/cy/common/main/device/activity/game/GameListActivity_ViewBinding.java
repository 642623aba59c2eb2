/*
 * Binds GameListActivity's grid RecyclerView after the parent title bindings are set, and releases
 * it before the parent on unbind.
 */
package com.app.cy.common.main.device.activity.game;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import pack.common.cy.R;

public class GameListActivity_ViewBinding extends TitleActivity_ViewBinding {
    private GameListActivity target;

    public GameListActivity_ViewBinding(GameListActivity target) {
        // The one-argument form searches the window's decor view, so it works only once the
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public GameListActivity_ViewBinding(GameListActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The field is nulled before super.unbind, reversing the order used in the constructor.
        target.recyclerView = null;
        super.unbind();
    }
}
