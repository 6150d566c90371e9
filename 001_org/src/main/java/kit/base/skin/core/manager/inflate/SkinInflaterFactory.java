package kit.base.skin.core.manager.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.theme.resources.ThemeResources;
import app.theme.resources.attr.ThemeAttr;
import app.theme.resources.config.ThemeConfig;
import app.util.log.ErrorLogger;
import kit.base.skin.core.manager.listener.ThemeAware;

/**
 * Inflater factory of a screen: it creates the views (through the parent factory where one is
 * set), keeps those whose attributes name a resource of a themed attribute, and sets those
 * resources, taken with the theme's tags, on them now and on every theme change.
 */
public class SkinInflaterFactory implements LayoutInflaterFactory {

    private static final String[] VIEW_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final Context context;

    /**
     * Attribute name to the ThemeAttr type that sets it.
     */
    private final Map<String, Class<? extends ThemeAttr>> attrTypes = new HashMap<>();

    private final Map<View, List<ThemeAttr>> themedViews = new LinkedHashMap<>();

    private LayoutInflaterFactory parentFactory;

    private ThemeAware host;

    public SkinInflaterFactory(Context context) {
        this.context = context;
        registerAttr(ThemeAttr.class, "textColor", "textSize", "background");
    }

    /**
     * Themes the named attributes with the given type from now on.
     */
    public void registerAttr(Class<? extends ThemeAttr> type, String... attrNames) {
        for (String attrName : attrNames) {
            attrTypes.put(attrName, type);
        }
    }

    public void attach(ThemeAware host) {
        this.host = host;
    }

    public void setParentFactory(LayoutInflaterFactory parentFactory) {
        this.parentFactory = parentFactory;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = parentFactory == null ? null : parentFactory.onCreateView(parent, name, context, attrs);
        if (host == null) {
            return view;
        }
        List<ThemeAttr> themeAttrs = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int resId = attrs.getAttributeResourceValue(i, 0);
            ThemeAttr attr = resId == 0 ? null : createAttr(attrs.getAttributeName(i), resId);
            if (attr != null) {
                themeAttrs.add(attr);
            }
        }
        if (themeAttrs.isEmpty()) {
            return view;
        }
        if (view == null) {
            view = createView(context, name, attrs);
        }
        if (view != null) {
            for (ThemeAttr attr : themeAttrs) {
                bind(view, attr);
            }
        }
        return view;
    }

    /**
     * Sets every kept view's themed attributes with the config's tags.
     */
    public void applyTheme(ThemeConfig config) {
        for (Map.Entry<View, List<ThemeAttr>> entry : themedViews.entrySet()) {
            for (ThemeAttr attr : entry.getValue()) {
                attr.applyAttribute(entry.getKey(), config == null ? null : config.getValue(attr.attrName));
            }
        }
    }

    /**
     * Themes the attribute on a view built in code, from now on.
     */
    public void applyThemeAttr(Context context, View view, ThemeAttr themeAttr) {
        ThemeAttr attr = createAttr(themeAttr.attrName, themeAttr.attrId);
        if (view != null && attr != null) {
            bind(view, attr);
        }
    }

    public void release() {
        host = null;
        themedViews.clear();
    }

    private ThemeAttr createAttr(String attrName, int resId) {
        Class<? extends ThemeAttr> type = attrTypes.get(attrName);
        if (type == null) {
            return null;
        }
        try {
            ThemeAttr attr = type.newInstance();
            attr.attrName = attrName;
            attr.attrId = resId;
            attr.attrType = context.getResources().getResourceTypeName(resId);
            return attr;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Keeps the attribute on the view, in place of one of the same name, and sets it with the
     * current theme's tag.
     */
    private void bind(View view, ThemeAttr attr) {
        List<ThemeAttr> attrs = themedViews.get(view);
        if (attrs == null) {
            attrs = new ArrayList<>();
            themedViews.put(view, attrs);
        }
        for (Iterator<ThemeAttr> it = attrs.iterator(); it.hasNext(); ) {
            if (it.next().attrName.equals(attr.attrName)) {
                it.remove();
            }
        }
        attrs.add(attr);
        ThemeConfig config = ThemeResources.getInstance().getThemeConfig(false);
        attr.applyAttribute(view, config == null ? null : config.getValue(attr.attrName));
    }

    private View createView(Context context, String name, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') != -1) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : VIEW_PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // not in this package, try the next
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }
}
