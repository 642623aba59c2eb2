/*
 * Shows the user's profile page: nickname, avatar, the step and calorie target, and three step
 * totals read from the step database for a date range ending today. initView fills every view once
 * from SpMap, SharedPrefereceTarget and updateCount. onObserver then repaints only the part that
 * its ObjType event names, after switching to the UI thread. Rows on the page open other screens
 * through click, and the target row only opens when isCanSendCommandTip allows it. The views are
 * injected by the binding class, so they are null before binding and after unbind.
 */
package com.app.cy.common.main.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.mine.activity.AboutActivity;
import com.app.cy.common.main.mine.activity.AndroidRunActivity;
import com.app.cy.common.main.mine.activity.FeedbackActivity;
import com.app.cy.common.main.mine.activity.PrivacySetActivity;
import com.app.cy.common.main.mine.activity.TargetActivity;
import com.app.cy.common.main.mine.activity.UserInfoActivity;
import com.app.cy.common.main.mine.activity.googlefit.GoogleFitActivity;
import com.app.cy.common.main.mine.activity.help.HelpCenterActivity;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.step.StepTotalBean;
import com.app.cy.mtkwatch.sp.bean.TargetBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import npBase.BaseCommon.util.common.DateTimeUtils;

import pack.common.cy.observer.ObjType;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_mine_target)
    TextView tv_mine_target;
    @BindView(R.id.tv_mine_nickname)
    TextView tv_mine_nickname;
    @BindView(R.id.sivHeader)
    SketchImageView sivHeader;
    /**
     * The three cells hold, in order, distance, step count and calorie, as written by updateCount.
     * The array order follows the id order in this annotation, so reordering the ids changes which
     * value lands in which cell.
     */
    @BindViews({R.id.tv_step_value_1, R.id.tv_step_value_2, R.id.tv_step_value_3})
    TextView[] tv_step_value;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        tv_mine_nickname.setText(SpMap.getUserNickName());
        TargetBean targetBean = SharedPrefereceTarget.read();
        // A missing saved target falls back to a fresh TargetBean, so the label shows that bean's
        // defaults instead of failing on null.
        if (targetBean == null) {
            targetBean = new TargetBean();
        }
        // The label is the step target, the localized step unit, a slash, then the calorie target
        // with a fixed Kcal suffix. The same string is built again in onObserver, so both places
        // must change together.
        tv_mine_target.setText(targetBean.getStep() + getResources().getString(pack.common.cy.R.string.unit_step) + "/" + targetBean.getCalorie() + "Kcal");

        // The circle processor is set before either display call, so both the default drawable and
        // a stored avatar are cropped round.
        sivHeader.getOptions().setProcessor(CircleImageProcessor.getInstance());
        // An empty or null avatar path falls back to the bundled default image.
        if (TextUtils.isEmpty(SpMap.getUserHeader())) {
            sivHeader.displayResourceImage(R.mipmap.ico_default_header);
        } else {
            sivHeader.displayImage(SpMap.getUserHeader());
        }
        updateCount();
    }

    @OnClick({R.id.rl_mine_target, R.id.rl_mine_info, R.id.rl_mine_privacy_set, R.id.rl_mine_google_fit, R.id.rl_mine_feedback, R.id.rl_mine_about, R.id.rl_mine_android_run, R.id.rl_mine_help_center})
    void click(View v) {
        // Only the ids listed in the annotation reach this switch, and each opens one screen.
        switch (v.getId()) {
            case R.id.rl_mine_target: //目标
                // When isCanSendCommandTip returns false, the target screen is not opened.
                if (!isCanSendCommandTip()) {//是否可以发送数据到手环
                    return;
                }
                startActivity(TargetActivity.class);
                break;
            case R.id.rl_mine_info: //我的信息
                startActivity(UserInfoActivity.class);
                break;
            case R.id.rl_mine_privacy_set: //隐私设置
                startActivity(PrivacySetActivity.class);
                break;
            case R.id.rl_mine_google_fit: //gogle fit
                startActivity(GoogleFitActivity.class);
                break;
            case R.id.rl_mine_feedback: //反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.rl_mine_help_center:
                startActivity(HelpCenterActivity.class);
                break;
            case R.id.rl_mine_android_run: //安卓后台设置
                startActivity(AndroidRunActivity.class);
                break;
            case R.id.rl_mine_about: //关于
                startActivity(AboutActivity.class);
                break;
        }
    }

    @Override
    public void onObserver(final ObjType objType, Object object) {
        super.onObserver(objType, object);

        // Events can arrive while the fragment is detached or after unbind has cleared the views.
        // A null tv_mine_target is taken as the sign that the views are not bound.
        if (getActivity() == null || tv_mine_target == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        // View updates are posted to the UI thread. The views may be unbound by the time the
        // Runnable runs, which is why tv_mine_target is checked a second time inside it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_mine_target == null) {
                    return;
                }
                switch (objType) {
                    // The step cells are recomputed from the database rather than from the event
                    // payload; object is not read in any case here.
                    case REFRESH_STEP:
                        updateCount();
                        break;
                    case REFRESH_USER_INFO:
                        tv_mine_nickname.setText(SpMap.getUserNickName());
                        if (TextUtils.isEmpty(SpMap.getUserHeader())) {
                            sivHeader.displayResourceImage(R.mipmap.ico_default_header);
                        } else {
                            sivHeader.displayImage(SpMap.getUserHeader());
                        }
                        break;

                    // All three target events share one branch that rereads the whole TargetBean,
                    // so a change to either the step or the calorie target repaints both numbers.
                    case REFRESH_TARGET:
                    case REFRESH_TARGET_STEP:
                    case REFRESH_TARGET_CALORIE:
                        TargetBean targetBean = SharedPrefereceTarget.read();
                        if (targetBean == null) {
                            targetBean = new TargetBean();
                        }
                        tv_mine_target.setText(targetBean.getStep() + getResources().getString(pack.common.cy.R.string.unit_step) + "/" + targetBean.getCalorie() + "Kcal");
                        break;
                }
            }
        });
    }

    /**
     * Queries the step totals for the date range and writes three formatted strings. The query
     * runs on whichever thread calls this method; both callers shown here are on the UI thread.
     */
    private void updateCount() {
        String uid = UserUtil.getUid();
        // Locale.US keeps the yyyy-MM-dd strings in ASCII digits whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The start date is DateTimeUtils.getTheDayAfterDate with an offset of -30 from now, and
        // the end date is today.
        String startDate = simpleDateFormat.format(DateTimeUtils.getTheDayAfterDate(new Date(), -30));
        String endDate = simpleDateFormat.format(new Date());

        StepTotalBean stepTotal = StepServiceImpl.getInstance().stepAvgBean(uid, startDate, endDate);
        // With no result for the range, all three cells show 0.
        if (stepTotal == null) {
            tv_step_value[0].setText("0");
            tv_step_value[1].setText("0");
            tv_step_value[2].setText("0");
        } else {
            // Distance is divided by 1000 and shown with two decimals, so 3456 becomes 3.456 and
            // prints as 3.46.
            tv_step_value[0].setText(String.format(Locale.US, "%.2f", (Float.valueOf(stepTotal.getTotalDistance()) / 1000)));
            tv_step_value[1].setText(stepTotal.getTotalStep() + "");
            // Calorie gets the same divide-by-1000 treatment, so 125000 prints as 125.00.
            tv_step_value[2].setText(String.format(Locale.US, "%.2f", (Float.valueOf(stepTotal.getTotalCalorie()) / 1000)));
            // When isDlhCN is false, the distance cell is overwritten with the km value passed
            // through km2MileValue, still to two decimals. The step and calorie cells are
            // unchanged.
            if (!UnitChangeHelper.isDlhCN())
                tv_step_value[0].setText(String.format(Locale.US, "%.2f", UnitChangeHelper.km2MileValue(Float.valueOf(stepTotal.getTotalDistance()) / 1000)));
        }
    }
}
