/*
 * Applies themed colors to a SmartTabLayout: stl_indicatorColor sets the selected-tab indicator
 * and stl_defaultTabTextColor sets the tab text. Other attributes and views are ignored.
 */
package org.ixrotor.app.funny.viewattr;

import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.theme.resources.ThemeResources;
import app.theme.resources.attr.ThemeAttr;

public class SmartTabColorBinder extends ThemeAttr {

    @Override
    public void applyAttribute(View view, String value) {
        if(view instanceof SmartTabLayout) {
            SmartTabLayout tabLayout = (SmartTabLayout) view;
            if ("color".equals(attrType)) {
                if("stl_indicatorColor".equals(attrName)){
                    // The indicator takes a single resolved color, while the tab text below takes
                    // a state list, so selected and unselected tabs can differ.
                    tabLayout.setSelectedIndicatorColors(ThemeResources.getInstance().getColor2(attrId, value));
                }else if("stl_defaultTabTextColor".equals(attrName)){
                    tabLayout.setDefaultTabTextColor(ThemeResources.getInstance().getColorStateList2(attrId, value));
                }
            }
        }
    }
}
