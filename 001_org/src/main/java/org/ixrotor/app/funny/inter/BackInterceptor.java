/*
 * Callback asked on each back press; returning true consumes it.
 */
package org.ixrotor.app.funny.inter;

public interface BackInterceptor {
    
    boolean interceptBack();
}
