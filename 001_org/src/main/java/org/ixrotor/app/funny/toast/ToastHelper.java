/*
 * Shows a message as a short toast through ToastUtil.
 */
package org.ixrotor.app.funny.toast;

import org.ixrotor.app.funny.support.ToastUtil;

import org.ixrotor.app.funny.app.FunnyApplication;

/**
 * 弹出通知封装
 *
 */
public class ToastHelper {

    public static void show(String msg) {
        ToastUtil.showShort(msg);
    }
}
