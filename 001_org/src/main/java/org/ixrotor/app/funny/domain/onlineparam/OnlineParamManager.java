/*
 * Answers parameter lookups from an in-memory cache backed by a local database table, and
 * refreshes that table in the background. getValue checks OnlineParamCache first, then the
 * database. A miss, or an entry older than the caller's expiry, queues the key for a single writer
 * thread that is started lazily. That thread blocks on the queue, queries the cloud store for this
 * app's parameters, parses the results array and batch-inserts it. Fresh values reach callers only
 * on a later getValue that misses the cache and reads the database again.
 */
package org.ixrotor.app.funny.domain.onlineparam;

import android.text.TextUtils;

import com.melsabex.assistant.ahiber.AHiberException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.log.ErrorLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import lib.cloud.data.query.CloudQuery;

import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.database.DatabaseProvider;
import org.ixrotor.app.funny.util.GsonHelper;

public class OnlineParamManager {

    private static OnlineParamManager sInstance;

    private OnlineParamWriter writer;

    /**
     * Monitor object for the double-checked creation in getInstance.
     */
    private static byte[] lock = new byte[1];

    private OnlineParamManager() {
    }

    public static OnlineParamManager getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new OnlineParamManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 将key入队列
     *
     * @param key
     */
    private void enqueue(String key) {
        // The writer thread is created and started on first use; later calls reuse the same thread
        // and its queue.
        if (writer == null) {
            writer = new OnlineParamWriter();
            writer.start();
        }
        writer.enqueue(key);
    }

    /**
     * 获取值
     *
     * @param key        key
     * @param defaultVal 默认值
     * @param expireTime 过期时间
     */
    public String getValue(String key, String defaultVal, long expireTime) {
        OnlineParamCache cache = OnlineParamCache.getInstance();
        // With a null default, a missing entry comes back as null, which leads to the database
        // read below.
        Object obj = cache.get(key, null, false);
        OnlineParam param = null;
        if (obj == null) {
            try {
                param = (OnlineParam) DatabaseProvider.getDatabase().selectOne("online_param.getKey", key);
            } catch (AHiberException e) {
                ErrorLogger.logException(e);
            }
            if (param != null) {
                // Only rows that are actually found get cached, so a missing key is looked up in
                // the database again on every call.
                cache.put(key, param, true);
            }
        } else {
            param = (OnlineParam) obj;
        }
        if (param == null) {
            enqueue(key);
            return defaultVal;
        } else {
            // Expired when the stored time plus the expiry falls before now. For example, time
            // 1000, expiry 500 and now 1600 give 1500 < 1600, so the entry leaves the cache and a
            // refresh is queued, yet the old value is still returned.
            if (param.getTime() + expireTime < System.currentTimeMillis()) {
                cache.remove(key);
                // 重新入队
                enqueue(key);
            }
            return param.getValue();
        }
    }

    public void release(){

    }

    class OnlineParamWriter extends Thread {

        LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

        void enqueue(String key) {
            try {
                // The queue has no capacity bound, so put does not wait for space.
                queue.put(key);
            } catch (InterruptedException e) {
                ErrorLogger.logException(e);
            }
        }

        @Override
        public void run() {
            String key = null;
            while (true) {
                try {
                    key = queue.take();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                }
                // The key only decides whether a fetch runs. The query filters by this app's
                // package name, not by key, so one fetch returns all of the app's parameters, up
                // to 1000 rows.
                if (!TextUtils.isEmpty(key)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("app", FunnyApplication.getInstance().getPackageName());
                    String resultsMsg = CloudQuery.find("online_param",
                            "key,value",
                            GsonHelper.getInstance().getGson().toJson(params),
                            1000);
                    ErrorLogger.debug("StatHelper->" + resultsMsg);
                    try {
                        JsonObject jsonObj = GsonHelper.getInstance().fromJson(resultsMsg, JsonObject.class);
                        JsonArray results = jsonObj.get("results").getAsJsonArray();
                        Type type = new OnlineParamTypeToken().getType();
                        List<OnlineParam> onlineParams = GsonHelper.getInstance().fromJson(results, type);
                        if (onlineParams != null && onlineParams.size() > 0) {
                            try {
                                DatabaseProvider.getDatabase().insert("online_param.insertBatch", onlineParams);
                            } catch (AHiberException e) {
                                ErrorLogger.logException(e);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }

    }
}
