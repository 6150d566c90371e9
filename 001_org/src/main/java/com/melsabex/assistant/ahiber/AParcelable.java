/*
 * Base for Parcelable holders that write one generic value as an int type tag followed by its
 * payload. A subclass implements readFromParcel, which the Parcel constructor calls, and uses
 * writeValue when writing and readValue when reading. Both calls must sit at the same place in the
 * subclass's field order.
 */
package com.melsabex.assistant.ahiber;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.log.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可序化的数据对象
 */

public abstract class AParcelable<T> implements Parcelable {

    protected AParcelable() {

    }

    /**
     * readFromParcel runs here, before any subclass field initializers, so a subclass field with
     * an initializer would overwrite what was just read.
     */
    protected AParcelable(Parcel in) {
        readFromParcel(in);
    }

    protected abstract void readFromParcel(Parcel in);

    /**
     * The checks run in this order, so a value that is both Parcelable and a List or Map is
     * written as tag 1. Null, and types not listed here such as Double or Short, write tag 0 with
     * no payload, and readValue turns that back into null. For example, Integer 5 is written as
     * int 2 and then int 5.
     */
    protected void writeValue(Parcel dest, T value) {
        if (Parcelable.class.isInstance(value)) {
            dest.writeInt(1);
            // The class name goes first so readValue can load that class and read the Parcelable
            // with its class loader.
            dest.writeString(value.getClass().getName());
            dest.writeParcelable((Parcelable) value, 0);
        } else if (Integer.class.isInstance(value)) {
            dest.writeInt(2);
            dest.writeInt((Integer) value);
        } else if (Float.class.isInstance(value)) {
            dest.writeInt(3);
            dest.writeFloat((Float) value);
        } else if (Long.class.isInstance(value)) {
            dest.writeInt(4);
            dest.writeLong((Long) value);
        } else if (Byte.class.isInstance(value)) {
            dest.writeInt(5);
            dest.writeByte((Byte) value);
        } else if (Boolean.class.isInstance(value)) {
            dest.writeInt(7);
            dest.writeByte((byte) (((Boolean) value) ? 1 : 0));
        } else if (String.class.isInstance(value)) {
            dest.writeInt(6);
            dest.writeString((String) value);
        } else if (List.class.isInstance(value)) {
            dest.writeInt(8);
            dest.writeList((List) value);
        } else if (Map.class.isInstance(value)) {
            dest.writeInt(9);
            dest.writeMap((Map) value);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Reads the tag, then the payload for that tag. The casts to T are unchecked, so a mismatched
     * T fails only where the caller uses the value. Tag 0 or an unknown tag returns null. Lists
     * and maps are rebuilt as ArrayList and HashMap, and their elements are loaded with the
     * concrete subclass's class loader.
     */
    protected T readValue(Parcel in) {
        T value = null;
        switch (in.readInt()) {
            case 1:
                String className = in.readString();
                try {
                    Class clazz = Class.forName(className);
                    ClassLoader classLoader = clazz.getClassLoader();
                    value = (T) in.readParcelable(classLoader);
                } catch (ClassNotFoundException e) {
                    ErrorLogger.logError(e);
                }
                break;
            case 2:
                value = (T) ((Integer) in.readInt());
                break;
            case 3:
                value = (T) ((Float) in.readFloat());
                break;
            case 4:
                value = (T) ((Long) in.readLong());
                break;
            case 5:
                value = (T) ((Byte) in.readByte());
                break;
            case 7:
                value = (T) Boolean.valueOf(1 == in.readByte());
                break;
            case 6:
                value = (T) in.readString();
                break;
            case 8:
                value = (T) new ArrayList();
                in.readList((List) value, getClass().getClassLoader());
                break;
            case 9:
                value = (T) new HashMap();
                in.readMap((Map) value, getClass().getClassLoader());
                break;
        }
        return value;
    }

}
