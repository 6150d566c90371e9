package app.theme.resources.api;

/**
 * Gives a resource's value as the current theme has it.
 */
public interface ThemeResourceProvider {

  int getThemedColor(int id);
}
