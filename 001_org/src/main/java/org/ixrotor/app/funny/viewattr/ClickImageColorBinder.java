/*
 * Applies a themed color attribute to a ClickImageView, routing by the inherited attribute name to
 * its clicked or normal color. Other views, attribute types and names are ignored.
 */
package org.ixrotor.app.funny.viewattr;

import android.view.View;

import app.theme.resources.ThemeResources;
import app.theme.resources.attr.ThemeAttr;

import org.ixrotor.app.funny.ui.view.ClickImageView;

public class ClickImageColorBinder extends ThemeAttr {

    @Override
    public void applyAttribute(View view, String value) {
        if(view instanceof ClickImageView) {
            ClickImageView img = (ClickImageView) view;
            if ("color".equals(attrType)) {
                if("clickedColor".equals(attrName)){
                    // ThemeResources looks up the color from the inherited attrId and the given
                    // value.
                    img.setClickedColor(ThemeResources.getInstance().getColor2(attrId, value));
                }else if("normalColor".equals(attrName)){
                    img.setNormalColor(ThemeResources.getInstance().getColor2(attrId, value));
                }
            }
        }
    }
}
