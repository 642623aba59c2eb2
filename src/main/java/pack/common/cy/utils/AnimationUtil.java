/*
 * Builds slide animations and plays attention effects on a view. The two factory methods return
 * TranslateAnimation objects that the caller must attach and start. The play methods run YoYo
 * effects right away, and shake and wave both go through playAnim.
 */
package pack.common.cy.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationUtil {
    /**
     * 从控件所在位置移动到控件的底部
     */
    public static TranslateAnimation moveToViewBottom() {
        // Every coordinate is relative to the view's own size: x stays at 0, and y goes from 0 to
        // 1.0, so the view slides down by its full height over 500 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从控件的底部移动到控件所在位置
     */
    public static TranslateAnimation moveToViewLocation() {
        // The reverse of moveToViewBottom: y starts one view height below and returns to 0 over
        // 500 ms.
        TranslateAnimation showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAction.setDuration(500);
        return showAction;
    }

    public static void playShake(View mView){

        // Shake effect with playAnim's 800 ms duration and a single run.
        AnimationUtil.playAnim(mView, Techniques.Shake);
    }
    public static void playUpDown(View mView){

        // Uses the Wave technique, not a separate up-down effect.
        AnimationUtil.playAnim(mView, Techniques.Wave);
    }

    /**
     * 一圈一圈的转
     * @param mView
     */
    public static void playRotateIn(View mView){

        // Shorter than playAnim, at 400 ms, and run once with accelerate-decelerate easing.
        YoYo.with(Techniques.RotateIn)
                .duration(400)
                .repeat(0)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(mView);
    }

    public static void playAnim( View mView, Techniques techniques){

        // Shared settings for each effect passed in: 800 ms, no repeats, accelerate-decelerate
        // easing.
        YoYo.with(techniques)
                .duration(800)
                .repeat(0)
                .pivot(Float.MAX_VALUE,Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(mView);
    }
}
