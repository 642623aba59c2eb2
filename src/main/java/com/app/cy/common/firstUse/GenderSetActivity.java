/*
 * The first first-use screen records the user's gender from a radio group. On next it saves the
 * gender to SpMap and to the stored user bean, then opens HeightWeightSetActivity for a result.
 * When a RESULT_OK comes back from that chain, this screen also returns RESULT_OK and finishes.
 */
package com.app.cy.common.firstUse;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;

import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_data.enums.wristband.WristbandSex;

public class GenderSetActivity extends TitleSubActivity {
    @BindView(R.id.gender_rp)
    RadioGroup gender_rp;

    /**
     * 0 means man and 1 means woman; it stays 0 if the user never changes the radio selection.
     */
    private int gender = 0;

    @Override
    protected void initView() {
        super.initView();
        // Hides the title bar, the sub state view and the sub title line, keeping only the sub
        // title text.
        titleBar.setVisibility(View.INVISIBLE);
        subTitleBar.setText(pack.common.cy.R.string.tks_use);
        sv_sub_state.setVisibility(View.INVISIBLE);
        sub_titleLine.setVisibility(View.INVISIBLE);

        gender_rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the previous gender value unchanged.
                switch (checkedId) {
                    case R.id.gender_rb_man:
                        gender = 0;
                        break;
                    case R.id.gender_rb_woman:
                        gender = 1;
                        break;
                }
            }
        });
    }

    protected int loadLayout() {
        return R.layout.activity_first_gender;
    }

    @OnClick(R.id.btn_gender_next)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_gender_next:
                SpMap.setUserGender(gender);

                TimeUnitUserBean user = SharedPrefereceUnitUser.read();
                // A missing bean is created with the system 24-hour setting and unitCN set to true
                // before the sex is filled in.
                if (user == null) {
                    user = new TimeUnitUserBean();
                    user.setTime24(TimeUtils.isTime24());
                    user.setUnitCN(true);
                }
                // Maps the stored int to WristbandSex; any value other than 0 becomes WOMAN.
                user.setSex(gender == 0 ? WristbandSex.MAN : WristbandSex.WOMAN);
                SharedPrefereceUnitUser.save(user);

                // Request code 100 is not checked in onActivityResult; only the result code
                // matters.
                startActivityForResult(HeightWeightSetActivity.class, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing only on RESULT_OK lets a back press from the next screen return here without
        // closing this one.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
