/*
 * Shows a full-screen 3, 2, 1, GO! countdown, then opens the live sport screen. initView reads the
 * sport type and starts a one-thread scheduler that fires every second. Each tick hops to the UI
 * thread, which either shows and animates the next label or, after the last label, stops the
 * scheduler and hands off to the map activity. onDestroy stops the scheduler if the screen is left
 * early.
 */
package com.app.cy.common.main.sport.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.diff.MapFlag;
import com.app.cy.mtkwatch.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeCountDownActivity extends BaseActivity {
    private TextView valueTxtView;
    /**
     * There is one tick per entry, and the tick after the last entry starts the hand-off. Labels
     * show at 0, 1, 2 and 3 seconds, and the switch happens at about 4 seconds.
     */
    private String[] values = {"3", "2", "1", "GO!"};
    private ScheduledExecutorService scheduledThreadPool = null;
    private int sportType = 0;
    /**
     * Read and advanced only inside the UI-thread runnable, so the scheduler thread never touches
     * it.
     */
    private int timeIndex = 0;

    @Override
    public int loadLayout() {
        return R.layout.activity_time_count_down_layout;
    }

    @Override
    public void initView() {
        this.valueTxtView = findViewById(R.id.train_time_count_down_txtView);
        // Defaults to 0 when the caller passed no sportType, and is forwarded unchanged.
        this.sportType = getIntent().getIntExtra("sportType", 0);
        countDown();
    }

    private void countDown() {
        this.scheduledThreadPool = Executors.newScheduledThreadPool(1);
        this.scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                TimeCountDownActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       // Example: after GO! is shown timeIndex is 4, which equals values.length,
                       // so the fifth tick ends the countdown.
                       if (timeIndex >= values.length) {
                            scheduledThreadPool.shutdownNow();
                            valueTxtView.setVisibility(View.GONE);
                            Intent intent = new Intent(TimeCountDownActivity.this, SportingDataGaodeActivity.class);
                            // MapFlag.isUseGaodeo chooses between the Gaode and Google versions of
                            // the sport screen.
                            if(!MapFlag.isUseGaodeo)
                               intent = new Intent(TimeCountDownActivity.this, SportingDataGoogleActivity.class);

                            intent.putExtra("sportType",  sportType);
                            TimeCountDownActivity.this.startActivity(intent);
                            // Finishing removes the countdown from the back stack, so Back from
                            // the sport screen does not rerun it.
                            TimeCountDownActivity.this.finish();
                        } else {
                            valueTxtView.setText(values[timeIndex]);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                            alphaAnimation.setDuration(1000L);
                            // false lets each child animation keep its own interpolator.
                            AnimationSet animationSet = new AnimationSet(false);
                            animationSet.addAnimation(alphaAnimation);
                            // Pivot type 1 means relative to self, so the label grows from half
                            // size to ten times its size around its centre while fading in over
                            // one tick.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 10.0f, 0.5f, 10.0f, 1, 0.5f, 1, 0.5f);
                            scaleAnimation.setDuration(1000L);
                            animationSet.addAnimation(scaleAnimation);
                            valueTxtView.startAnimation(animationSet);
                            timeIndex++;
                        }
                    }
                });
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        // Shutting the scheduler down stops it posting further ticks once the activity is gone.
        ScheduledExecutorService executorService = this.scheduledThreadPool;
        if (executorService != null) {
            executorService.shutdownNow();
        }
        TextView textView = this.valueTxtView;
        if (textView != null) {
            textView.clearAnimation();
        }
        super.onDestroy();
    }
}
