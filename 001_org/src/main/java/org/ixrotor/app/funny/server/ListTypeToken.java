/*
 * TypeToken subclass that captures List<Map<String, String>>, so Gson can parse JSON into that
 * generic type at runtime.
 */
package org.ixrotor.app.funny.server;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ListTypeToken extends TypeToken<List<Map<String, String>>>
{
    final NetworkDataServer owner;
    ListTypeToken(NetworkDataServer server)
    {
        super();
        owner = server;
    }

}
