/*
 * Carries one request for the database service: a key, a local flag and a generic data value. It
 * is parcelled as the key, then the local byte, then the tagged value from writeValue. requestId
 * and config are not written, so an unparcelled copy has requestId 0 and config null.
 */
package com.melsabex.assistant.ahiber;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数据
 */

public class DataMode<T> extends AParcelable<T> {

    private T data;
    private String key;

    //用于标识请求
    private int requestId;
    //数据存储方式
    private boolean local;

    private Database.DataOptions config;

    public static final Parcelable.Creator<DataMode> CREATOR = new DataModeCreator();

    public DataMode() {
        // Produces a request with null data, a null key and local set to false.
        this(null, null, false);
    }

    protected DataMode(Parcel in) {
        super(in);
    }

    /**
     * @param data  存储内容
     * @param key   唯一标识
     * @param local 是否本地存储
     */
    public DataMode(T data, String key, Database.DataOptions config, boolean local) {
        this.data = data;
        this.key = key;
        this.local = local;
        this.config = config;
    }

    public DataMode(T data, String key, boolean local) {
        this(data, key, null, local);
    }

    public T getData() {
        return data;
    }

    /**
     * Package-private so that only code in this package, such as the service, assigns ids.
     */
    void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Must read in the same order writeToParcel writes: key, local byte, then the value.
        key = in.readString();
        local = 1 == in.readByte();
        data = readValue(in);
    }

    public int getRequestId() {
        return requestId;
    }

    public String getKey() {
        return key;
    }

    public boolean isLocal() {
        return local;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeByte((byte) (local ? 1 : 0));
        writeValue(dest, data);
    }
}
