package org.ixrotor.app.funny.inter;

/**
 * Marker interface without members.
 */
public interface NotConfuseInterface {
}
