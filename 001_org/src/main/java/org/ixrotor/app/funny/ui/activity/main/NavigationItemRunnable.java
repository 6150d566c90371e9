/*
 * Runnable that MainActivity posts 250 ms after closing the drawer, to act on the chosen drawer
 * item. It opens favourites, settings or the more screen, opens the app market, shares the app
 * through MainActivity.shareApp, or shows the feedback choice dialog. Ids it does not match do
 * nothing.
 */
package org.ixrotor.app.funny.ui.activity.main;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.ui.activity.mine.FavoriteFunnyActivity;
import org.ixrotor.app.funny.ui.activity.mine.SettingActivity;
import org.ixrotor.app.funny.ui.activity.other.MoreActivity;
import org.ixrotor.app.funny.ui.view.popup.DialogHelper;

/**
 * 导航栏选择
 * 
 */
class NavigationItemRunnable implements Runnable {

    final MainActivity activity;

    final int itemId;

    NavigationItemRunnable(MainActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        int id = itemId;
        if (id == R.id.nav_favorite) {
            FavoriteFunnyActivity.launch(false);
        } else if (id == R.id.nav_settings) {
            SettingActivity.launch(false);
        } else if (id == R.id.nav_app_rating) {
            FunnyApplication.getInstance().openMarket();
        } else if (id == R.id.nav_share) {
            activity.shareApp();
        } else if (id == R.id.nav_advice) {
            // Tagged "feedback", with QQ at index 0 and email at index 1; MainActivity, passed as
            // the item listener, handles the choice in onClickItem.
            DialogHelper.showSimpleDialog(
                    new String[] { "在线QQ反馈", "邮件反馈" }, "取消", activity,
                    "feedback", -1);
        } else if (R.id.nav_more == id) {
            MoreActivity.launch(false);
        }
    }
}
