/*
 * Fetches feed lists over HTTP and parses each JSON response into a list of string-keyed maps. The
 * joke, mm and video methods share one builder that sends cid, lastTime and the device brand as
 * query parameters. The picture method builds its own path-style URL with a fixed User-Agent. Both
 * builders make synchronous requests with the same cache policy and pass them to one parsing
 * method, which uses a lazily created, statically shared Gson.
 */
package org.ixrotor.universal.kit.dynamicloader.funny.imlp;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.test.TestInnerClass;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

import org.ixrotor.universal.kit.dynamicloader.funny.inter.DeviceInfo;
import org.ixrotor.universal.kit.dynamicloader.funny.inter.FunnyDataServerInterface;
import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.universal.kit.http.EasyRequest;
import org.ixrotor.universal.kit.http.HttpLogger;

public class FunnyDataServerImplement  implements FunnyDataServerInterface{

    private static Gson mGson ;
    private static Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return mGson;
    }

    private static final String URL_ROOT = "http://joke-feed.example/feed/andriod10/index.php?";

    /**
     * Returns null when the response is null, blank or fails to parse, since the exception is only
     * logged; the raw response text is logged in every case.
     */
    private List<Map<String, String>> getServerData(EasyRequest request){
        String resultStr = EasyHttp.getInstance().doRequest(request);
        List<Map<String, String>> resultList = null;
        if (resultStr != null && resultStr.trim().length() > 0) {
            //这里是GSON库的使用
            Type mapType = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            try{
                resultList = getGson().fromJson(resultStr, mapType);
            }catch(Exception e){
                HttpLogger.printStackTrace(e);
            }
        }
        HttpLogger.println(resultStr);
        return resultList;
    }

    private List<Map<String, String>> getServerData(DeviceInfo deviceInfo, String cid,long startTime,int pageCount){
        // minFresh asks for a response that stays fresh for at least another hour, while maxStale
        // of 5000 days lets an expired cached copy still be accepted.
        CacheControl cacheControl = new CacheControl.Builder()
                .minFresh(1, TimeUnit.HOURS)
                .maxStale(5000, TimeUnit.DAYS)
                .build();

        // startTime is sent in decimal text as lastTime, and cid selects the category.
        EasyRequest request = EasyRequest
                .create()
                .get(URL_ROOT)
                .addParam("cid", cid)
                .addParam("lastTime", String.valueOf(startTime))
                .addParam("from", deviceInfo.getBrand())
                .sync()
                .cacheControl(cacheControl);
        return getServerData(request);
    }

    @Override
    public List<Map<String, String>> getHomeData_joke(DeviceInfo deviceInfo, long startTime,int pageCount) {
        return getServerData(deviceInfo,"joke",startTime,pageCount);
    }

    @Override
    public List<Map<String, String>> getHomeData_qutu(DeviceInfo deviceInfo, long startTime, int pageCount) {
        CacheControl cacheControl = new CacheControl.Builder()
                .minFresh(1, TimeUnit.HOURS)
                .maxStale(5000, TimeUnit.DAYS)
                .build();

        // startTime becomes the last path segment, so 1500 gives a URL ending in lastTime/1500.
        String url = "http://pic-feed.example/index.php/Api368/index/cid/qutu/lastTime/"+startTime;

        EasyRequest easyRequest = EasyRequest.create()
                .get(url)
                .setHeader("User-Agent",Uri.encode("搞笑排行榜 3.6.8 (iPhone; iPhone OS 10.0.2; zh_CN)"))
                .sync()
                .cacheControl(cacheControl);

        return getServerData(easyRequest);

    }

    @Override
    public List<Map<String, String>> getHomeData_mm(DeviceInfo deviceInfo, long startTime, int pageCount) {
        return getServerData(deviceInfo,"mm",startTime,pageCount);
    }

    @Override
    public List<Map<String, String>> getHomeData_video(DeviceInfo deviceInfo, long startTime, int pageCount) {
        return getServerData(deviceInfo,"video",startTime,pageCount);
    }


    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getVersionName() {
        // The version name is "1.0.1" followed by a static field of TestInnerClass.Inner.
        return "1.0.1"+TestInnerClass.Inner.name;
    }
}
