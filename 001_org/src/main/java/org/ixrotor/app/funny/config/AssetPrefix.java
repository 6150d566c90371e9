/*
 * Holds the name of the assets subfolder, trailing slash included, that text asset paths start
 * with.
 */
package org.ixrotor.app.funny.config;

/**
 * The assets folder that holds the app's texts.
 */
public class AssetPrefix {

    public static final String PREFIX = "docs/";
}
