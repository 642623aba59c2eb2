/*
 * The middle first-use screen collects height and weight on two rulers, shows them as whole cm and
 * kg, and on next saves them to SpMap and to the user bean. It then opens AgeSetActivity for a
 * result. When RESULT_OK comes back, it passes RESULT_OK on to GenderSetActivity and finishes.
 */
package com.app.cy.common.firstUse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.zkk.view.rulerview.RulerView;

import java.util.Locale;

import pack.common.cy.utils.TimeUtils;

public class HeightWeightSetActivity extends TitleActivity {
    @BindView(R.id.ruler_height)
    RulerView ruler_height;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.ruler_weight)
    RulerView ruler_weight;
    @BindView(R.id.tv_weight)
    TextView tv_weight;

    /**
     * These initial values are overwritten in initView by the stored values, or by the same
     * defaults when nothing is stored.
     */
    private float height = 170, weight = 60;
    @Override
    protected void initView() {
        super.initView();
        titleBar.setVisibility(View.INVISIBLE);

        height = SpMap.getUserHeight();
        // -1 marks an unset value; only that exact value falls back to 170.
        if (height == -1) {
            height = 170;
        }
        // The cast truncates, so 172.6 is shown as 172cm.
        tv_height.setText(String.format(Locale.US, "%dcm", (int) height));

        weight = SpMap.getUserWeight();
        if (weight == -1) {
            weight = 60;
        }
        tv_weight.setText(String.format(Locale.US, "%dkg", (int) weight));

        // Height is bounded by 100 to 240 and weight by 40 to 200, each with a step of 1.
        ruler_height.setValue(height, 100, 240, 1);
        ruler_weight.setValue(weight, 40, 200, 1);

        ruler_height.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Stores the raw ruler float; only the label is truncated.
                height = value;
                tv_height.setText(String.format(Locale.US, "%dcm", (int) height));
            }
        });
        ruler_weight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                weight = value;
                tv_weight.setText(String.format(Locale.US, "%dkg", (int) weight));
            }
        });
    }

    protected int loadLayout() {
        return R.layout.activity_first_height_weight;
    }

    @OnClick(R.id.btn_height_weight_next)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_height_weight_next:
                // SpMap keeps the float, while the bean below gets the truncated int; for example,
                // 72.9 kg is saved as 72.9 and as 72.
                SpMap.setUserHeight(height);
                SpMap.setUserWeight(weight);

                TimeUnitUserBean user = SharedPrefereceUnitUser.read();
                // A missing bean is created with the system 24-hour setting and unitCN set to
                // true.
                if (user == null) {
                    user = new TimeUnitUserBean();
                    user.setTime24(TimeUtils.isTime24());
                    user.setUnitCN(true);
                }
                user.setHeight((int) height);
                user.setWeight((int) weight);
                SharedPrefereceUnitUser.save(user);

                // Uses request code 100; onActivityResult ignores the code and checks only the
                // result.
                startActivityForResult(AgeSetActivity.class, 100);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes RESULT_OK up to GenderSetActivity so the whole first-use chain closes after the
        // age step.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
