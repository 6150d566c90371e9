/*
 * Saves one long setting. args[0] must be a String key and args[1] a Long value, or the casts
 * throw.
 */
package org.ixrotor.app.funny.task;

import org.ixrotor.app.funny.config.SettingsHelper;

class TimedTaskRunnable implements Runnable {

    final ServerTaskHandler owner;
    final Object[] args;

    TimedTaskRunnable(ServerTaskHandler owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        SettingsHelper.putLong((String) args[0], (Long) args[1]);
    }
}
