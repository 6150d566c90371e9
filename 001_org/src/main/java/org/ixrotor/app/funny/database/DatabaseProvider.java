/*
 * Lazily builds one shared HiberDatabase from a FunnyDatabase bound to the application instance.
 * It does this under a lock, so concurrent first calls create it once and every later call returns
 * it.
 */
package org.ixrotor.app.funny.database;

import com.melsabex.assistant.ahiber.HiberDatabase;
import com.melsabex.assistant.ahiber.HiberFactory;

import org.ixrotor.app.funny.app.FunnyApplication;

public class DatabaseProvider
{
    private static HiberDatabase database;
    private static final byte[] lock = new byte[1];
    public static HiberDatabase getDatabase()
    {
        synchronized(lock)
        {
            if(database == null)
            {
                HiberFactory factory = HiberFactory.create(new FunnyDatabase(FunnyApplication.getInstance()));
                database = factory.build();
            }
            return database;
        }
    }

}
