/*
 * Layout-inflater factory tied to one AppCompatActivity, which it keeps from create onward. It
 * also holds a helper and a list of weak references to skin widgets, so listed widgets can still
 * be garbage-collected once nothing else holds them. View creation goes through the native
 * onCreateView and createView, and hasSkinParent inspects a view parent.
 */
package org.ixrotor.android.kit.skin.v1.app;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.ali.fixHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.ixrotor.android.kit.skin.v1.widget.SkinWidget;

/**
 * <p>
 * <b>描述：</b>这里利用了Factory监听事件自动收集一些需要列入的皮肤属性<br/>
 * </p>
 */
public class SkinCompatDelegate implements LayoutInflaterFactory {

    // 属性
    private AppCompatActivity activity;// 宿主Activity
    private SkinCompatHelper skinHelper;
    /**
     * Because these are weak references, an entry can read back null after its widget is
     * reclaimed.
     */
    private List<WeakReference<SkinWidget>> skinViews;// 皮肤View集合

    static {
        fixHelper.fixfunc(new int[]{237, 238, 239, 240});
    }

    // 构造
    /*
     * 构造一个SkinCompatDelegate, 持有AppCompatActivity引用
     */
    private SkinCompatDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    // 公有
    /*
     * 构造一个SkinCompatDelegate, 持有父AppCompatActivity引用
     */
    public static SkinCompatDelegate create(AppCompatActivity activity) {

        // Builds a new delegate on every call and caches nothing per activity; the private
        // constructor makes this the only way to get one.
        return new SkinCompatDelegate(activity);
    }

    // 私有
    private native boolean hasSkinParent(ViewParent parent);

    public native View createView(View parent, String name, Context context,
                                  AttributeSet attrs);

    /**
     * @param parent  父视图
     * @param name    Tag
     * @param context 上下文
     * @param attrs   属性集
     * @return 一个View对象
     */
    @Override
    public native View onCreateView(View parent, String name, Context context,
                                    AttributeSet attrs);

}
