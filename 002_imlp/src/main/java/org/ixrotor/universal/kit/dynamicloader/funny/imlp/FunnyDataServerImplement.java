/*
 * Fetches lists of entertainment items (jokes, pictures, "mm" items and videos) over HTTP and
 * parses each JSON array reply into a list of string maps. Most public getters pass a category
 * code to one query builder, while the picture getter builds its own path-style URL with an
 * encoded User-Agent. Both routes end in the shared method that sends the request, logs the reply
 * and parses it with the lazily built Gson.
 */
package org.ixrotor.universal.kit.dynamicloader.funny.imlp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

import org.ixrotor.universal.kit.dynamicloader.funny.inter.DeviceInfo;
import org.ixrotor.universal.kit.dynamicloader.funny.inter.FunnyDataServerInterface;
import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.universal.kit.http.EasyRequest;
import org.ixrotor.universal.kit.http.HttpLogger;

public class FunnyDataServerImplement implements FunnyDataServerInterface {
    private static final String URL_ROOT = "http://funny-data.example/xiaoliao/andriod10/index.php?";

    private static Gson mGson;
    /**
     * Builds the Gson instance on first use and reuses it afterwards.
     */
    private static Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }

        return mGson;
    }

    private List<Map<String, String>> getServerData(EasyRequest request) {
        // The reply string may be null or blank, and the parse is skipped in that case.
        String resultStr = EasyHttp.getInstance().doRequest(request);

        // The method returns null when the reply is empty or when Gson throws, so callers must
        // handle null as well as an empty list.
        List<Map<String, String>> resultList = null;
        if (resultStr != null && resultStr.trim().length() > 0) {
            Type mapType = new TypeToken<List<Map<String, String>>>() {}.getType();
            try {
                resultList = getGson().fromJson(resultStr, mapType);
            } catch (Exception e) {
                HttpLogger.printStackTrace(e);
            }
        }
        // Logs the raw reply on every path, including failed parses.
        HttpLogger.println(resultStr);
        return resultList;
    }

    private List<Map<String, String>> getServerData(DeviceInfo deviceInfo, String cid, long startTime, int pageCount) {
        // With minFresh of one hour, a cached reply counts only if it stays fresh for another
        // hour. maxStale of 5000 days lets OkHttp serve very old cached copies.
        CacheControl cacheControl = new CacheControl.Builder()
                .minFresh(1, TimeUnit.HOURS)
                .maxStale(5000, TimeUnit.DAYS)
                .build();

        // The category code goes in "cid", the start time in "lastTime" and the device brand in
        // "from". The request is sent synchronously.
        EasyRequest request = EasyRequest.create().get(URL_ROOT)
                .addParam("cid", cid)
                .addParam("lastTime", String.valueOf(startTime))
                .addParam("from", deviceInfo.getBrand())
                    .sync().cacheControl(cacheControl);
        return getServerData(request);
    }
    @Override
    public List<Map<String, String>> getHomeData_joke(DeviceInfo deviceInfo, long startTime, int pageCount) {
        return getServerData(deviceInfo, "joke", startTime, pageCount);
    }

    @Override
    public List<Map<String, String>> getHomeData_qutu(DeviceInfo deviceInfo, long startTime, int pageCount) {
        CacheControl cacheControl = new CacheControl.Builder()
                .minFresh(1, TimeUnit.HOURS)
                .maxStale(5000, TimeUnit.DAYS)
                .build();
        // Picture data comes from a separate endpoint that expects a URL-encoded User-Agent header
        String url = "http://funny-pictures.example/index.php/Api368/index/cid/qutu/lastTime/"+startTime;
        String userAgent = null;
        try {
            // UTF-8 is always supported by Java, so userAgent is non-null in practice; if encoding
            // did fail, the User-Agent header is left out.
            userAgent = URLEncoder.encode("搞笑排行榜 3.6.8 (iPhone; iPhone OS 10.0.2; zh_CN)","utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EasyRequest request = EasyRequest.create().get(url).sync().cacheControl(cacheControl);
        if( userAgent != null){
            request.setHeader("User-Agent",userAgent);
        }

        return getServerData(request);
    }

    @Override
    public List<Map<String, String>> getHomeData_mm(DeviceInfo deviceInfo, long startTime, int pageCount) {
        return getServerData(deviceInfo, "mm", startTime, pageCount);
    }

    @Override
    public List<Map<String, String>> getHomeData_video(DeviceInfo deviceInfo, long startTime, int pageCount) {
        return getServerData(deviceInfo, "video", startTime, pageCount);
    }

    @Override
    public int getVersion() {
        // Returns the integer version that pairs with the version name below.
        return 2;
    }

    @Override
    public String getVersionName() {
        return "1.0.2";
    }
}
