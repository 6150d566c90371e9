/*
 * Gson TypeToken subclass that captures the generic type Map<String, String>, which erasure would
 * otherwise hide, for parsing extra JSON.
 */
package org.ixrotor.app.funny.domain.viewitem;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ExtraMapTypeToken extends TypeToken<Map<String, String>> {

    final FunnyBaseItem item;

    ExtraMapTypeToken(FunnyBaseItem item) {
        this.item = item;
    }
}
