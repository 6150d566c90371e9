/*
 * FragmentActivity counterpart of the skin base activity. It installs a SkinInflaterFactory on the
 * layout inflater and attaches to SkinManager in onResume, detaching in onDestroy.
 * LayoutInflater.setFactory throws IllegalStateException once a factory has been set, so the
 * inflater's private flag is reset by reflection before the skin factory goes in.
 */
package org.ixrotor.android.kit.skin.v2.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import lib.android.kit.skin.core.v2.callback.SkinCompatible;
import lib.android.kit.skin.core.v2.callback.SkinUpdatable;
import lib.android.kit.skin.core.v2.manager.SkinInflaterFactory;
import lib.android.kit.skin.core.v2.manager.SkinManager;

import java.lang.reflect.Field;

public class BaseFragmentActivity extends FragmentActivity implements SkinUpdatable, SkinCompatible {

    /**
     * <p>
     * 是否启用换肤功能
     * </p>
     */
    private boolean skinEnabled = true;

    private SkinInflaterFactory skinFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Reset the flag so that a factory can be set on the inflater again
            Field factorySetField = LayoutInflater.class.getDeclaredField("mFactorySet");
            // The field is private to LayoutInflater, so it must be made accessible before it can
            // be written.
            factorySetField.setAccessible(true);
            factorySetField.setBoolean(getLayoutInflater(), false);
            skinFactory = new SkinInflaterFactory();
            getLayoutInflater().setFactory(skinFactory);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This detach pairs with the attach made on each onResume.
        SkinManager.getInstance().detach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }
}
