/*
 * Holds an OkHttp Response and the Call it came from, exactly as passed in; the no-argument
 * constructor leaves both null, so callers check whichever one their mode provides.
 */
package org.ixrotor.universal.kit.http;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求结果：同步请求带 Response，异步请求带 Call
 */
public class EasyResponse {

    private Response response;
    private Call call;

    public EasyResponse() {
    }

    public EasyResponse(Response response, Call call) {
        this.response = response;
        this.call = call;
    }

    public Response getRealResponse() {
        return response;
    }

    public Call getCall() {
        return call;
    }
}
