package app.theme.resources.attr;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.theme.resources.ThemeResources;

/**
 * One themed attribute of a view: its name, the resource it names and that resource's type
 * ("color", "dimen", "style", ...). applyAttribute sets the resource, taken with the theme's tag,
 * on the view; this class does textColor, textSize and background, subclasses the attributes of
 * other views.
 */
public class ThemeAttr {

  public String attrName;

  public int attrId;

  public String attrType;

  public ThemeAttr() {
  }

  public ThemeAttr(String attrName, int attrId) {
    this.attrName = attrName;
    this.attrId = attrId;
  }

  public void applyAttribute(View view, String value) {
    ThemeResources resources = ThemeResources.getInstance();
    if ("textColor".equals(attrName) && view instanceof TextView) {
      ((TextView) view).setTextColor(resources.getColorStateList2(attrId, value));
    } else if ("textSize".equals(attrName) && view instanceof TextView) {
      ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize2(attrId, value));
    } else if ("background".equals(attrName)) {
      if ("color".equals(attrType)) {
        view.setBackgroundColor(resources.getColor2(attrId, value));
      } else if ("drawable".equals(attrType)) {
        view.setBackground(resources.getDrawable2(attrId, value));
      }
    }
  }
}
