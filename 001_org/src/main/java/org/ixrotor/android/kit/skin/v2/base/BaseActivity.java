/*
 * Base Activity that routes layout inflation through a SkinInflaterFactory and keeps itself
 * registered with SkinManager while in use. The factory is installed in onCreate, before any
 * subclass inflates its content. onResume attaches the activity; onDestroy detaches it and then
 * clears the factory.
 */
package org.ixrotor.android.kit.skin.v2.base;

import android.app.Activity;
import android.os.Bundle;

import lib.android.kit.skin.core.v2.callback.SkinCompatible;
import lib.android.kit.skin.core.v2.callback.SkinUpdatable;
import lib.android.kit.skin.core.v2.manager.SkinInflaterFactory;
import lib.android.kit.skin.core.v2.manager.SkinManager;

public class BaseActivity extends Activity implements SkinUpdatable, SkinCompatible {

    /**
     * <p>
     *     是否启用换肤功能
     * </p>
     */
    private boolean skinEnabled = true;

    private SkinInflaterFactory skinFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinFactory = new SkinInflaterFactory();
        // Subclasses must call super.onCreate before setContentView, or their views are inflated
        // without the skin factory.
        getLayoutInflater().setFactory(skinFactory);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
        skinFactory.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }
}
