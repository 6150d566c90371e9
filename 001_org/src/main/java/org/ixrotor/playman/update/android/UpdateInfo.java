/*
 * Describes an available app update as parsed from JSON, with Gson annotations mapping short keys
 * such as url, des and version_code onto fields. isValid decides whether the record may be used:
 * its time must be less than an hour old, and cc must match the base-36 MD5 fingerprint that
 * Md5Util computes from time, the force-update flag and the version code. status and isForceShow
 * carry no @Expose and are set locally.
 */
package org.ixrotor.playman.update.android;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfo implements NotConfuseInterface {

    /**
     * One hour in milliseconds, the largest gap isValid allows between time and now.
     */
    private static final long EXPIRY_TIME = 3600000;

    @SerializedName("url")
    @Expose
    private String            apkUrl;

    @SerializedName("cc")
    @Expose
    private String            cc;

    private boolean           isForceShow;

    @Expose
    private boolean           isForceUpdate;

    @SerializedName("message")
    @Expose
    private String            msg;

    @SerializedName("rule")
    @Expose(serialize = false)
    private String            rule;

    @SerializedName("size")
    @Expose
    private long              size;

    // 状态不用给服务器
    private int               status = 0;

    @SerializedName("time")
    @Expose
    private long              time;

    @SerializedName("des")
    @Expose
    private String            updateMsg;

    @SerializedName("version_code")
    @Expose
    private int               versionCode;

    @SerializedName("version_name")
    @Expose
    private String            versionName;

    public UpdateInfo() {
        super();
    }

    public UpdateInfo(int status){
        this.status = status;
    }

    /**
     * Rebuilds the signed string and hashes it, then compares the hash with cc; for example, time
     * 1000, not forced and version 12 give "1000_false_12". A null or empty cc always fails.
     */
    private boolean checkCC() {
        boolean result = false;
        if(!TextUtils.isEmpty(cc)){
            String checkStr = getTime() + "_" + isForceUpdate() + "_" + getVersionCode();
            String resultCC = Md5Util.hashToBase36(checkStr);
            result = cc.equals(resultCC);
        }
        return result;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getCc() {
        return cc;
    }

    public String getMsg() {
        return msg;
    }

    public String getRule() {
        return rule;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getUpdateMsg() {
        // Turns each literal backslash-n pair in the server text into a real line break, and maps
        // a null or empty message to an empty string.
        return TextUtils.isEmpty(updateMsg) ? "" : updateMsg.replace("\\n", "\n");
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceShow() {
        return isForceShow;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public boolean isValid() {
        // A time 30 minutes old gives 1800000 < 3600000 and passes if cc matches; a time in the
        // future gives a negative difference and also passes.
        if ((System.currentTimeMillis() - getTime()) < EXPIRY_TIME && checkCC())
            return true;
        return false;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setForceShow(boolean isForceShow) {
        this.isForceShow = isForceShow;
    }

    public void setForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
