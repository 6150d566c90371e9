/*
 * Builds one GET request for the rows of a cloud table and sends it. The app id and keys go in as
 * headers, and the filter, columns, order and paging go in as query parameters. It then hands back
 * the body text. The call waits for the answer, so it belongs off the main thread.
 */
package kit.common.net.rest;

import android.text.TextUtils;

import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.universal.kit.http.EasyRequest;

/**
 * Queries a table of the Bmob cloud through its REST API.
 */
public class BmobQueryHelper {

    private static final String URL_ROOT = "http://api.bmob.cn/1/classes/";

    /**
     * @param keys  the columns to answer, comma-separated; empty for all
     * @param where the condition as JSON, e.g. {"updatedAt":{"$lte":{"__type":"Date","iso":"..."}}}
     * @param order the columns to order by, comma-separated, "-" before one for descending
     * @return the answer's body, {"results":[...]}, or null when the request failed
     */
    public static String query(String table, String keys, String where, int skip, int limit, String order, String appId, String restKey, String masterKey) {
        EasyRequest request = EasyRequest.create().get(URL_ROOT + table)
                .addHeader("X-Bmob-Application-Id", appId)
                .addHeader("X-Bmob-REST-API-Key", restKey)
                .addHeader("X-Bmob-Master-Key", masterKey)
                .sync();
        // EasyHttp encodes the query values
        if (!TextUtils.isEmpty(where)) {
            request.addParam("where", where);
        }
        if (!TextUtils.isEmpty(keys)) {
            request.addParam("keys", keys);
        }
        if (!TextUtils.isEmpty(order)) {
            request.addParam("order", order);
        }
        // skip and limit are always sent: skip 20 with limit 10 asks for rows 21 to 30 in the
        // given order.
        request.addParam("skip", String.valueOf(skip)).addParam("limit", String.valueOf(limit));
        return EasyHttp.getInstance().doRequest(request);
    }
}
