/*
 * Settings screen for font size, day/night skin and clearing the cache. onInitContent shows the
 * saved font and skin indices, then sends a type-2 file task to measure the cache directory;
 * handleTask fills in the size and sets cacheReady when the answer arrives. Tapping a row opens a
 * wheel dialog whose SettingWheelListener applies and saves the choice. Tapping clear cache, once
 * cacheReady is set, opens a confirm dialog whose first button sends a type-3 delete task, and the
 * type-3 reply closes the progress dialog and reports the result.
 */
package org.ixrotor.app.funny.ui.activity.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.ActivityStack;

import app.theme.resources.attr.ThemeAttr;
import kit.base.util.android.ScreenUtils;

import java.util.Arrays;
import java.util.Map;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.ui.activity.common.FunnyTitleBaseActivity;
import org.ixrotor.app.funny.ui.view.WheelView;
import org.ixrotor.app.funny.ui.view.popup.ToastHelper;

/**
 * 文件名字 'SettingActivity'<br/>
 * 文件描述 '设置参数'
 */
public class SettingActivity extends FunnyTitleBaseActivity implements View.OnClickListener {
	/**
	 * Order matters: font_index picks its entry here, 0 large, 1 medium, 2 small, and
	 * SettingWheelListener maps the same indices to theme values.
	 */
	private static final String[] fontSizeNames = new String[]{"大", "中", "小"};
	/**
	 * Index 0 is night and 1 is day. The length 2 here, against 3 above, is what
	 * SettingWheelListener uses to tell the two wheels apart.
	 */
	private static final String[] skinModeNames = new String[]{"夜间", "白天"};

	private TextView fontText;
	private TextView modelText;
	private TextView cacheText;
	/**
	 * Stays false until the first cache-size reply arrives; clearing is refused before then.
	 */
	private boolean cacheReady;
	/**
	 * Package-private so SettingWheelListener can write the new selection back, which makes the
	 * next wheel open at it.
	 */
	int fontIndex = 0;
	int modelIndex = 0;

	public static void launch (boolean finish) {
		ActivityStack.getInstance().startActivity(SettingActivity.class, finish);
	}

	/**
	 * Builds a fresh dialog on each call. The listener receives elems.length as its type, 3 for
	 * fonts and 2 for skins.
	 */
	private void showWheelDialog (String[] elems, int defIndex, final TextView textView) {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_wheel, null);
		WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
		wheelView.setOffset(1);
		wheelView.setFixItemHeight(ScreenUtils.dp2px(getApplicationContext(), 45f));
		wheelView.setItems(Arrays.asList(elems));
		wheelView.setSelection(defIndex);
		wheelView.setOnWheelViewListener(new SettingWheelListener(this, elems.length, textView));
		ViewGroup rootView = wheelView.getRootView();
		int childCount = rootView.getChildCount();
		// Applies the small text dimension as a theme attribute to each child of the wheel's root
		// view.
		for (int index = 0; index < childCount; index++) {
			skinFactory.applyThemeAttr(getApplicationContext(), rootView.getChildAt(index), new ThemeAttr("textSize", R.dimen.text_ss_dimens));
		}
		new AlertDialog.Builder(this).setView(view).show();
	}

	private void confirmClearCache () {
		String content = "本地缓存文件是为了减少您手机访问网络的次数，所以可以有效的减少您的网络流量的使用，如果手机存储空间足够使用，不建议您删除缓存文件。\n" +
				"您现在确认要删除缓存文件？";
		showListDialog("温馨提示", content, new String[]{"确认", "取消"}, "delete_cache");
	}

	@Override
	public void onDialogItemClick (CustomDialog dialog, Object tag, Map<String, Object> originData, int position) {
		if ("delete_cache".equals(tag)) {
			// 执行清除动作
			if (position == 0) {
				// 显示对话框
				showMessageDialog("正在清除缓存文件...", true, null);
				// 发送清除任务
				logEvent(TaskNames.fileOperator, 17, 1, 3, new Object[]{StoragePaths.cacheDir, Boolean.valueOf(false)});
			}
		}
		super.onDialogItemClick(dialog, tag, originData, position);
	}

	@Override
	public boolean handleTask (Task task) {
		if (TaskNames.fileOperator.equals(task.getKey())) {
			// Type 2 is the size reply, and its tag holds the size text shown after the label.
			if (2 == task.getType()) {
				cacheReady = true;
				cacheText.setText("缓存文件:" + task.getTag());
			} else if (3 == task.getType()) {
				dismissDialog();
				// Position 1 in the type-3 reply means success. Any other value leaves the shown
				// size unchanged and shows a retry toast.
				if (1 != task.getPosition()) {
					ToastHelper.show("缓存文件清除失败，点击重试~");
				} else {
					cacheText.setText("缓存文件:0M");
				}
			}
		}
		return super.handleTask(task);
	}

	@Override
	protected void onInitContent (Bundle state) {
		setTitleText("设置");
		setLeftIcon(R.drawable.ic_arrow_back, View.VISIBLE);
		// Both default to 1, the medium font and day mode. A stored value outside the arrays'
		// ranges would throw at the setText calls below.
		fontIndex = SettingsHelper.getInt("font_index", 1);
		modelIndex = SettingsHelper.getInt("model_index", 1);

		fontText = resolveView(fontText, R.id.tv_font_mode);
		modelText = resolveView(modelText, R.id.tv_model_mode);
		cacheText = resolveView(cacheText, R.id.tv_cache_size);

		fontText.setText(fontSizeNames[fontIndex]);
		modelText.setText(skinModeNames[modelIndex]);
		cacheText.setText("正在计算缓存...");

		// 设置监听器
		findViewById(R.id.layout_font_mode).setOnClickListener(this);
		findViewById(R.id.layout_model_mode).setOnClickListener(this);
		findViewById(R.id.layout_clear_cache).setOnClickListener(this);
		cacheReady = false;

		// 发送获取缓存目录大小
		logEvent(TaskNames.fileOperator, 17, 1, 2, new Object[]{StoragePaths.cacheDir});
	}

	@Override
	protected int getContentLayoutId () {
		return R.layout.activity_setting;
	}

	@Override
	public void onClick (View view) {
		super.onClick(view);
		int resId = view.getId();
		if (R.id.layout_font_mode == resId) {
			showWheelDialog(fontSizeNames, fontIndex, fontText);
		} else if (R.id.layout_model_mode == resId) {
			showWheelDialog(skinModeNames, modelIndex, modelText);
		} else if (R.id.layout_clear_cache == resId) {
			if (cacheReady) {
				confirmClearCache();
			} else {
				ToastHelper.show("不要着急哦，正在计算缓存大小~");
			}
		}
	}

	@Override
	public void onRightClick () {

	}

	@Override
	public void onLeftClick () {
		finish();
	}
}
