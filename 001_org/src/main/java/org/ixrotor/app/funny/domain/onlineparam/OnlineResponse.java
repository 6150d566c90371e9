/*
 * Wraps the results string of an online reply; the field is marked @Expose for Gson.
 */
package org.ixrotor.app.funny.domain.onlineparam;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

public class OnlineResponse implements NotConfuseInterface {

    /**
     * 结果
     */
    @Expose
    private String results;

    public String getResults() {
        return results;
    }

    /**
     * Success means results is neither null nor empty; any other content counts as success.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(results);
    }

    public void setResults(String results) {
        this.results = results;
    }
}
