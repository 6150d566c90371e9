/*
 * Serves type-100 tasks that ask for one page of funny items. runRemote queues the task on the
 * "cache" executor. There, dispatch looks for a fresh page in memory, then on disk, and otherwise
 * fetches from the data server and from a Bmob table, merges both newest-first, trims to the page
 * size, caches the page and forwards the task. The page goes in task.extra with position 1, or the
 * task gets position 2 when neither source answered. memoryCache and the scratch list sharedItems
 * live for the whole handler and are shared by every dispatch.
 */
package org.ixrotor.app.funny.task;

import android.os.Build;
import android.text.TextUtils;

import com.melsabex.assistant.mvcs.aidl.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.OnlineConfig;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.server.NetworkDataServer;
import org.ixrotor.app.funny.domain.others.CacheWrapper;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.support.DataServerLoader;
import org.ixrotor.app.funny.util.GsonHelper;
import kit.common.concurrent.pool.ExecutorPools;
import kit.common.net.rest.BmobQueryHelper;
import lib.android.util.common.CommonUtils;
import org.ixrotor.playman.update.android.Md5Util;
import app.util.log.ErrorLogger;
import lib.android.util.common.FileCacheReader;
import lib.android.util.common.FileCacheWriter;
import lib.android.util.common.ParseUtil;
import org.ixrotor.universal.kit.dynamicloader.funny.inter.DeviceInfo;
import org.ixrotor.universal.kit.dynamicloader.funny.inter.FunnyDataServerInterface;
import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.universal.kit.http.EasyRequest;

public class FunnyDataHandler extends BaseTaskHandler {

    /**
     * Keyed by the hashed request key from dispatch. Entries are never removed here; a stale one
     * is replaced only when a refetch produces data.
     */
    private Map<String, CacheWrapper> memoryCache;

    private FunnyDataServerInterface dataServer;
    private DeviceInfo deviceInfo = new DeviceInfo();
    private Comparator<FunnyBaseItem> timestampComparator;
    /**
     * Scratch list reused by every dispatch, used only inside synchronized(sharedItems) and
     * cleared before and after each merge, so it holds nothing between calls.
     */
    private List<FunnyBaseItem> sharedItems;

    public FunnyDataHandler() {
        deviceInfo.setBrand(Build.BRAND);
        memoryCache = new HashMap<String, CacheWrapper>();
        sharedItems = new LinkedList<FunnyBaseItem>();
        timestampComparator = new TimestampComparator(this);
    }

    @Override
    public String getProcessName() {
        return TaskNames.actionCoreData;
    }

    @Override
    public boolean runRemote(Task task) {
        // Building the data server here means any core-library download starts on the calling
        // thread before the work is queued.
        getDataServer();
        task.getArgs();
        boolean result = true;
        if (task != null) {
            int type = task.getType();
            // load funny data off the calling thread
            if (type == 100) {
                ExecutorPools.getInstance().getExecutor("cache").execute(new DataLoadRunnable(this, task));
                // Type 100 returns false and every other type returns true; the type-100 result
                // reaches the caller later through forward in dispatch.
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns a new list holding the same item references, so a receiver that changes the list
     * leaves the cached one untouched.
     */
    private <T> List<T> copyList(List<T> list) {
        List<T> clone = new LinkedList<T>();
        clone.addAll(list);
        return clone;
    }

    /**
     * Inserts each source item that is not already in target at its sorted place, keeping target
     * newest-first. For example, target [30, 10] plus an item stamped 20 becomes [30, 20, 10].
     * Duplicates are found with contains, which relies on FunnyBaseItem.equals. A null or empty
     * source changes nothing.
     */
    private void mergeItems(List<FunnyBaseItem> source, List<FunnyBaseItem> target) {
        if (source != null && source.size() > 0) {
            for (FunnyBaseItem item : source) {
                if (!target.contains(item)) {
                    CommonUtils.insertSorted(target, item, timestampComparator);
                }
            }
        }
    }

    private void assignViewType(FunnyBaseItem item) {
        if (item != null) {
            // Video items get view type 2; every other type gets 0.
            item.setViewType(item.getType() != FunnyBaseItem.TYPE_VIDEO_JOKE ? 0 : 2);
        }
    }

    /**
     * Calls the data server endpoint that matches the type and builds one item per returned map. A
     * type with no home endpoint, or an empty answer, gives null rather than an empty list.
     */
    private List<FunnyBaseItem> loadHomeItems(int type, long startTime, int pageCount) {
        List<Map<String, String>> list = null;
        if (FunnyBaseItem.TYPE_TEXT_JOKE == type) {
            list = getDataServer().getHomeData_joke(deviceInfo, startTime, pageCount);
        } else if (FunnyBaseItem.TYPE_MM_PIC_JOKE == type) {
            list = getDataServer().getHomeData_mm(deviceInfo, startTime, pageCount);
        } else if (FunnyBaseItem.TYPE_TEXT_PIC_JOKE == type) {
            list = getDataServer().getHomeData_qutu(deviceInfo, startTime, pageCount);
        } else if (FunnyBaseItem.TYPE_VIDEO_JOKE == type) {
            list = getDataServer().getHomeData_video(deviceInfo, startTime, pageCount);
        }

        List<FunnyBaseItem> items = null;
        if (list != null && list.size() > 0) {
            items = new ArrayList<FunnyBaseItem>();
            for (Map<String, String> map : list) {
                FunnyBaseItem item = new FunnyBaseItem();
                item.setType(type);
                // A missing or unparsable id becomes -1, and a missing cTime falls back to the
                // current time in milliseconds.
                item.setId(ParseUtil.toInt(map.get("id"), -1));
                item.setTitle(map.get("title"));
                item.setTimestamp(ParseUtil.toLong(map.get("cTime"), Long.valueOf(System.currentTimeMillis())).longValue());
                item.setUserName(map.get("uname"));
                item.setUserAvatar(map.get("userPic"));
                item.setPicUrl(map.get("pic"));
                assignViewType(item);
                items.add(item);
            }
        }
        return items;
    }

    private List<FunnyBaseItem> loadStatItems(final int type, long startTime, int pageCount) {
        String tableKey = null;
        if (FunnyBaseItem.TYPE_TEXT_JOKE == type) {
            tableKey = "funny_text";
        } else if (FunnyBaseItem.TYPE_TEXT_PIC_JOKE == type) {
            tableKey = "funny_pic_text";
        } else if (FunnyBaseItem.TYPE_TEXT_GANWU == type) {
            tableKey = "funny_ganwu";
        } else if (FunnyBaseItem.TYPE_TEXT_IQ == type) {
            tableKey = "funny_iq";
        } else if (FunnyBaseItem.TYPE_TEXT_ZHUFU == type) {
            tableKey = "funny_zhufu";
        }
        // Types with no table give null and send no request.
        if (tableKey == null) {
            return null;
        }

        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("tableName", tableKey);
        keyMap.put("pageCount", String.valueOf(pageCount));
        // startTime is in seconds, so it is multiplied by 1000 before formatting; for example
        // 1500000000 becomes 1500000000000 ms.
        keyMap.put("startTime", CommonUtils.formatDate(startTime * 1000, "yyyy-MM-dd HH:mm:ss"));

        String startTimeText = "\"" + CommonUtils.formatDate(startTime * 1000, "yyyy-MM-dd HH:mm:ss") + "\"";
        // Asks for rows whose updatedAt is at or before startTime.
        String timeQuery = "{\"updatedAt\":{" + "\"$lte\":{\"__type\":\"Date\"," + "\"iso\":"
                + startTimeText + "}}}";

        // Skips 0 rows, takes at most pageCount, and orders by createdAt descending and then by
        // updateAt.
        String bmobV3Result = BmobQueryHelper.query(tableKey, "", timeQuery, 0, pageCount, "-createdAt,-updateAt", "YOUR_APP_ID", "YOUR_REST_API_KEY", "YOUR_MASTER_KEY");

        List<FunnyBaseItem> items = null;
        if (!TextUtils.isEmpty(bmobV3Result)) {
            Type token = new StatMapTypeToken(this).getType();
            // The response is read as a map of lists, and only its "results" entry is used; if
            // that key is missing, items stays null.
            Map<String, List<FunnyBaseItem>> resultMap = (Map<String, List<FunnyBaseItem>>) GsonHelper.getInstance().fromJson(bmobV3Result, token);
            if (resultMap != null) {
                items = resultMap.get("results");
            }
        }
        if (items != null) {
            for (FunnyBaseItem item : items) {
                // Parsed rows carry no type, so the requested type is stamped on each one.
                item.setType(type);
            }
        }
        ErrorLogger.debug("StatHelper->" + bmobV3Result);
        return items;
    }


    /**
     * Creates the server once, preferring the dynamically loaded one and falling back to
     * NetworkDataServer. The version check therefore runs once per handler, so one handler starts
     * at most one download.
     */
    private FunnyDataServerInterface getDataServer() {
        if (dataServer == null) {
            dataServer = DataServerLoader.createDataServer();
            if (dataServer == null) {
                dataServer = new NetworkDataServer();
            }

            // download a newer dynamic core library when one is published
            if (dataServer.getVersion() < OnlineConfig.getLastDynamicVersion()) {
                EasyRequest request = EasyRequest.create().get(OnlineConfig.getLastDynamicDownloadUrl())
                        .setLocalSavePath(StoragePaths.filesDir).setLocalSaveName("dynamic.jar");
                request.setDownloadCallBack(new CoreUpgradeListener(this));
                EasyHttp.getInstance().download(request);
            }

            ErrorLogger.debug("==mFunnyServer_version=" + dataServer.getVersion());
        }

        return dataServer;
    }

    final void dispatch(Task task) {
        // Args layout: [0] Integer type, [1] Long start time in seconds, [2] Integer page count,
        // [3] Boolean clearTop. Any other types throw ClassCastException.
        int type = (Integer) task.getArgs()[0];
        long startTime = (Long) task.getArgs()[1];
        int pageCount = (Integer) task.getArgs()[2];
        boolean clearTop = (Boolean) task.getArgs()[3];

        // The key is built before startTime is defaulted, so every request with startTime <= 0 for
        // the same type and page count shares one entry. For example, type 1 with page count 20
        // always keys on "type[1]startTime[0]pageCount[20]".
        String key = "type[" + type + "]startTime[" + startTime + "]pageCount[" + pageCount + "]";
        key = Md5Util.hashToBase36(key);

        final String storePath = StoragePaths.cacheDir + key;

        if (startTime <= 0) {
            startTime = System.currentTimeMillis() / 1000;
        }

        // The receiver gets clearTop and the type back in the extras, on every path.
        task.getExtras(true).putBoolean("is_clear_top", clearTop);
        task.getExtras(true).putInt("funny_type", type);
        CacheWrapper<List<FunnyBaseItem>> cache = null;
        if (memoryCache.containsKey(key)) {
            cache = memoryCache.get(key);
        } else {
            String text = FileCacheReader.read(FunnyApplication.getInstance(), storePath);

            Type token = new CacheListTypeToken(this).getType();
            cache = (CacheWrapper<List<FunnyBaseItem>>) GsonHelper.getInstance().fromJson(text, token);
        }

        // A hit needs a non-null, valid, non-empty wrapper, and a disk entry is copied into memory
        // only when it passes.
        if (cache != null && cache.isValid() && cache.getValue().size() > 0) {
            if (!memoryCache.containsKey(key)) {
                memoryCache.put(key, cache);
            }
            task.setPosition(1);
            task.extra = copyList(cache.getValue());
        } else {
            List<FunnyBaseItem> items = loadHomeItems(type, startTime, pageCount);

            List<FunnyBaseItem> statItems = loadStatItems(type, startTime, pageCount);

            List<FunnyBaseItem> data;
            synchronized (sharedItems) {
                // data stays null only when both sources returned null. If either returned a list,
                // even an empty one, the task gets position 1 and an empty page.
                data = (items == null && statItems == null) ? null : new LinkedList<FunnyBaseItem>();
                List<FunnyBaseItem> results = sharedItems;
                results.clear();
                mergeItems(items, results);
                mergeItems(statItems, results);

                int resultSize = results.size();
                if (resultSize > 0) {
                    data = data == null ? new LinkedList<FunnyBaseItem>() : data;
                    // Keeps the newest min(size, pageCount) items; for example 15 home and 15 stat
                    // items with page count 20 give the first 20 after merging.
                    data.addAll(resultSize < pageCount ? results.subList(0, resultSize) : results.subList(0, pageCount));
                }
                // data already holds its own references, so clearing the shared list does not
                // empty the page.
                results.clear();
            }

            if (data != null) {
                task.setPosition(1);
                task.extra = copyList(data);
                CacheWrapper<List<FunnyBaseItem>> cacheNew = new CacheWrapper<List<FunnyBaseItem>>();
                cacheNew.setCacheTime(System.currentTimeMillis());
                cacheNew.setValue(data);
                // The new page replaces any stale memory entry and is written to the disk file
                // with the current time as its cache time.
                memoryCache.put(key, cacheNew);
                FileCacheWriter.write(storePath, GsonHelper.getInstance().getGson().toJson(cacheNew), false);
            } else {
                task.setPosition(2);
            }
        }

        // Every path ends here, so each dispatched task is forwarded exactly once.
        forward(task);
    }
}
