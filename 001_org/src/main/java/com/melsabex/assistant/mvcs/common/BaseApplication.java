/*
 * Abstract application base that keeps a static instance plus two boolean flags, inited and
 * running, and implements AppInitCallback. onCreate, the deprecated initBase and isReady are
 * native, while subclasses supply debug mode, module and SDK setup, and the channel string. The
 * static block passes a fixed int array to fixHelper.fixfunc once, when the class is initialized.
 */
package com.melsabex.assistant.mvcs.common;

import android.app.Application;

import com.ali.fixHelper;
import com.melsabex.assistant.mvcs.core.app.init.AppInitCallback;

/**
 * Description: 项目入口application<br>
 */
public abstract class BaseApplication extends Application implements AppInitCallback {
    protected static BaseApplication instance;

    protected boolean inited;
    protected boolean running;

    static {
        fixHelper.fixfunc(new int[]{147, 148, 149, 150});
    }

    @Override
    public native void onCreate();

    /**
     * 初始化底层数据
     */
    @Deprecated
    @Override
    public native void initBase();

    /**
     * 设置DEBUG模式
     * @param isDebug
     */
    public abstract void setDebug(boolean isDebug);

    /**
     * 初始化模块
     */
    public abstract void initModules();

    /**
     * 初始化SDK
     */
    public abstract void initSdk();

    /**
     * 获取渠道
     * @return
     */
    public abstract String getChannel();

    /**
     * 是否可以操作
     * @return
     */
    public native boolean isReady();

    /**
     * 获取apk-instance
     *
     * @return
     */
    public static BaseApplication getInstance() {

        // Returns the static field directly and never creates an instance here, so callers get
        // null until something assigns it.
        return instance;
    }


}
