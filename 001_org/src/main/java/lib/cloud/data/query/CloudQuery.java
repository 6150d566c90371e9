/*
 * Fetches the first rows of a cloud table by calling BmobQueryHelper.query with fixed app keys,
 * skip 0 and no order.
 */
package lib.cloud.data.query;

import kit.common.net.rest.BmobQueryHelper;

/**
 * Queries a table of the app's cloud, with the app's keys.
 */
public class CloudQuery {

    /**
     * @return the answer's body, {"results":[...]}, or null when the request failed
     */
    public static String find(String table, String keys, String where, int limit) {
        return BmobQueryHelper.query(table, keys, where, 0, limit, null, "YOUR_APP_ID", "YOUR_REST_API_KEY", "YOUR_MASTER_KEY");
    }
}
