/*
 * The last first-use screen collects the user's age on a ruler and stores it both as a birth year
 * and as an age in the user bean. On next it opens the main screen, returns RESULT_OK and
 * finishes. That result lets HeightWeightSetActivity and then GenderSetActivity finish in turn.
 */
package com.app.cy.common.firstUse;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.zkk.view.rulerview.RulerView;

import java.util.Date;
import java.util.Locale;

import pack.common.cy.utils.TimeUtils;

public class AgeSetActivity extends TitleActivity {
    @BindView(R.id.ruler_age)
    RulerView ruler_age;
    @BindView(R.id.tv_age)
    TextView tv_age;

    /**
     * Holds a birth year rather than an age, because the click handler stores this value.
     */
    int birthYear = 0;

    @Override
    protected void initView() {
        super.initView();
        titleBar.setVisibility(View.INVISIBLE);

        // Date.getYear counts years since 1900, so adding 1900 gives the calendar year.
        int currentYear = new Date().getYear() + 1900;
        birthYear = SpMap.getUserBirthYear();
        // A stored value of -1 means nothing was saved yet, so the screen defaults to an age of
        // 20.
        if (birthYear == -1) {
            birthYear = currentYear - 20;
        }
        int age = currentYear - birthYear;
        tv_age.setText(String.format(Locale.US, "%d", age));
        // Starts the ruler at the current age, bounded by 10 and 100 with a step of 1.
        ruler_age.setValue(age, 10, 100, 1);
        ruler_age.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                int age = (int) value;
                tv_age.setText(String.format(Locale.US, "%d", age));
                // Turns the age back into a birth year; for example, an age of 30 gives the
                // current year minus 30.
                birthYear = currentYear - age;
            }
        });
    }

    protected int loadLayout() {
        return R.layout.activity_first_age;
    }

    @OnClick(R.id.btn_age_next)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_age_next:
                SpMap.setUserBirthYear(birthYear);

                TimeUnitUserBean user = SharedPrefereceUnitUser.read();
                if (user == null) {
                    user = new TimeUnitUserBean();
                    user.setTime24(TimeUtils.isTime24());
                    user.setUnitCN(true);
                }
                // The age is recomputed from the birth year using the year at click time.
                user.setAge(new Date().getYear() + 1900 - birthYear);
                SharedPrefereceUnitUser.save(user);

                startActivity(MainActivity.class);
                // RESULT_OK is what HeightWeightSetActivity waits for to close itself.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
