/*
 * Hosts the main screen: a drawer, a toolbar, a tabbed pager of feed fragments, a floating button
 * and a full-window image preview. initViews resolves the views, attaches the preview to the
 * window's decor view and then calls setupViews, which builds the tabs. MainPageChangeListener
 * reads pagerAdapter to lazy-load whichever page is selected. Drawer items are acted on by
 * NavigationItemRunnable after a short delay, and its feedback dialog comes back through
 * onClickItem with the tag "feedback". handleTask reacts to "action_message" tasks by adding pager
 * views, opening the preview or checking for upgrades, and back presses close the preview, then
 * the drawer, then ask before exiting.
 */
package org.ixrotor.app.funny.ui.activity.main;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.ActivityStack;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.bugly.beta.Beta;

import app.theme.resources.attr.ThemeAttr;
import app.util.log.ErrorLogger;

import java.util.Map;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.OnlineConfig;
import org.ixrotor.app.funny.domain.others.ShareContent;
import org.ixrotor.app.funny.domain.others.ShareHelper;
import org.ixrotor.app.funny.feed.list.FunnyType1List;
import org.ixrotor.app.funny.feed.list.FunnyType2List;
import org.ixrotor.app.funny.feed.list.FunnyType3List;
import org.ixrotor.app.funny.feed.list.FunnyType5List;
import org.ixrotor.app.funny.feed.list.FunnyType6List;
import org.ixrotor.app.funny.feed.list.FunnyType7List;
import org.ixrotor.app.funny.feed.list.FunnyListFragment;
import org.ixrotor.app.funny.support.ToastUtil;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;
import org.ixrotor.app.funny.ui.activity.mine.LoginActivity;
import org.ixrotor.app.funny.ui.activity.mine.RegisterActivity;
import org.ixrotor.app.funny.ui.view.ExtendViewPager;
import org.ixrotor.app.funny.ui.view.SmoothImageView;
import org.ixrotor.app.funny.ui.view.popup.DialogHelper;
import org.ixrotor.app.funny.ui.view.gif.CachedGifDrawable;

/**
 * 主页框架
 * 
 * 
 */
public class MainActivity extends FunnyBaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, DialogHelper.OnClickItemListener {

    /**
     * Package-private so MainPageChangeListener can look up the fragment at a selected position;
     * it stays null until setupViews runs.
     */
    com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter pagerAdapter;

    private FloatingActionButton floatingButton;

    private DrawerLayout drawerLayout;

    private ExtendViewPager viewPager;

    /**
     * Overlay created in initViews and read by onBackPressed and handleTask, so initViews must
     * have run before either is used.
     */
    private SmoothImageView previewImage;

    /**
     * Starts this activity through the shared ActivityStack and passes finish on unchanged;
     * MainLaunchRunnable passes true when leaving the splash.
     */
    public static void launch(boolean finish) {
        ActivityStack.getInstance().startActivity(MainActivity.class, finish);
    }

    @SuppressWarnings("deprecation")
    private void setupViews() {
        // Before Lollipop the drawer is made to fit system windows and to draw under its padding;
        // newer versions keep the layout's own settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawerLayout.setFitsSystemWindows(true);
            drawerLayout.setClipToPadding(false);
        }

        floatingButton.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState then sets
        // the icon to match the drawer's current open or closed state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // Only the first tab gets arguments, a boolean "init" set to true; the other pages get
        // none, and MainPageChangeListener calls lazyLoad on whichever page is selected.
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putBoolean("init", true);
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems pages = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems(this);
        pages.add(com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.of("搞笑段子",
                FunnyType1List.class, fragmentBundle));

        // The two image tabs exist only when the online config allows them, so positions shift:
        // with them there are six tabs and the riddle tab sits at index 3, without them four tabs
        // with the riddle tab at index 1.
        if (OnlineConfig.isMmShown()) {
            pages.add(com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.of("搞笑图片",
                    FunnyType2List.class));
            pages.add(com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.of("高清美女",
                    FunnyType3List.class));
        }

        pages.add(com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.of("脑筋急转弯",
                FunnyType6List.class));
        pages.add(com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.of("时尚物语",
                FunnyType5List.class));
        pages.add(com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.of("节日短信",
                FunnyType7List.class));

        pagerAdapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // Keeps up to three pages on each side of the current one alive, so with four tabs every
        // page stays created, while with six the last two are dropped while page 0 is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * 分享应用
     */
    final void shareApp() {
        // The share text names the app and adds the download link only when the online config
        // returns a non-empty URL.
        String appName = FunnyApplication.getInstance().getString(R.string.app_name);
        String url = OnlineConfig.getLastVersionDownloadUrl();
        
        StringBuilder builder = new StringBuilder();
        builder.append("生活难免有失有得，不高兴了就来");
        builder.append("『").append(appName).append("』");
        builder.append("，我们的搞笑是很严肃认真的！！！");
        if (!TextUtils.isEmpty(url)) {
            builder.append("下载链接：").append(url);
        }

        ShareContent shareContent = new ShareContent();
        shareContent.type = ShareContent.ShareType.TEXT;
        shareContent.title = appName;
        shareContent.text = builder.toString();
        shareContent.imageSource = ShareContent.ShareImageSource.LOCAL_URL;
        // Shares from the activity on top of ActivityStack rather than from this instance.
        ShareHelper.share(ActivityStack.getInstance().getTopActivity(), shareContent);
    }

    /**
     * 退出
     */
    private void showExitDialog() {
        // Tagged "exit"; onMultiItemClick finishes the activity only for button 0, the OK label,
        // and does nothing more for the other button.
        showListDialog(
                getString(R.string.button_msg_prompt), 
                "您确定要退出应用吗？", 
                new String[] { getString(R.string.button_msg_ok),
                        getString(R.string.button_msg_no) }, "exit");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        floatingButton = resolveView(floatingButton, R.id.fab);
        drawerLayout = resolveView(drawerLayout, R.id.drawer_layout);
        viewPager = resolveView(viewPager, R.id.viewpager);

        // Built with the application context and attached to the decor view so the preview can
        // cover the whole window, toolbar included; its mask colour follows the theme through
        // skinFactory.
        previewImage = new SmoothImageView(getApplicationContext());
        previewImage.attachTo((ViewGroup) getWindow().getDecorView());
        skinFactory.applyThemeAttr(getApplicationContext(),
                previewImage, new ThemeAttr("siv_mask_color", R.color.background_dark));

        // Must run after the three views above are resolved, because setupViews uses all of them.
        setupViews();

        // Logs two events keyed "action_message", with types 303 and 304 and long values 5000 and
        // 10000; handleTask answers type 303 under that key with an upgrade check.
        logEventLong("action_message", 303, 5000L);
        logEventLong("action_message", 304, 10000L);
    }

    @Override
    public void onMultiItemClick(CustomDialog dialog, Object tag,
            Map<String, Object> datas, int which) {
        super.onMultiItemClick(dialog, tag, datas, which);
        // Only the exit dialog's first button ends the activity; the base call above still sees
        // every tag.
        if ("exit".equals(tag) && which == 0) {
            finish();
        }
    }

    @Override
    public boolean handleTask(Task task) {
        // Type 301 inserts the task's View extra into the pager at the task's index; an extra that
        // is not a View is ignored.
        if ("action_message".equals(task.getKey())) {
            if (301 == task.getType()) {
                View view = task.extra instanceof View ? (View) task.extra
                        : null;
                if (view != null) {
                    viewPager.addPageView(task.getIndex(), view);
                }
            } else if (302 == task.getType()) {
                Object extra = task.extra;
                // Type 302 expects an Object[] of six items: the target activity's class name, the
                // Drawable to preview, and four Integers for the origin rectangle. A task aimed at
                // another activity returns false here and skips the base handler.
                if (extra instanceof Object[] && this.previewImage != null) {
                    Object[] objs = (Object[]) extra;
                    if (!MainActivity.class.getName().equals(objs[0].toString())) {
                        return false;
                    }
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int top = frame.top;
                    Drawable d = (Drawable) objs[1];
                    // The preview gets its own drawable so the source view keeps its instance:
                    // gifs through CachedGifDrawable.copy, others through a new drawable from
                    // their constant state, and the same instance only when there is no constant
                    // state.
                    if (d instanceof CachedGifDrawable) {
                        previewImage.setImageDrawable(((CachedGifDrawable) d).copy());
                    } else {
                        Drawable.ConstantState constantState = d.getConstantState();
                        if (constantState != null) {
                            previewImage.setImageDrawable(constantState.newDrawable());
                        } else {
                            previewImage.setImageDrawable(d);
                        }
                    }

                    // The four Integers from indexes 2 to 5 are passed to setOriginRect in array
                    // order before the preview is shown.
                    previewImage.setOriginRect(
                            ((Integer) objs[2]).intValue(),
                            ((Integer) objs[3]).intValue(), 
                            ((Integer) objs[4]).intValue(),
                            ((Integer) objs[5]).intValue());
                    previewImage.show();
                }
            } else if (303 == task.getType()) {
                // Type 303 asks Bugly's Beta for an upgrade check with the same arguments the
                // drawer's update item uses.
                Beta.checkUpgrade(true, false);
            }
        }
        // Every path except a preview aimed at another activity ends in the base handler,
        // including keys and types this class does not handle.
        return super.handleTask(task);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first: an open preview, then an open drawer, and only then
        // the exit prompt.
        if (previewImage.getVisibility() == View.VISIBLE) {// 预览关闭
            previewImage.hide();
        } else {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Avatar opens login and the header title opens registration, both without finishing this
        // activity.
        if (R.id.user_avatar == id) {
            LoginActivity.launch(false);
        } else if (R.id.tv_navheader_title == id) {
            RegisterActivity.launch(false);
        } else if (R.id.fab == id) {
            // The floating button scrolls the visible tab to the top, but only when that tab's
            // fragment is a FunnyListFragment.
            Fragment cFrag = pagerAdapter.getPage(viewPager
                    .getCurrentItem());
            if (cFrag instanceof FunnyListFragment) {
                ((FunnyListFragment) cFrag).scrollToTop();
            }
        }
    }

    @Override
     public void onClickItem(View v, int which, Object tag) {
        // The "feedback" tag and item order come from the dialog NavigationItemRunnable shows:
        // item 0 is QQ, item 1 is email.
        if ("feedback".equals(tag)) {
            if (which == 0) {
                try {
                    // Opens a QQ chat through its URI scheme; if nothing handles it, startActivity
                    // throws, and the exception is logged and reported by a toast about a missing
                    // QQ install.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.logException(e);

                    ToastUtil.showShort("打开QQ失败，可能原因：没有安装手机QQ软件~");
                }
            } else if (1 == which) {
                try {
                    // Builds a plain-text email with a preset recipient, subject and body and lets
                    // the user pick a client; any exception is logged and reported by a toast.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[] { "feedback@mail.example" });
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "吐槽/意见反馈");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "我想说：");
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "请选择电子邮件客户端"));
                } catch (Exception e) {
                    ErrorLogger.logException(e);

                    // 1、没有安装电子邮件客户端
                    ToastUtil.showShort("跳转邮箱失败，可能原因：没有安装电子邮件客户端~");
                }
            }
        } else if ("share".equals(tag)) {

        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The update item runs the check at once and leaves the drawer open; every other item
        // closes the drawer and runs NavigationItemRunnable 250 ms later on the drawer's message
        // queue.
        if (id == R.id.nav_update_app) {
            Beta.checkUpgrade(true, false);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
            drawerLayout.postDelayed(new NavigationItemRunnable(this, id), 250L);
        }
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
