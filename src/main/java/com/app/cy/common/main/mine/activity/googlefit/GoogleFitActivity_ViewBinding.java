/*
 * Connects GoogleFitActivity's annotated fields to their views, sends btnOps clicks to click, and
 * undoes both in unbind. The constructor fills llApp and btnOps from the source view and keeps
 * btnOpsView so that unbind can remove the listener. The superclass binding handles the inherited
 * title views.
 */
package com.app.cy.common.main.mine.activity.googlefit;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class GoogleFitActivity_ViewBinding extends TitleSubActivity_ViewBinding {

    private GoogleFitActivity target;

    private View btnOpsView;

    public GoogleFitActivity_ViewBinding(GoogleFitActivity activity) {
        // Searches from the window's decor view, so the whole activity layout is covered.
        this(activity, activity.getWindow().getDecorView());
    }

    public GoogleFitActivity_ViewBinding(GoogleFitActivity target, View source) {
        super(target, source);

        this.target = target;

        target.llApp = Utils.findRequiredView(source, R.id.llApp, "field 'llApp'");
        View view;
        // findRequiredView throws when the id is missing, so the layout must contain both llApp
        // and btnOps.
        view = Utils.findRequiredView(source, R.id.btnOps, "field 'btnOps' and method 'click'");
        target.btnOps = Utils.castView(view, R.id.btnOps, "field 'btnOps'", Button.class);
        btnOpsView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not run click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GoogleFitActivity target = this.target;
        // unbind nulls target on its first call, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llApp = null;
        target.btnOps = null;

        btnOpsView.setOnClickListener(null);
        btnOpsView = null;

        super.unbind();
    }
}
