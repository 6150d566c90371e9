/*
 * Plain support fragment, built on neither BaseFragment, whose view creation and post-creation
 * hook are native; the empty public constructor lets the framework re-instantiate it.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

public class DemoFragment extends Fragment {
    static {
        fixHelper.fixfunc(new int[]{2439, 2440, 2441});
    }

    public DemoFragment() {
    }

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);
}
