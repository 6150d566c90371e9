/*
 * Applies a themed color to an ExtendImageView's shade when the attribute is a color named
 * eiv_mask_color; anything else is left untouched.
 */
package org.ixrotor.app.funny.viewattr;

import android.view.View;

import app.theme.resources.ThemeResources;
import app.theme.resources.attr.ThemeAttr;

import org.ixrotor.app.funny.ui.view.gif.ExtendImageView;

public class ExtendImageColorBinder extends ThemeAttr {

    @Override
    public void applyAttribute(View view, String value) {
        if(view instanceof ExtendImageView) {
            ExtendImageView iv = (ExtendImageView) view;
            if ("color".equals(attrType)) {
                if("eiv_mask_color".equals(attrName)){
                    // ThemeResources resolves the color from attrId and the raw value.
                    iv.setShadeColor(ThemeResources.getInstance().getColor2(attrId, value));
                }
            }
        }
    }
}
