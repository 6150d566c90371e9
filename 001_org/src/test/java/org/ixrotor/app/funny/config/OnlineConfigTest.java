/*
 * Checks OnlineConfig's getters against this app's online_param rows under Robolectric, after
 * waiting for those rows to be stored. awaitOnlineParams is public and static, so other tests can
 * call it too.
 */
package org.ixrotor.app.funny.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.ixrotor.app.funny.database.DatabaseProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * OnlineConfig's values: the stand-in's online_param rows for this app, once the writer has
 * stored them.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    /** Reading a value queues a refresh; waits until the writer has stored the rows. */
    public static void awaitOnlineParams() throws Exception {
        OnlineConfig.getLastDynamicVersion();
        // Polls the database up to 250 times, 20 ms apart (about 5 s), for the
        // last_dynamic_version row; it never fails on timeout, so the asserts after it are what
        // report a missing write.
        for (int i = 0; i < 250 && DatabaseProvider.getDatabase().selectOne("online_param.getKey", "last_dynamic_version") == null; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void valuesComeFromTheAppsOnlineParamRows() throws Exception {
        awaitOnlineParams();
        // the row of another app says false
        assertTrue(OnlineConfig.isMmShown());
        assertEquals("http://download.example/funny/funny-1.0.2.apk", OnlineConfig.getLastVersionDownloadUrl());
        assertEquals(3, OnlineConfig.getLastDynamicVersion());
        assertEquals("http://download.example/funny/core/FunnyDataServerImpl_103_dex.jar", OnlineConfig.getLastDynamicDownloadUrl());
        assertEquals("1000000001", OnlineConfig.getGdtAdsId());
    }
}
