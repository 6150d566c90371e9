/*
 * Keeps one process-wide holder of a Configuration, created lazily with double-checked locking on
 * a volatile field. Only the first call's config is kept, and later calls return that same
 * instance.
 */
package com.melsabex.assistant.ahiber;

public class SessionHolder extends SessionBase {
    private static volatile SessionHolder instance;

    private SessionHolder(Configuration config) {
        this.config = config;
    }

    public static SessionHolder getInstance(Configuration config) {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if(instance == null) {
                    instance = new SessionHolder(config);
                }
            }
        }
        return instance;
    }

    @Override
    public Configuration getConfig() {
        return super.getConfig();
    }
}
