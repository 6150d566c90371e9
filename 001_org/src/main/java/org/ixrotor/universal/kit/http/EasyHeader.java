/*
 * Represents one name/value header together with an append flag, and offers a URL-encoded form of
 * the value plus a validity check built on it.
 */
package org.ixrotor.universal.kit.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EasyHeader {
    private String  name;
    private boolean isAppend;
    private String  value;

    public EasyHeader(String name, String value, boolean is_append) {
        this.name = name;
        this.value = value;
        this.isAppend = is_append;
    }

    /**
     * 获取编码后的值
     *
     * @return 值
     */
    public String getEncodeValue() {
        String encodedValue = "";
        try {
            // Encodes in UTF-8 form style, so "a b" becomes "a+b"; if encoding fails, the
            // exception is logged and the result stays empty.
            encodedValue = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HttpLogger.printStackTrace(e);
        }
        return encodedValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * 是否额外参数
     *
     * @return 是
     */
    public boolean isAppend() {
        return isAppend;
    }

    /**
     * 判断参数是否有效
     *
     * @return 是
     */
    public boolean isValid() {
        // The null and length checks come first so that getEncodeValue is never reached with a
        // null value, which URLEncoder would reject.
        return !(name == null || value == null || name.length() <= 0 || value.length() <= 0 || getEncodeValue()
                .length() <= 0);
    }

    public void setAppend(boolean is_append) {
        this.isAppend = is_append;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
