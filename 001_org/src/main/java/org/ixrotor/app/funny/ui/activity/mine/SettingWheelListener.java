/*
 * Applies a wheel selection from SettingActivity to the app theme and saves it. type is the number
 * of wheel entries, so 2 means the skin wheel and 3 the font wheel. The selected index minus one
 * becomes the activity's index, a value is written into the ThemeConfig, and the theme is
 * overridden. Both the config string and the index are then stored through SettingsHelper, and the
 * label always shows the selected text.
 */
package org.ixrotor.app.funny.ui.activity.mine;

import android.widget.TextView;

import app.theme.resources.ThemeResources;
import app.theme.resources.config.ThemeConfig;

import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.ui.view.WheelView;

class SettingWheelListener extends WheelView.OnWheelViewListener {
	final int type;
	final TextView label;
	final SettingActivity settingActivity;
	SettingWheelListener (SettingActivity activity, int type, TextView textView) {
		settingActivity = activity;
		this.type = type;
		label = textView;
	}

	@Override
	public void onItemSelected (int index, String selected) {
		ThemeConfig themeConfig = ThemeResources.getInstance().getThemeConfig(true);
		if (type == 2) {
			// Example: index 1 gives modelIndex 0, which sets "all" to "night"; index 2 gives 1,
			// which clears it to an empty string.
			settingActivity.modelIndex = index - 1;
			if (settingActivity.modelIndex == 0) {
				themeConfig.put("all", "night");
				ThemeResources.getInstance().overrideTheme(themeConfig);
			} else if (settingActivity.modelIndex == 1) {
				themeConfig.put("all", "");
				ThemeResources.getInstance().overrideTheme(themeConfig);
			}
			SettingsHelper.putString("key_skin_config", themeConfig.toString());
			SettingsHelper.putInt("model_index", settingActivity.modelIndex);
		} else if (type == 3) {
			// Example: index 3 gives fontIndex 2 and the "s" values; index 1 gives 0 and "b";
			// index 2 gives 1 and clears both keys.
			settingActivity.fontIndex = index - 1;
			if (2 == settingActivity.fontIndex) {
				themeConfig.put("textSize", "s");
				themeConfig.put("itemTextAppearance", "s");
				ThemeResources.getInstance().overrideTheme(themeConfig);
			} else if (1 == settingActivity.fontIndex) {
				themeConfig.put("textSize", "");
				themeConfig.put("itemTextAppearance", "");
				ThemeResources.getInstance().overrideTheme(themeConfig);
			} else if (settingActivity.fontIndex == 0) {
				themeConfig.put("textSize", "b");
				themeConfig.put("itemTextAppearance", "b");
				ThemeResources.getInstance().overrideTheme(themeConfig);
			}
			SettingsHelper.putString("key_skin_config", themeConfig.toString());
			SettingsHelper.putInt("font_index", settingActivity.fontIndex);
		}
		label.setText(selected);
	}
}
