/*
 * Wraps a single exposed result string; isSuccess is true exactly when that string is non-null and
 * non-empty, with no other check on its content.
 */
package org.ixrotor.playman.update.android;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class YunResponse implements NotConfuseInterface {

    @Expose
    private String result;

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(result);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
