/*
 * Page-change listener that MainActivity adds to its pager. On each selection it fetches the
 * fragment at that position from the activity's pagerAdapter and calls lazyLoad when it is a
 * BaseFragment, while scroll callbacks do nothing.
 */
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
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        Fragment fragment = activity.pagerAdapter.getPage(position);
        // Any fragment that is not a BaseFragment, null included, is skipped.
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.lazyLoad();
        }
    }
}
