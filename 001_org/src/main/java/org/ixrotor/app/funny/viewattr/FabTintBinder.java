/*
 * Applies a themed backgroundTint color to a FloatingActionButton as a color state list, ignoring
 * other views and attributes.
 */
package org.ixrotor.app.funny.viewattr;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.theme.resources.ThemeResources;
import app.theme.resources.attr.ThemeAttr;

public class FabTintBinder extends ThemeAttr {

    @Override
    public void applyAttribute(View view, String value) {
        if(view instanceof FloatingActionButton) {
            FloatingActionButton fab = (FloatingActionButton) view;
            if ("color".equals(attrType)) {
                if("backgroundTint".equals(attrName)){
                    // A state list, not a single color, so the tint can differ by button state,
                    // such as pressed.
                    fab.setBackgroundTintList(ThemeResources.getInstance().getColorStateList2(attrId, value));
                }
            }
        }
    }
}
