/*
 * Support fragment that is itself a SkinOwner and keeps another SkinOwner privately; its attach
 * step and layout-inflater lookup are native overrides, and the static block calls
 * fixHelper.fixfunc once at class init.
 */
package org.ixrotor.android.kit.skin.v2.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.ali.fixHelper;

import org.ixrotor.android.kit.skin.v2.owner.SkinOwner;

/**
 * Description: Fragment的基类<br>
 */
public class BaseFragment extends Fragment implements SkinOwner {
	private SkinOwner skinHelper;

	static {
		fixHelper.fixfunc(new int[]{1504, 1505, 1506});
	}

	public BaseFragment() {
	}

	@Override
	public native void onAttach(Context context);

	@Override
	public native LayoutInflater getLayoutInflater(Bundle savedInstanceState);

}
