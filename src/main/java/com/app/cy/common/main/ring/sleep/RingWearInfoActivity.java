/*
 * Lets the user pick which hand the ring is worn on and saves that choice when the next button is
 * pressed. The stored value is 0 for the left hand and 1 for the right.
 */
package com.app.cy.common.main.ring.sleep;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

public class RingWearInfoActivity extends TitleActivity {

    @BindView(R.id.hand_rp)
    RadioGroup hand_rp;

    @Override
    protected int loadLayout() {
        return R.layout.activity_ring_wear_info;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.tks_use);

        // Any stored value other than 0 preselects the right hand, so a default or unknown value
        // shows as right.
        if(SpMap.getUserUseHand() == 0) {
            hand_rp.check(R.id.hand_rb_left);
        } else {
            hand_rp.check(R.id.hand_rb_right);
        }
    }

    @OnClick({R.id.btn_next})
    void click(View view) {
        if (view.getId() == R.id.btn_next) {
            // If no button were checked, getCheckedRadioButtonId returns -1 and the right hand (1)
            // is saved.
            if(hand_rp.getCheckedRadioButtonId() == R.id.hand_rb_left) {
                SpMap.setUserUseHand(0);
            } else {
                SpMap.setUserUseHand(1);
            }
            finish();
        }
    }
}
