/*
 * Keeps one process-wide skin state and resolves colors, color state lists, dimensions, drawables
 * and resource ids through it. The color, dimension and drawable getters first read the value from
 * the app's own resources, then, for a non-empty tag, look for a resource named entryName_tag.
 * With no skin package loaded, or after overrideTheme, that lookup runs in the app package;
 * otherwise it runs in the skin package's Resources under packageName and falls back to the
 * untagged name there. init must run before any getter, because every getter reads through the
 * stored context. notifyThemeChanged stores or merges a ThemeConfig, then pushes it to the
 * registered listeners.
 */
package app.theme.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import app.theme.resources.config.ThemeConfig;
import app.theme.resources.api.ThemeChangeListener;
import app.theme.resources.api.ThemeResourceProvider;
import app.util.log.ErrorLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * 当前应用的应用内换肤资源管理器
 */
public class ThemeResources implements ThemeResourceProvider {
  /**
   * A single monitor guards both the singleton creation and the lazy creation of themeConfig.
   */
  private final static byte[] LOCK = new byte[1];
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile ThemeResources instance;

  /**
   * 上下文
   */
  private Context context;

  /**
   * 自带换肤包的资源文件集
   */
  private Resources resources;

  /**
   * 自带换肤包的包名
   **/
  private String packageName;

  /**
   * 是否被覆盖皮肤
   */
  private boolean themeOverridden = false;

  /**
   * 换肤监听set
   */
  private Set<ThemeChangeListener> listeners = new HashSet<>();

  /**
   * 当前换肤配置
   */
  private ThemeConfig themeConfig;

  /**
   * Construction only comes through getInstance, and init(context) must follow before any getter,
   * since context starts out null.
   */
  private ThemeResources() {

  }

  /**
   * 获取ThemeResources实例
   *
   * @return 实例
   */
  public static ThemeResources getInstance() {
    if (instance == null) {
      synchronized (LOCK) {
        if (instance == null) {
          instance = new ThemeResources();
        }
      }
    }
    return instance;
  }

  /**
   * 根据资源文件集中的color资源获取颜色
   *
   * @param id - id
   * @return 颜色
   */
  @Override
  public int getThemedColor(int id) {
    // Reads the config without creating one; a null config gives a null tag, so getColor2 returns
    // the untagged color.
    ThemeConfig themeConfig = ThemeResources.getInstance().getThemeConfig(false);
    String customKey = themeConfig == null ? null : themeConfig.getValue("textColor");
    return ThemeResources.getInstance().getColor2(id, customKey);
  }

  /**
   * 获取颜色的方法，如果当前app未被覆盖皮肤，则调用ThemeResource应用内换肤获取颜色
   * 否则直接调用系统方法
   *
   * @param id  - id
   * @param tag 标识key
   * @return 颜色
   */
  public int getColor2(int id, String tag) {
    // The base color is read first so it is the fallback on every path below; an id missing from
    // the app throws here, and this call is not caught.
    Resources appResources = context.getResources();
    int color = appResources.getColor(id);
    boolean tagExists = !TextUtils.isEmpty(tag);

    // Example: with an id named primary_material_dark and tag "night", primary_material_dark_night
    // is looked up in the app package, and if getIdentifier returns 0 the base color stays.
    if (resources == null || themeOverridden) {
      // 全局换肤生效才用以下模式
      if (tagExists) {
        String targetEntryName = appResources.getResourceEntryName(id);
        int colorId = appResources.getIdentifier(targetEntryName + "_" + tag, "color", context.getPackageName());
        if (colorId != 0) {
          color = appResources.getColor(colorId);
        }
      }
      return color;
    }

    int colorId = 0;
    String targetEntryName = appResources.getResourceEntryName(id);
    if (tagExists) {
      colorId = resources.getIdentifier(targetEntryName + "_" + tag, "color", packageName);
    }

    // Without a tag, or when the tagged name is absent, the plain entry name is looked up in the
    // skin package.
    if (colorId == 0 || !tagExists) {
      colorId = resources.getIdentifier(targetEntryName, "color", packageName);
    }

    // If both lookups returned 0, getColor(0) throws NotFoundException, which is logged, and the
    // app's base color is returned.
    try {
      color = resources.getColor(colorId);
    } catch (Resources.NotFoundException e) {
      ErrorLogger.log(e);
    }
    return color;
  }

  /**
   * 获取identifier的方法，如果当前app未被覆盖皮肤，则调用ThemeResources应用内换肤获取identifier
   * 否则直接调用系统方法
   *
   * @param id   - id
   * @param type 资源类型
   * @param tag  标识key
   * @return 资源 id
   */
  public int getIdentifier2(int id, String type, String tag) {
    // Follows the same two branches as getColor2 but returns an id instead of a value; type is a
    // resource type name such as "color" or "drawable".
    boolean tagExists = !TextUtils.isEmpty(tag);
    if (resources == null || themeOverridden) {
      // 全局换肤生效才用以下模式
      if (tagExists) {
        Resources appResources = context.getResources();
        String targetEntryName = appResources.getResourceEntryName(id);
        int newId = appResources.getIdentifier(targetEntryName + "_" + tag, type, context.getPackageName());
        if (newId != 0) {
          id = newId;
        }
      }
      return id;
    }
    int newId = 0;
    String targetEntryName = context.getResources().getResourceEntryName(id);
    if (tagExists) {
      newId = resources.getIdentifier(targetEntryName + "_" + tag, type, packageName);
    }

    if (newId == 0 || !tagExists) {
      newId = resources.getIdentifier(targetEntryName, type, packageName);
    }
    // In the skin branch a nonzero result is an id from the skin package's table, so it must be
    // resolved through that Resources object, not through context's.
    return newId != 0 ? newId : id;
  }

  /**
   * 返回当前的皮肤配置
   *
   * @param createIfNull 为空是否要创建
   * @return 换肤配置
   */
  public ThemeConfig getThemeConfig(boolean createIfNull) {
    // With createIfNull false this returns null until a config is set or created; the second null
    // check under LOCK stops two threads from both creating one.
    if (themeConfig == null) {
      synchronized (LOCK) {
        if (themeConfig == null && createIfNull) {
          themeConfig = ThemeConfig.create();
        }
      }
    }
    return themeConfig;
  }

  /**
   * ThemeResources初始化
   */
  public void init(Context context) {
    // The application context lives as long as the process, so the singleton holds no reference to
    // the Activity that called init.
    this.context = context.getApplicationContext();
  }

  /**
   * 自定义皮肤，设置后换肤优势足够大，不会轻易被重置
   *
   * @param themeConfig 自定义换肤
   */
  public void overrideTheme(ThemeConfig themeConfig) {
    // The flag is set before notifying, so getters called inside onThemeChanged already take the
    // override branch; nothing in this class clears it.
    themeOverridden = true;
    notifyThemeChanged(themeConfig);
  }

  /**
   * 添加换肤监听器
   *
   * @param listener 监听器
   */
  public void addListener(ThemeChangeListener listener) {
    // A duplicate add is ignored by the HashSet; the singleton keeps strong references, so
    // listeners stay reachable until removeListener is called.
    listeners.add(listener);
  }

  /**
   * 根据资源文件集中的color资源获取颜色
   *
   * @param id - id
   * @return {@link ColorStateList}
   */
  public ColorStateList getColorStateList2(int id, String tag) {
    // True only when a skin package is loaded and not overridden.
    boolean useSkinPackage = resources != null && !this.themeOverridden;
    // The tagged name is resolved only in the app package; colorIdentity falls back to id when
    // there is no tag or no such name.
    boolean tagExists = !TextUtils.isEmpty(tag);
    String targetEntryName = context.getResources().getResourceEntryName(id);
    String colorName = targetEntryName;
    if (tagExists) {
      colorName = targetEntryName + "_" + tag;
    }
    int colorIdentity = 0;
    if (tagExists) {
      colorIdentity = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

    if (colorIdentity == 0) {
      // 没有带 tag 的资源时使用原 id
      colorIdentity = id;
    }

    // Both branches read the ColorStateList from the app's resources for colorIdentity.
    if (!useSkinPackage) {
      try {
        return context.getResources().getColorStateList(colorIdentity);
      } catch (Resources.NotFoundException e) {
        ErrorLogger.log(e);
      }
    } else {
      if (tagExists) {
        resources.getIdentifier(colorName, "color", packageName);
      }

      resources.getIdentifier(targetEntryName, "color", packageName);

      try {
        return context.getResources().getColorStateList(colorIdentity);
      } catch (Resources.NotFoundException e) {
        ErrorLogger.log(e);
      }
    }

    // 换肤不成功，换成从apk中取
    int[][] states = new int[1][1];
    // Reached only when getColorStateList threw; builds a one-entry list whose single color comes
    // from getColor2(id, tag).
    ColorStateList colorStateList = new ColorStateList(states, new int[]{getColor2(id, tag)});
    return colorStateList;
  }

  /**
   * 通知换肤事件
   *
   * @param themeConfig 换肤配置
   */
  public void notifyThemeChanged(ThemeConfig themeConfig) {
    // 设置全局皮肤风格
    setThemeConfig(themeConfig);
    // 通知应用内所有监听者更新皮肤
    for (ThemeChangeListener listener : listeners) {
      // The new config is stored before this loop runs; listeners are called in HashSet order, and
      // adding or removing a listener inside onThemeChanged makes the iterator throw
      // ConcurrentModificationException.
      listener.onThemeChanged(themeConfig);
    }
  }

  /**
   * 移除换肤监听器
   *
   * @param listener 监听器
   */
  public void removeListener(ThemeChangeListener listener) {
    listeners.remove(listener);
  }

  /**
   * 获取dimension
   *
   * @param id  - id
   * @param tag 标识key
   * @return 像素尺寸
   */
  public int getDimensionPixelSize2(int id, String tag) {
    Resources appResources = context.getResources();
    // The base size is read first and returned unchanged when no tagged or skin value is found.
    int size = appResources.getDimensionPixelSize(id);
    boolean tagExists = !TextUtils.isEmpty(tag);

    if (resources == null || themeOverridden) {
      // 全局换肤生效才用以下模式
      if (tagExists) {
        String targetEntryName = appResources.getResourceEntryName(id);
        int dimenId = appResources.getIdentifier(targetEntryName + "_" + tag, "dimen", context.getPackageName());
        if (dimenId != 0) {
          size = appResources.getDimensionPixelSize(dimenId);
        }
      }
      return size;
    }

    int dimenId = 0;
    String targetEntryName = appResources.getResourceEntryName(id);
    if (tagExists) {
      dimenId = resources.getIdentifier(targetEntryName + "_" + tag, "dimen", packageName);
    }

    if (dimenId == 0 || !tagExists) {
      dimenId = resources.getIdentifier(targetEntryName, "dimen", packageName);
    }

    // If both lookups returned 0, getDimensionPixelSize(0) throws NotFoundException, which is
    // logged, and the base size is kept.
    try {
      size = resources.getDimensionPixelSize(dimenId);
    } catch (Resources.NotFoundException e) {
      ErrorLogger.log(e);
    }
    return size;
  }

  /**
   * 设置当前皮肤配置
   *
   * @param themeConfig 皮肤配置
   */
  public void setThemeConfig(ThemeConfig themeConfig) {
    ThemeConfig localTheme = this.themeConfig;
    // Passing the instance already held does nothing.
    if (localTheme == themeConfig) {
      return;
    }
    // The first config is stored by reference; later ones are merged into that object through
    // update, so holders of the object returned by getThemeConfig see the changes.
    if (localTheme == null) {
      this.themeConfig = themeConfig;
    } else {
      localTheme.update(themeConfig);
    }
  }

  /**
   * 根据资源文件集中的drawable资源获取图片
   *
   * @param id - id
   * @return drawable
   */
  public Drawable getDrawable2(int id, String tag) {
    Drawable drawable;
    // Below API 22 the one-argument getDrawable is used; otherwise the form taking a Theme is
    // called with null.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
      drawable = context.getResources().getDrawable(id);
    } else {
      drawable = context.getResources().getDrawable(id, null);
    }

    boolean tagExists = !TextUtils.isEmpty(tag);

    if (resources == null || themeOverridden) {
      // 全局换肤生效才用以下模式
      if (tagExists) {
        Resources appResources = context.getResources();
        String targetEntryName = appResources.getResourceEntryName(id);
        int drawableId = appResources.getIdentifier(targetEntryName + "_" + tag, "drawable", context.getPackageName());
        if (drawableId != 0) {
          // The tagged drawable is fetched with the one-argument getDrawable, whatever the API
          // level.
          drawable = context.getResources().getDrawable(drawableId);
        }
      }
      return drawable;
    }

    int drawableId = 0;
    String targetEntryName = context.getResources().getResourceEntryName(id);
    if (tagExists) {
      drawableId = resources.getIdentifier(targetEntryName + "_" + tag, "drawable", packageName);
    }

    if (drawableId == 0 || !tagExists) {
      drawableId = resources.getIdentifier(targetEntryName, "drawable", packageName);
    }

    // A zero id from both lookups makes getDrawable throw NotFoundException, which is logged, and
    // the app's base drawable is returned.
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
        drawable = resources.getDrawable(drawableId);
      } else {
        drawable = resources.getDrawable(drawableId, null);
      }
    } catch (Resources.NotFoundException e) {
      ErrorLogger.log(e);
    }
    return drawable;
  }
}
