/*
 * Robolectric tests of the app's first launch. One test accepts the privacy dialog and walks the
 * gender, height/weight and age screens, with kit.next chaining each screen to the next. It moves
 * the rulers with synthetic touch drags and then checks that MainActivity starts and that the
 * profile is saved in SpMap and SharedPrefereceUnitUser. The other test refuses the dialog and
 * checks that the launcher finishes, starts nothing and leaves the privacy flag unset.
 */
package com.app.cy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.idle;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.cy.common.firstUse.AgeSetActivity;
import com.app.cy.common.firstUse.GenderSetActivity;
import com.app.cy.common.firstUse.HeightWeightSetActivity;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.dialog.PrivacyDialog;
import com.app.cy.mtkwatch.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();

    /** Drags a ruler as a finger would, by the given number of steps. */
    private static void drag(View ruler, int steps) {
        // One ruler step is taken as 10 dp converted by the display density; for example, at
        // density 1.0 a 5-step drag moves 50 px.
        float gap = 10 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        // The up event lands steps * gap left of the down point at x = 500, so positive steps drag
        // left and negative steps drag right. Both events share one timestamp, so no time passes
        // between them.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - steps * gap, 10, 0));
    }

    @Test
    public void firstLaunchAgreesThenSetsTheProfileAndOpensTheMainScreen() {
        Activity launcher = kit.open(LauncherActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.confirm_btn_sure).performClick();
        assertTrue(SpMap.isReadPrivacy());

        // idle() runs before each kit.next so the effects of the click are settled before the next
        // screen is looked up.
        idle();
        Activity gender = kit.next(launcher, GenderSetActivity.class);
        gender.findViewById(R.id.gender_rb_woman).performClick();
        gender.findViewById(R.id.btn_gender_next).performClick();

        idle();
        Activity heightWeight = kit.next(gender, HeightWeightSetActivity.class);
        // The asserts below expect these drags to give a height of 175, a weight of 57 and an age
        // of 30.
        drag(heightWeight.findViewById(R.id.ruler_height), 5);
        drag(heightWeight.findViewById(R.id.ruler_weight), -3);
        heightWeight.findViewById(R.id.btn_height_weight_next).performClick();

        idle();
        Activity age = kit.next(heightWeight, AgeSetActivity.class);
        drag(age.findViewById(R.id.ruler_age), 10);
        age.findViewById(R.id.btn_age_next).performClick();

        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(age).getNextStartedActivity().getComponent().getClassName());
        assertTrue(age.isFinishing());
        // The woman button is expected to store gender 1.
        assertEquals(1, SpMap.getUserGender());
        assertEquals(175f, SpMap.getUserHeight(), 0f);
        assertEquals(57f, SpMap.getUserWeight(), 0f);
        // The birth year is checked against the current year minus 30, the same age that
        // SharedPrefereceUnitUser reads back.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, SpMap.getUserBirthYear());
        assertEquals(30, SharedPrefereceUnitUser.read().getAge());
        assertEquals(175, SharedPrefereceUnitUser.read().getHeight());
    }

    @Test
    public void refusingTheAgreementGoesNoFurther() {
        Activity launcher = kit.open(LauncherActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_cancel).performClick();
        idle();
        // Cancelling must end the flow at the launcher: no next intent is recorded and no consent
        // is saved.
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(SpMap.isReadPrivacy());
    }
}
