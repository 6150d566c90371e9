/*
 * Download callback for the core library jar that FunnyDataHandler fetches. Only completion is
 * acted on: it logs and shows a short toast on the UI thread asking the user to restart. Start,
 * progress, cancel and failure are ignored.
 */
package org.ixrotor.app.funny.task;

import android.widget.Toast;

import org.ixrotor.universal.kit.http.EasyHttpDownloadCallBack;

import org.ixrotor.app.funny.support.ToastUtil;
import app.util.log.ErrorLogger;

class CoreUpgradeListener implements EasyHttpDownloadCallBack {

    final FunnyDataHandler owner;

    CoreUpgradeListener(FunnyDataHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onStarted(Object obj) {

    }

    @Override
    public void onUpdate(long progress, long max, Object obj) {

    }

    @Override
    public void onCompleted(Object obj) {
        ErrorLogger.debug("==mFunnyServer_version=" + "升级完成");
        ToastUtil.showOnUiThread("核心库升级完成，请重启应用~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel(Object obj) {

    }

    @Override
    public void onFailed(String msg, int status, Object obj) {

    }
}
