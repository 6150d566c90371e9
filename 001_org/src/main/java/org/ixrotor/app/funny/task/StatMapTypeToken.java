/*
 * Gson type token for the Bmob query response, read as a map from string keys to lists of
 * FunnyBaseItem.
 */
package org.ixrotor.app.funny.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

class StatMapTypeToken extends TypeToken<Map<String, List<FunnyBaseItem>>> {

    final FunnyDataHandler owner;

    StatMapTypeToken(FunnyDataHandler owner) {
        this.owner = owner;
    }
}
