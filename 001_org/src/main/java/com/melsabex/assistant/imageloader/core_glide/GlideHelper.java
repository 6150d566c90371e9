/*
 * Entry points that return Glide's request manager for an activity, context or fragment, already
 * cast to AppRequestManager. The cast holds only when Glide creates AppRequestManager instances;
 * otherwise each call throws ClassCastException.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class GlideHelper {

    public static AppRequestManager with(Activity activity)
    {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity) ;
    }

    public static AppRequestManager with(Context context)
    {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context) ;
    }

    public static AppRequestManager with(Fragment fragment)
    {
        return (AppRequestManager) com.bumptech.glide.Glide.with(fragment) ;
    }

    public static AppRequestManager with(FragmentActivity activity)
    {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity) ;
    }
}
