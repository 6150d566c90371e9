/*
 * RemoteCallbackList that logs the owning service's callback list whenever a registered callback's
 * process dies, then lets the base class remove that entry.
 */
package com.melsabex.assistant.mvcs.common;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import app.util.log.ErrorLogger;

/**
 * A special RemoteCallbackList for TService<p>
 *
 * 重写onCallbackDied()回调方法,记录当前回调列表后交给父类处理.
 *
 */
class TaskCallbackList extends RemoteCallbackList {
    final TService service;
    /**
     * 传入服务类实例供内部引用<p>
     */
    TaskCallbackList(final TService service){
        super();
        this.service=service;
    }

    @Override
    public void onCallbackDied(IInterface callback){
        ErrorLogger.error(service.callbacks.toString());

        super.onCallbackDied(callback);
    }
}
