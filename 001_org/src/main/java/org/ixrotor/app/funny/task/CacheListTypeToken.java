/*
 * Gson type token for the cached page, a CacheWrapper holding a list of FunnyBaseItem. The
 * subclass captures the full generic type so fromJson can rebuild the nested list.
 */
package org.ixrotor.app.funny.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.ixrotor.app.funny.domain.others.CacheWrapper;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

class CacheListTypeToken extends TypeToken<CacheWrapper<List<FunnyBaseItem>>> {

    final FunnyDataHandler owner;

    CacheListTypeToken(FunnyDataHandler owner) {
        this.owner = owner;
    }
}
