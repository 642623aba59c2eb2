/*
 * Debug screen that inflates activity_debug, shows "Debug" in the sub-title bar and receives taps
 * on btn_debug_db_data through click.
 */
package com.app.cy.common.debug;

import android.view.View;

import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.mtkwatch.R;

/** app内部模拟数据 */
public class DebugActivity extends TitleSubActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initView() {
        super.initView();

        subTitleBar.setText("Debug");
    }

    @OnClick({R.id.btn_debug_db_data})
    void click(View view){
        view.getId();
    }
}
