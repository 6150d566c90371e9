package org.ixrotor.app.funny.ui.activity.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.ixrotor.app.funny.base.fragment.BaseFragment;

/**
 * 主界面页面状态变化
 *
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    /**
     * A tab loads its data only when it is selected. A null page, or one that is not a
     * BaseFragment, is skipped.
     */
    @Override
    public void onPageSelected(int arg0) {
        Fragment fragment = activity.pagerAdapter.getPage(arg0);
        if (fragment != null && fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.lazyLoad();
        }
    }
}
