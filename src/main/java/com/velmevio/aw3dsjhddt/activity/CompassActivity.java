/*
 * Shows a two-page swiper, with the compass first and GradienterFragment second, plus a menu
 * highlight and a lock button that follow the selected page. The lock button toggles a flag that
 * drives both the title text colour and the compass fragment's view, so the compass fragment
 * instance is kept in a field. A banner ad is requested on each resume.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velmevio.aw3dsjhddt.adapter.MenuAdapter;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityCompassBinding;
import com.velmevio.aw3dsjhddt.fragment.CompassFragment;
import com.velmevio.aw3dsjhddt.fragment.GradienterFragment;
import com.yndu.net.R;

import java.util.ArrayList;
import java.util.List;

public class CompassActivity extends BaseActivity<ActivityCompassBinding> {
    /**
     * Page order matters: index 0 is the compass and index 1 the gradienter, which
     * setCheckedMenuIcon relies on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CompassFragment compassFragment;
    /**
     * Starts false, so the first tap locks.
     */
    private boolean isLock;
    private TextView tvRight;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_compass;

    }

    @Override
    protected void initView() {
        setTitleRight("锁定");
        // Looked up after setTitleRight so the title's right text view is already set up;
        // compassLock recolours it.
        tvRight = findViewById(R.id.tv_title_right);
        viewBinding.lockButton.setOnClickListener(v -> compassLock());

        compassFragment = new CompassFragment();
        fragments.add(compassFragment);
        fragments.add(new GradienterFragment());
        viewBinding.viewPager.setAdapter(new MenuAdapter(getSupportFragmentManager(), fragments));
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes are handled; the scroll callbacks are left empty.
                setCheckedMenuIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Flips the lock and shows it in the title text: orange when locked, white when unlocked. The
     * fragment's binding must already be inflated when the button is tapped.
     */
    private void compassLock() {
        isLock = !isLock;
        tvRight.setTextColor(getResources().getColor(isLock ? R.color.orange : R.color.white));
        compassFragment.viewBinding.compassView.setLock(isLock);
    }

    private void setCheckedMenuIcon(int position) {
        // Any position other than 0 is treated as the gradienter page, where the lock button is
        // hidden because locking applies only to the compass view.
        if (position == 0) {
            viewBinding.compassMenu.setBackgroundResource(R.drawable.blue_s);
            viewBinding.gradienterMenu.setBackgroundResource(R.drawable.blue_b);
            viewBinding.lockButton.setVisibility(View.VISIBLE);
        } else {
            viewBinding.gradienterMenu.setBackgroundResource(R.drawable.blue_s);
            viewBinding.compassMenu.setBackgroundResource(R.drawable.blue_b);
            viewBinding.lockButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen returns to
        // the front.
        adControl.showBanner(viewBinding.adContainer,this);
    }


}
