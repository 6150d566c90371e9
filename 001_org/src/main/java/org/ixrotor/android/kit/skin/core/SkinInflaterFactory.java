package org.ixrotor.android.kit.skin.core;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ali.fixHelper;

import java.util.List;

import org.ixrotor.android.kit.skin.helper.SkinHelper;
import org.ixrotor.android.kit.skin.observe.SkinObserver;
import org.ixrotor.android.kit.skin.observe.SkinTarget;
import org.ixrotor.android.kit.skin.observe.SkinnableView;

/**
 * <b>描述: </b>一般的，当需要获取一个View的实例时候,我们会这么写:<br>
 * 例如:View dialogView = LayoutInflater.from(context).inflate(mLayoutId,null);
 * 这可以获取到View的实例，但是LayoutInflater有Factory可供使用<br>
 * <p>
 * <b>使用: </b>这里我们自定义实现LayoutInflater的Factory
 * 例如：<br>
 * ...inflater.inflate(String,...)<br>
 * ...LayoutInflater.from(context).inflate(String,...)<br>
 * <p>
 * 当然，我们也可以在其内部操作,譬如收集皮肤View等<br>
 */
public class SkinInflaterFactory implements LayoutInflaterFactory {

    // 属性
    private SkinHelper skinHelper;
    private LayoutInflater inflater;
    private List<SkinTarget> observers;
    /**
     * Kept apart from the inflater because the inflater holds only this factory; the setter's
     * comment names AppCompatActivity as the usual delegate.
     */
    private LayoutInflaterFactory delegateFactory;

    static {
        // Runs once at class initialization, before the constructor above or any method of this
        // class.
        fixHelper.fixfunc(new int[]{2418, 2419, 2420, 2421, 2422, 2423, 2424, 2425, 2426, 2427, 2428, 2429});
    }

    // 构造
    /*
     * 初始化LayoutInflater.Factory, 设置惯用工具
	 */
    public SkinInflaterFactory(Context context) {
        // Only views inflated through this context's inflater pass through this factory.
        inflater = LayoutInflater.from(context);
        // A LayoutInflater takes a single factory and throws if one is already set, so this fails
        // if the context's inflater already has one, such as an AppCompatActivity's.
        LayoutInflaterCompat.setFactory(inflater, this);
    }

    // 公有 api
    /*
	 * 收集皮肤View, 通常为Activity, Dialog, Fragment等
	 */
    public native void collectSkinViews(Context context, View rootView,
            SkinnableView... existingSkinViews);

    /*
	 * 刷新主题
	 */
    public native void refresh();

    /*
	 * 设置委派Factory,通常为AppCompatActivity本身
	 */
    public native void setDelegateFactory(LayoutInflaterFactory delegate);

    /**
     * @param parent  父视图
     * @param name    tag类名称
     * @param context 上下文
     * @param attrs   属性集合
     * @return
     */
    @Override
    public native View onCreateView(View parent, String name, Context context,
            AttributeSet attrs);

    // 私有
    /*
     * onCreateView
     */
    private native View createViewFromTag(Context context, String name,
            AttributeSet attrs);

    /**
     * 解析属性
     *
     * @param attrs
     * @param view
     */
    private native void parseSkinAttrs(Context context, AttributeSet attrs, View view);

    /**
     * @param context
     * @param name    tag名称
     * @param attrs   属性集
     * @return
     */
    private native View createSkinView(Context context, String name,
            AttributeSet attrs);

    /**
     * 是否启用与皮肤相关的收集、解析工作
     *
     * @return
     */
    private native boolean isSkinEnabled();

    /*
     * 添加一个皮肤观察者
     */
    public native void addSkinObserver(SkinObserver observer);

    /*
     * 添加一个皮肤目标
     */
    public native void addSkinTarget(SkinTarget target);

    /*
     * 设置一个皮肤Helper, 用于更新View时的回调
     */
    public native void setSkinHelper(SkinHelper skinHelper);
}
