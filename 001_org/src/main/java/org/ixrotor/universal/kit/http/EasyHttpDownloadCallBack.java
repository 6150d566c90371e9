/*
 * Download lifecycle callbacks; each one receives the request's tag so a single listener can tell
 * several downloads apart.
 */
package org.ixrotor.universal.kit.http;

public interface EasyHttpDownloadCallBack {

    void onStarted(Object tag);

    void onUpdate(long contentLength, long readLength, Object tag);

    void onCompleted(Object tag);

    void onFailed(String message, int code, Object tag);

    void onCancel(Object tag);
}
