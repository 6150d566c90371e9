/*
 * Holds one key and value pair together with its fetch time. Fields marked @Persistence are the
 * stored ones, and @Expose marks the fields a Gson set to honour that mark reads from JSON.
 */
package org.ixrotor.app.funny.domain.onlineparam;

import com.google.gson.annotations.Expose;
import com.melsabex.assistant.ahiber.Persistence;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

/**
 * One online parameter (a row of the cloud table online_param) and when it was fetched; stored
 * in the table online_param.
 */
public class OnlineParam implements NotConfuseInterface {

    @Persistence
    @Expose
    private String key;

    @Persistence
    @Expose
    private String value;

    /**
     * Fetch time in epoch millis: set when the row is read from the cloud, kept in the database.
     */
    @Persistence
    private long time = System.currentTimeMillis();

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
