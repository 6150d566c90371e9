/*
 * Keeps the user's favorite items in an in-memory list that mirrors a database table reached
 * through DatabaseProvider. The single instance loads all stored rows once, when it is created.
 * Adds and removes write to the database first and change the list only when that call succeeds.
 * If an insert or delete throws, the list is left as it was. Membership is judged by the items'
 * equals, through List.contains.
 */
package org.ixrotor.app.funny.common;

import com.melsabex.assistant.ahiber.AHiberException;

import app.util.log.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import org.ixrotor.app.funny.database.DatabaseProvider;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

public class FavoriteStore
{
    private static FavoriteStore instance = null;
    /**
     * Guards creation so that concurrent first calls build a single store, and a single initial
     * database load.
     */
    private static final byte[] lock = new byte[1];
    private List<FunnyBaseItem>  favorites;
    public static FavoriteStore getInstance()
    {
        synchronized(lock)
        {
            if(instance == null)
            {
                instance = new FavoriteStore();
            }
            return instance;
        }
    }

    private FavoriteStore()
    {
        favorites = new ArrayList<>();
        loadFavorites();
    }

    private void loadFavorites()
    {
        try
        {
            List<FunnyBaseItem> itemList = (List<FunnyBaseItem>)DatabaseProvider.getDatabase().queryForList("funny_store.getAll");
            if(itemList != null && itemList.size()>0)
            {
                favorites.clear();
                for(FunnyBaseItem item:itemList)
                {
                    // Inserting each row at index 0 reverses the query order: rows A, B, C become
                    // C, B, A, matching how addFavorite puts new items first.
                    favorites.add(0,item);
                }
            }
        }
        catch(AHiberException e)
        {
            // On failure the error is only logged and the list stays empty.
            ErrorLogger.log(e);
        }
    }

    private boolean saveItem(FunnyBaseItem item)
    {
        if(item == null) return false;
        try
        {
            DatabaseProvider.getDatabase().insert("funny_store.insert",item);
            return true;
        }
        catch(AHiberException e)
        {
            ErrorLogger.log(e);
        }
        return false;
    }

    private boolean deleteItem(FunnyBaseItem item)
    {
        if(item == null) return false;
        try
        {
            // The row is matched by the item's integer id, while the in-memory removal in
            // removeFavorite uses equals.
            DatabaseProvider.getDatabase().delete("funny_store.deleteById",Integer.valueOf(item.getId()));
            return true;
        }
        catch(AHiberException e)
        {
            ErrorLogger.log(e);
        }
        return false;
    }

    public boolean addFavorite(FunnyBaseItem item)
    {
        if(item == null)
        {
            return false;
        }
        // An item already present counts as success and is not inserted a second time.
        if(favorites.contains(item))
        {
            return true;
        }

        if(saveItem(item))
        {
            favorites.add(0,item);
            return true;
        }

        return false;
    }

    public List<FunnyBaseItem> getFavorites(){
        // Returns the live backing list, so callers see later adds and removes, and any change
        // made through it does not reach the database.
        return favorites;
    }

    public boolean isFavorite(FunnyBaseItem item)
    {
        return favorites.contains(item);
    }

    public boolean removeFavorite(FunnyBaseItem item)
    {
        if(item == null)
        {
            return false;
        }

        // An item that is absent is treated as already removed.
        if(!favorites.contains(item))
        {
            return true;
        }

        if(deleteItem(item))
        {
            favorites.remove(item);
            return true;
        }

        return false;
    }
}
