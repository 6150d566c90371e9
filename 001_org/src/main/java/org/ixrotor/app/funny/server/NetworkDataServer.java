/*
 * Implements the feed data interface by fetching JSON lists of string maps over HTTP. The "joke",
 * "mm" and "video" feeds share fetchList, which builds a GET carrying the category, the lastTime
 * cursor and the device brand. The qutu feed builds its own URL and sends a URL-encoded
 * User-Agent. Every feed ends in requestList, which runs the request synchronously and parses the
 * body with one shared Gson. A feed returns null when the body is blank or cannot be parsed.
 */
package org.ixrotor.app.funny.server;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

/**
 * 数据接口
 * 数据服务器
 */
public class NetworkDataServer implements FunnyDataServerInterface
{
    private static Gson gson = null;

    private static Gson getGson()
    {
        if(gson == null)
        {
            gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return gson;
    }

    private List<Map<String, String>> fetchList(DeviceInfo deviceInfo, String type, long time, int page)
    {
        // A cached response is accepted only if it stays fresh for at least one more hour, while
        // stale cached responses up to 5000 days old are still allowed.
        CacheControl cc = new CacheControl.Builder().minFresh(1, TimeUnit.HOURS).maxStale(5000, TimeUnit.DAYS).build();
        EasyRequest request = EasyRequest.create().get("http://feed.example/api/andriod10/index.php?")
                .addParam("cid", type)
                .addParam("lastTime", String.valueOf(time))
                .addParam("from", deviceInfo.getBrand())
                .sync().cacheControl(cc);
        return requestList(request);
    }

    private List<Map<String, String>> requestList(EasyRequest request)
    {
        List<Map<String, String>> list = null;
        String json = EasyHttp.getInstance().doRequest(request);

        // A null or blank body skips parsing and leaves null. A parse error is logged and also
        // yields null.
        if(json != null && json.trim().length() > 0)
        {
            Type typeToken = new ListTypeToken(this).getType();
            try
            {
                list = getGson().fromJson(json, typeToken);
            } catch(Exception e)
            {
                HttpLogger.printStackTrace(e);
            }
        }
        // The raw body is logged whether or not parsing succeeded.
        HttpLogger.println(json);
        return list;
    }

    @Override
    public List<Map<String, String>> getHomeData_joke(DeviceInfo deviceInfo, long time, int page)
    {
        return fetchList(deviceInfo, "joke", time, page);
    }

    @Override
    public List<Map<String, String>> getHomeData_mm(DeviceInfo deviceInfo, long time, int page)
    {
        return fetchList(deviceInfo, "mm", time, page);
    }

    @Override
    public List<Map<String, String>> getHomeData_qutu(DeviceInfo deviceInfo, long time, int page)
    {
        CacheControl cc = new CacheControl.Builder().minFresh(1, TimeUnit.HOURS).maxStale(5000, TimeUnit.DAYS).build();

        String ua = "搞笑排行榜 3.6.8 (iPhone; iPhone OS 10.0.2; zh_CN)";
        String codeUA = null;
        try
        {
            // The fixed User-Agent is URL-encoded. If encoding throws, codeUA stays null and no
            // User-Agent header is set.
            codeUA = URLEncoder.encode(ua, "utf-8");
        } catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // For this feed the lastTime cursor is a path segment rather than a query parameter; for
        // example, time 0 ends the URL in "/lastTime/0".
        String url = "http://pictures.example/index.php/Api368/index/cid/qutu/lastTime/" + time;
        EasyRequest request = EasyRequest.create().get(url).sync().cacheControl(cc);
        if(!TextUtils.isEmpty(codeUA))
        {
            request.setHeader("User-Agent", codeUA);
        }
        return requestList(request);
    }

    @Override
    public List<Map<String, String>> getHomeData_video(DeviceInfo deviceInfo, long time, int page)
    {
        return fetchList(deviceInfo, "video", time, page);
    }

    @Override
    public int getVersion()
    {
        return 2;
    }

    @Override
    public String getVersionName()
    {
        return "1.0.2";
    }
}
