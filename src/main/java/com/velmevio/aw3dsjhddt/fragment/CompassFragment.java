/*
 * Turns heading updates from OrientationSensor into a turning dial and two texts: whole degrees
 * and one of eight compass points. The listener is set in initView, and the sensor is started in
 * onResume and stopped in onPause, so updates arrive only while the fragment is resumed. Each
 * update writes the heading into the dial first, then shows the value the dial reports.
 */
package com.velmevio.aw3dsjhddt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.databinding.FragmentCompassBinding;

import java.util.Locale;

import sensor.OrientationSensor;

/**
 * 指南针：the dial follows the heading from OrientationSensor; the degrees and the direction follow
 * the dial, so a locked dial also holds its reading.
 */
public class CompassFragment extends BaseFragment<FragmentCompassBinding> {
    /**
     * Eight 45° sectors clockwise from north, so index 0 is north, 2 east, 4 south and 6 west.
     */
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private OrientationSensor orientationSensor;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_compass;
    }

    @Override
    protected void initView() {
        // Created in initView; onResume and onPause call it without a null check, so they rely on
        // this having run first.
        orientationSensor = new OrientationSensor(requireContext());
        orientationSensor.setOnOrientationListener(degree -> {
            viewBinding.compassView.setDegree(degree);
            showDegree(viewBinding.compassView.getDegree());
        });
        // Fills both texts from the dial's current value before the first sensor update arrives.
        showDegree(viewBinding.compassView.getDegree());
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stop in onPause, so the sensor delivers updates only while this fragment is
        // resumed.
        orientationSensor.start();
    }

    @Override
    public void onPause() {
        orientationSensor.stop();
        super.onPause();
    }

    private void showDegree(float degree) {
        // Rounds first, then wraps, so 359.6° rounds to 360 and shows as 0°, while 45.4° shows as
        // 45°.
        int rounded = Math.round(degree) % 360;
        viewBinding.degreeText.setText(String.format(Locale.ROOT, "%d°", rounded));
        // Adding 22.5 centres each sector on its direction: 350° gives 372.5 / 45 = 8.28,
        // truncated to 8, and 8 % 8 = 0 is north; 100° gives 2.72, so index 2, east.
        viewBinding.directionText.setText(DIRECTIONS[(int) ((degree + 22.5f) / 45f) % 8]);
    }
}
