/*
 * Counts the steps of one workout from the phone's own sensors: the service picks a step-counter
 * sensor or falls back to a step detector, adds up only steps taken while not paused, stores the
 * running total as a string and notifies one registered screen after each sensor event. A screen
 * binds through StepBinder, registers its callback and toggles onPause and onContinue.
 */
package com.app.cy.common.genser.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import npLog.nopointer.core.NpLog;

/**
 * 运动计步服务：从手机的计步传感器 (没有时用步行检测传感器) 数本次运动的步数，
 * 写到 "relevant_data" 的 "steps" 并回调界面；暂停期间的步数不计
 */
public class StepService extends Service implements SensorEventListener {
    private final StepBinder stepBinder = new StepBinder();
    private SensorManager sensorManager;
    private SharedPreferences sharedPreferences;
    private UpdateUiCallBack updateUiCallBack;
    /**
     * -1 means no counter reading yet; the first reading only sets the baseline.
     */
    private float lastCounter = -1;
    private int steps = 0;
    private boolean isPaused = false;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("relevant_data", Context.MODE_PRIVATE);
        // Each time the service is created the stored total is reset, so a new workout starts at
        // 0.
        sharedPreferences.edit().putString("steps", "0").apply();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            NpLog.log("没有计步传感器");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stepBinder;
    }

    public void registerCallback(UpdateUiCallBack updateUiCallBack) {
        this.updateUiCallBack = updateUiCallBack;
    }

    public void onPause() {
        isPaused = true;
    }

    public void onContinue() {
        isPaused = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // E.g. readings 10000 then 10005 give 5 steps; a reading of 10020 while paused adds
        // nothing, and 10023 after resuming gives 8, since the baseline keeps moving during the
        // pause.
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // 计步传感器给的是开机以来的总步数，只累加两次读数之差
            float counter = event.values[0];
            if (lastCounter >= 0 && !isPaused) {
                steps += (int) (counter - lastCounter);
            }
            lastCounter = counter;
        } else if (!isPaused) {
            // A detector event stands for one step.
            steps++;
        }
        // apply() updates the in-memory preferences at once, so a callback reading "steps" right
        // after sees the new value.
        sharedPreferences.edit().putString("steps", steps + "").apply();
        if (updateUiCallBack != null) {
            updateUiCallBack.updateUi();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }
}
