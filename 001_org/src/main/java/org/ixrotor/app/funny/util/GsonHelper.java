/*
 * Shares one Gson that writes characters such as < and > without HTML escaping and reads and
 * writes only fields marked @Expose. Its fromJson overloads log any parse failure and return null
 * instead of throwing.
 */
package org.ixrotor.app.funny.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.ixrotor.app.funny.support.FunnyLog;

public class GsonHelper {

    private Gson gson;

    private static GsonHelper sInstance;

    private GsonHelper() {
        gson = new GsonBuilder().disableHtmlEscaping().
                excludeFieldsWithoutExposeAnnotation().
                create();
    }

    public static GsonHelper getInstance() {
        if (sInstance == null) {
            sInstance = new GsonHelper();
        }
        return sInstance;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * 使用Gson将json串转化为对象，失败时返回null
     */
    public <T> T fromJson(JsonElement json, Type type) {
        // Callers get null both for bad JSON and for input that Gson maps to null, so they cannot
        // tell the two apart.
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            FunnyLog.logException(e);
        }
        return t;
    }

    public <T> T fromJson(String json, Class<T> type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            FunnyLog.logException(e);
        }
        return t;
    }

    public <T> T fromJson(String json, Type type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            FunnyLog.logException(e);
        }
        return t;
    }


}
