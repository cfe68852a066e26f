/*
 * Turns accelerometer readings into two tilt angles, shown both on a level view and as text. The
 * sensor manager is fetched in initView, and the listener is registered in onResume and removed in
 * onPause, so readings arrive only while the fragment is resumed. Each reading is converted to
 * degrees in onSensorChanged and handed to showTilt, which writes the same pair to the view and
 * the text.
 */
package com.velmevio.aw3dsjhddt.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.databinding.FragmentGradienterBinding;

import java.util.Locale;

/**
 * 水平仪：the tilt about the phone's two axes, from the accelerometer's gravity reading.
 */
public class GradienterFragment extends BaseFragment<FragmentGradienterBinding> implements SensorEventListener {

    private SensorManager sensorManager;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_gradienter;
    }

    @Override
    protected void initView() {
        // Fetched once in initView; onResume and onPause use it without a null check.
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        // Shows a level 0° / 0° before any reading arrives, and that reading stays on devices
        // without an accelerometer.
        showTilt(0f, 0f);
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // getDefaultSensor returns null on devices without an accelerometer; no listener is
        // registered then, and onPause's unregister is harmless.
        if (accelerometer != null) {
            // SENSOR_DELAY_UI asks for a rate suited to updating the screen rather than the
            // fastest one the hardware offers.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        // Removes this listener from every sensor it was registered for, so no readings arrive
        // while paused.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Values are acceleration in m/s² along the device axes; at rest the reading is gravity
        // alone.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Angle of each axis out of the horizontal plane: positive where that edge is raised.
        float angleX = (float) Math.toDegrees(Math.atan2(x, Math.hypot(y, z)));
        // The denominator is never negative, so each angle stays within −90°..90°. Flat on a
        // table, x = y = 0 and z = 9.81, so both angles are 0; with x = 4.9, y = 0 and z = 8.5,
        // angleX = atan2(4.9, 8.5) ≈ 30°.
        float angleY = (float) Math.toDegrees(Math.atan2(y, Math.hypot(x, z)));
        showTilt(angleX, angleY);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void showTilt(float angleX, float angleY) {
        viewBinding.gradienterView.setTilt(angleX, angleY);
        // Locale.ROOT keeps a dot as the decimal separator whatever the device language, giving
        // text like "X: 30.0°  Y: -2.5°".
        viewBinding.tiltText.setText(String.format(Locale.ROOT, "X: %.1f°  Y: %.1f°", angleX, angleY));
    }
}
