/*
 * Item model whose fields carry Gson and mapping annotations, with a type code from the constants
 * below. The extra field holds a JSON object of string pairs; mExtraMap caches it as a Map, built
 * at once by setExtra or lazily by getExtra(key). Equality and hashing use only id, and
 * getTimestamp falls back to the updatedAt text when no positive timestamp is set.
 */
package org.ixrotor.app.funny.domain.viewitem;

import android.text.TextUtils;

import adapter.item.Item;

import com.melsabex.assistant.ahiber.Mapping;
import com.melsabex.assistant.ahiber.Persistence;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.tools.date.format.TimeUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.ixrotor.app.funny.inter.NotConfuseInterface;
import org.ixrotor.app.funny.util.GsonHelper;

public class FunnyBaseItem extends Item implements NotConfuseInterface {

    /**
     * Key for getExtra(key) lookups in the parsed extra JSON.
     */
    public static final String EXTRA_KEY_ANSWER = "as";

    public static final int TYPE_TEXT_JOKE = 1;

    public static final int TYPE_TEXT_PIC_JOKE = 2;

    public static final int TYPE_MM_PIC_JOKE = 3;

    public static final int TYPE_VIDEO_JOKE = 4;

    public static final int TYPE_TEXT_GANWU = 5;

    public static final int TYPE_TEXT_IQ = 6;

    public static final int TYPE_TEXT_ZHUFU = 7;

    public static final int TYPE_TIMESTAMP = 15;

    @Persistence
    @Mapping("id")
    @Expose
    private int id;

    @Persistence
    @Mapping("title")
    @Expose
    private String title;

    @Persistence
    @Mapping("timestamp")
    @Expose
    private long timestamp;

    @Persistence
    @Mapping("type")
    @Expose
    private int type;

    @Persistence
    @Mapping("content")
    @Expose
    private String content;

    @Persistence
    @Mapping("pic_url")
    @Expose
    @SerializedName("pic_url")
    private String picUrl;

    @Persistence
    @Mapping("extra")
    @Expose
    private String extra;

    @Persistence
    @Mapping("user_id")
    @Expose
    @SerializedName("user_id")
    private String userId;

    @Persistence
    @Mapping("user_avatar")
    @Expose
    @SerializedName("user_avatar")
    private String userAvatar;

    @Persistence
    @Mapping("user_name")
    @Expose
    @SerializedName("user_name")
    private String userName;

    @Expose
    @SerializedName("updatedAt")
    private String updatedTime;

    /**
     * Derived from extra and unannotated; null means not yet parsed or extra is empty, so an empty
     * extra is checked again on every getExtra(key).
     */
    private Map<String, String> mExtraMap;

    public FunnyBaseItem() {
        super();
    }

    public FunnyBaseItem(final long timestamp) {
        super();
        this.timestamp = timestamp;
    }

    /**
     * A null or empty extra clears mExtraMap, so no earlier map stays in place.
     */
    private void setupExtraMap(final String extra) {
        if (!TextUtils.isEmpty(extra)) {
            // A TypeToken subclass is needed because the Map<String, String> type arguments are
            // erased at runtime and Gson needs them.
            Type type = new ExtraMapTypeToken(this).getType();
            mExtraMap = (Map<String, String>) GsonHelper.getInstance().fromJson(extra, type);
        } else {
            mExtraMap = null;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        // Two items with the same id are equal whatever their other fields; any other object is
        // compared by Item's equals.
        if (obj instanceof FunnyBaseItem) {
            return this.id == ((FunnyBaseItem) obj).getId();
        }
        return super.equals(obj);
    }

    public String getContent() {
        return this.content;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getExtra(final String key) {

        // Covers extra assigned without setExtra, such as by reflection-based Gson
        // deserialization, which leaves the map unbuilt until the first lookup.
        if (null == mExtraMap) {
            setupExtraMap(extra);
        }

        // Returns null both for a missing key and for a key mapped to null.
        if (null != mExtraMap && mExtraMap.containsKey(key)) {
            return mExtraMap.get(key);
        }

        return null;
    }

    public int getId() {
        return this.id;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public long getTimestamp() {
        // A timestamp of 0 or less is replaced by updatedTime parsed with pattern yyyy-MM-dd
        // HH:mm:ss and divided by 1000; a parsed 1700000000123 gives 1700000000, the remainder
        // dropped by integer division.
        if (timestamp <= 0) {
            return TimeUtils.parseMillis(updatedTime, "yyyy-MM-dd HH:mm:ss") / 1000L;
        }
        return timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getUpdatedTime() {
        return this.updatedTime;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Matches equals, which also depends only on id.
     */
    @Override
    public int hashCode() {
        return this.id;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setExtra(final String extra) {
        this.extra = extra;
        // Reparses at once so later lookups see the new value.
        setupExtraMap(extra);
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setPicUrl(final String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setUpdatedTime(final String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserAvatar(final String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }
}
