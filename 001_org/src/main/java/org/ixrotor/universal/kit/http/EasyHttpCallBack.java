/*
 * Result callback for asynchronous requests: success replies reach onResponse, everything else
 * onFailure.
 */
package org.ixrotor.universal.kit.http;

import okhttp3.Call;
import okhttp3.Response;

public interface EasyHttpCallBack {
    void onFailure(Call call, Exception e);

    void onResponse(Call call, Response response);
}
