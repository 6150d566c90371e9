/*
 * HiberDatabase subclass with debug mode off, whose update hook runs the statement stored under
 * "db_update.updatedb".
 */
package org.ixrotor.app.funny.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melsabex.assistant.ahiber.AHiberException;
import com.melsabex.assistant.ahiber.HiberDatabase;

import app.util.log.ErrorLogger;

public class FunnyDatabase extends HiberDatabase
{

    public FunnyDatabase(Context context)
    {
        super(context);
    }

    @Override
    public boolean isDebug()
    {
        return false;
    }

    @Override
    public boolean updateDatabase(SQLiteDatabase db, SQLiteDatabase database)
    {
        // The database handed in as the first argument becomes the working database before
        // execute, so the statement runs on it. A failure is only logged, and the method still
        // returns true.
        this.sqLiteDatabase = db;
        try
        {
            execute("db_update.updatedb");
        } catch(AHiberException e)
        {
            ErrorLogger.log(e);
        }
        this.sqLiteDatabase = db;
        return true;
    }
}
