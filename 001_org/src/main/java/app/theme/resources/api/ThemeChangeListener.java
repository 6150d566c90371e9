package app.theme.resources.api;

import app.theme.resources.config.ThemeConfig;

/**
 * Told by {@link app.theme.resources.ThemeResources} when the theme config changes.
 */
public interface ThemeChangeListener {

  void onThemeChanged(ThemeConfig config);
}
