/*
 * Holds one SQL statement as read from a mapper XML file: its lookup id, a type code, parameter
 * and return class names, the segment and split attributes, the SQL text and cache settings.
 * SqlMapLoader.parseStatement fills the attributes, and SqlMapLoader.parseMapper sets the SQL text
 * afterwards from the text that follows the statement tag.
 */
package com.melsabex.assistant.ahiber;

public class MappedStatement {
    private String id;
    private int type;
    private String parameterClass;
    private String returnClass;
    private String segment;
    private String split;
    private String sql;
    /**
     * Stays null when the statement tag has no cacheRefreshs attribute.
     */
    private String cacheRefreshs;
    /**
     * True only when the cached attribute reads "true" in any letter case.
     */
    private boolean cached;
    /**
     * parseMapper picks one of these codes from the tag name: insert, delete, select, update or
     * script.
     */
    public final static int TYPE_INSERT = 3;
    public final static int TYPE_DELETE = 4;
    public final static int TYPE_SELECT = 6;
    public final static int TYPE_UPDATE = 5;
    public final static int TYPE_SCRIPT = 9;
    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getCacheRefreshs() {
        return cacheRefreshs;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setCacheRefreshs(String cacheRefreshs) {
        this.cacheRefreshs = cacheRefreshs;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParameterClass(String parameterClass) {
        this.parameterClass = parameterClass;
    }

    public String getReturnClass() {
        return returnClass;
    }

    public void setReturnClass(String returnClass) {
        this.returnClass = returnClass;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
