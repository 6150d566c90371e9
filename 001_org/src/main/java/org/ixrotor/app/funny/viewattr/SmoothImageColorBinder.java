/*
 * Applies a themed color to a SmoothImageView's shade when the attribute is a color named
 * siv_mask_color; other views and attributes are ignored.
 */
package org.ixrotor.app.funny.viewattr;

import android.view.View;

import app.theme.resources.ThemeResources;
import app.theme.resources.attr.ThemeAttr;

import org.ixrotor.app.funny.ui.view.SmoothImageView;

public class SmoothImageColorBinder extends ThemeAttr {

    @Override
    public void applyAttribute(View view, String value) {
        if(view instanceof SmoothImageView) {
            SmoothImageView iv = (SmoothImageView) view;
            if ("color".equals(attrType)) {
                if("siv_mask_color".equals(attrName)){
                    // ThemeResources resolves the color from the inherited attrId and the raw
                    // value.
                    iv.setShadeColor(ThemeResources.getInstance().getColor2(attrId, value));
                }
            }
        }
    }
}
