package app.theme.resources.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.log.ErrorLogger;

/**
 * The theme's tags by attribute name (textSize = "b", itemTextAppearance = "s", ...). A resource
 * x is then looked up as x_tag. The key "all" holds the tag of every attribute that has none of
 * its own (the night mode, all = "night").
 */
public class ThemeConfig {

  private static final String KEY_ALL = "all";

  private final Map<String, String> values = new HashMap<>();

  public static ThemeConfig create() {
    return new ThemeConfig();
  }

  public void put(String key, String value) {
    values.put(key, value);
  }

  public String getValue(String key) {
    return values.containsKey(key) ? values.get(key) : values.get(KEY_ALL);
  }

  /**
   * Takes over every value of the other config.
   */
  public void update(ThemeConfig other) {
    if (other != null) {
      values.putAll(other.values);
    }
  }

  /**
   * Reads the values that {@link #toString()} wrote; an empty or unreadable text adds nothing.
   */
  public void parse(String text) {
    if (text == null || text.length() == 0) {
      return;
    }
    try {
      JSONObject json = new JSONObject(text);
      Iterator<String> keys = json.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        values.put(key, json.getString(key));
      }
    } catch (JSONException e) {
      ErrorLogger.log(e);
    }
  }

  @Override
  public String toString() {
    return new JSONObject(values).toString();
  }
}
