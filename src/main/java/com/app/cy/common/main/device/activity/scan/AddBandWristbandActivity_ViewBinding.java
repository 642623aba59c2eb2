/*
 * Binds the scan screen's views into fields of AddBandWristbandActivity after the base title
 * binding has run, and clears them again on unbind. One constructor uses the window's decor view
 * as the lookup root, and the other takes an explicit root. Each lookup throws if the id is absent
 * or the view has the wrong type.
 */
package com.app.cy.common.main.device.activity.scan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import pack.common.cy.R;

public class AddBandWristbandActivity_ViewBinding extends TitleActivity_ViewBinding {
    private AddBandWristbandActivity target;

    public AddBandWristbandActivity_ViewBinding(AddBandWristbandActivity target) {
        // The decor view is used as the root, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddBandWristbandActivity_ViewBinding(AddBandWristbandActivity target, View source) {
        // The base binding fills the title views first, and then this class adds its own.
        super(target, source);

        this.target = target;

        target.iv_scan_view = Utils.findRequiredViewAsType(source, R.id.iv_scan_view, "field 'iv_scan_view'", ImageView.class);
        target.ll_scan_anim = Utils.findRequiredView(source, R.id.ll_scan_anim, "field 'll_scan_anim'");
        target.ll_device_list = Utils.findRequiredView(source, R.id.ll_device_list, "field 'll_device_list'");
        target.rv_device_list = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rv_device_list'", RecyclerView.class);
        target.btn_add_device = Utils.findRequiredViewAsType(source, R.id.btn_add_device, "field 'btn_add_device'", Button.class);
    }

    @Override
    public void unbind() {
        AddBandWristbandActivity target = this.target;
        // The target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_scan_view = null;
        target.ll_scan_anim = null;
        target.ll_device_list = null;
        target.rv_device_list = null;
        target.btn_add_device = null;

        // The base fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
