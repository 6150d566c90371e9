/*
 * Applies theme attributes to a NavigationView: a color named itemTextColor, or a style named
 * itemTextAppearance. Other combinations are ignored.
 */
package org.ixrotor.app.funny.viewattr;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import app.theme.resources.ThemeResources;
import app.theme.resources.attr.ThemeAttr;

public class NavigationViewBinder extends ThemeAttr {

    @Override
    public void applyAttribute(View view, String value) {
        if(view instanceof NavigationView) {
            NavigationView navigationView = (NavigationView) view;
            if ("color".equals(attrType)) {
                if ("itemTextColor".equals(attrName)) {
                    navigationView.setItemTextColor(ThemeResources.getInstance().getColorStateList2(attrId, value));
                    // The same state list tints the item icons as well, so icons and labels share
                    // one color.
                    navigationView.setItemIconTintList(ThemeResources.getInstance().getColorStateList2(attrId, value));
                }
            }else if("style".equals(attrType)){
                if("itemTextAppearance".equals(attrName)){
                    // attrType, here style, is passed as the resource type when resolving the
                    // style id.
                    int styleId = ThemeResources.getInstance().getIdentifier2(attrId, attrType, value);
                    navigationView.setItemTextAppearance(styleId);
                }
            }
        }
    }
}
