/*
 * Describes one server-supplied notification and limits how often it is shown per day. isShow
 * reads a record of the form time|count, stored in settings under toString. It resets the record
 * when its day has passed and refuses once today's count reaches dayShowCount. persist raises that
 * count after a showing. isShow also replaces des with a per-version description from desMap when
 * one matches the running version code.
 */
package org.ixrotor.app.funny.domain.others;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lib.android.util.common.ParseUtil;

import java.util.Calendar;
import java.util.Map;

import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.inter.NotConfuseInterface;

public class Notification implements NotConfuseInterface {

    public static final int ID_ZHIFUBAO_HONGBAO = 1;

    /**
     * 通知ID
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * 消息主体
     */
    @Expose
    @SerializedName("msg")
    private String message;

    /**
     * 消息标题
     */
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * 消息描述
     */
    @Expose
    @SerializedName("des")
    private String des;

    /**
     * 消息类型
     */
    @Expose
    @SerializedName("type")
    private int showType;

    /**
     * Descriptions keyed by the app version code as a string; isShow copies the matching entry
     * into des.
     */
    @Expose
    @SerializedName("des2")
    private Map<String, String> desMap;

    /**
     * 每天显示次数，-1表示一直显示
     */
    @Expose
    @SerializedName("day_show_count")
    private int dayShowCount = -1;

    public int getDayShowCount() {
        return dayShowCount;
    }

    public String getDes() {
        return des;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        String versionCode = String.valueOf(FunnyApplication.getInstance().getVersionCode());
        // Side effect: a match overwrites des on this object, so getDes after isShow returns the
        // version-specific text.
        if (desMap != null && desMap.containsKey(versionCode)) {
            des = desMap.get(versionCode);
        }
        String showMsg = SettingsHelper.getString(toString(), "");
        if (!TextUtils.isEmpty(showMsg)) {
            String[] msgArray = showMsg.split("\\|");
            if (msgArray != null && msgArray.length >= 2) {
                int count = ParseUtil.toInt(msgArray[1], 0);
                Calendar ca = Calendar.getInstance();
                // The first field is the epoch millis when counting started; unparsable text
                // becomes 0.
                ca.setTimeInMillis(ParseUtil.toLong(msgArray[0], 0l));

                int day = ca.get(Calendar.DAY_OF_YEAR);
                int year = ca.get(Calendar.YEAR);

                Calendar now = Calendar.getInstance();
                // The record is from another day or year, so it restarts as now|0. No limit check
                // follows in that case, so the notification is shown.
                if (day != now.get(Calendar.DAY_OF_YEAR) || year != now.get(Calendar.YEAR)) {
                    SettingsHelper.putString(toString(), System.currentTimeMillis() + "|0");
                }
                if (day == now.get(Calendar.DAY_OF_YEAR) && year == now.get(Calendar.YEAR)) {
                    // A negative dayShowCount never blocks. For example, with dayShowCount 2,
                    // today's record t|2 returns false and t|1 returns true.
                    if (count >= getDayShowCount() && getDayShowCount() >= 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void persist() {
        // Must run after each showing for the daily limit to work. It keeps the stored start time
        // and raises the count, so t|1 becomes t|2.
        String showMsg = SettingsHelper.getString(toString(), "");
        if (!TextUtils.isEmpty(showMsg)) {
            String[] msgArray = showMsg.split("\\|");
            if (msgArray != null && msgArray.length >= 2) {
                int count = ParseUtil.toInt(msgArray[1], 0);
                count++;
                SettingsHelper.putString(toString(), msgArray[0] + "|" + count);
                return;
            }
            // A record without a | separator is replaced by a fresh one that counts this showing.
            SettingsHelper.putString(toString(), System.currentTimeMillis() + "|1");
        } else {
            SettingsHelper.putString(toString(), System.currentTimeMillis() + "|1");
        }
    }

    public void setDayShowCount(int dayShowCount) {
        this.dayShowCount = dayShowCount;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Also serves as the settings key for the show record, so changing this text or the id loses
     * the stored counts.
     */
    @Override
    public String toString() {
        return "msg:" + id;
    }
}
