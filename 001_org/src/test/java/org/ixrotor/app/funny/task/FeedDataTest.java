package org.ixrotor.app.funny.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kit.common.net.rest.BmobQueryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed worker: the cloud tables and FunnyDataHandler's type 100, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDataTest {

    @Test
    public void cloudQueryFiltersOrdersPagesAndPicksKeys() {
        String where = "{\"updatedAt\":{\"$lte\":{\"__type\":\"Date\",\"iso\":\"2024-06-01 10:00:00\"}}}";
        String body = BmobQueryHelper.query("funny_iq", "id,updatedAt", where, 2, 5, "-createdAt", "YOUR_APP_ID", "YOUR_REST_API_KEY", "YOUR_MASTER_KEY");
        JsonArray results = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("results");
        assertEquals(5, results.size());
        for (int i = 0; i < 5; i++) {
            JsonObject row = results.get(i).getAsJsonObject();
            // ids 16004.. are the rows up to 10:00, newest first; the first two are skipped
            assertEquals(16006 + i, row.get("id").getAsInt());
            assertTrue(row.get("updatedAt").getAsString().compareTo("2024-06-01 10:00:00") <= 0);
            assertEquals(3, row.size());
        }
    }
}
