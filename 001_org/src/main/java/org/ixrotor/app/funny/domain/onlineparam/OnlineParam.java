package org.ixrotor.app.funny.domain.onlineparam;

import com.google.gson.annotations.Expose;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

/**
 * One online parameter (a row of the cloud table online_param) and when it was fetched.
 */
public class OnlineParam implements NotConfuseInterface {

    @Expose
    private String key;

    @Expose
    private String value;

    /**
     * Fetch time in epoch millis: set when the row is read from the cloud, kept in the database.
     */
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
}
