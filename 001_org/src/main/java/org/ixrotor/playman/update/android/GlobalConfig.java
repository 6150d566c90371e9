/*
 * Holds one process-wide mutable switch, which is on by default.
 */
package org.ixrotor.playman.update.android;

public class GlobalConfig {

    public static boolean enabled = true;

}
