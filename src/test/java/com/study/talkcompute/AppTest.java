/*
 * Checks that App's startup fills its static context and both SDK clients, and that
 * Contexts.getSessionId returns "Bearer " plus the in-memory id, or plus the stored SESSIONID
 * setting when memory holds null.
 */
package com.study.talkcompute;

import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * The application starts its SDK clients, and the session header is built from them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpTheSharedClients() {
        // Robolectric creates the application before each test runs, so onCreate has already set
        // these statics.
        assertSame(RuntimeEnvironment.getApplication(), App.mContext);
        assertNotNull(App.mTencent);
        assertNotNull(App.api);
    }

    @Test
    public void sessionHeaderPrefersMemoryAndFallsBackToStoredSetting() {
        // With the in-memory id null, only the stored setting can supply the token.
        Contexts.setSessionId(null);
        StorageUtil.saveSetting(App.mContext, ContantParmer.SESSIONID, "stored-token");
        assertEquals("Bearer stored-token", Contexts.getSessionId());

        Contexts.setSessionId("live-token");
        assertEquals("Bearer live-token", Contexts.getSessionId());
        // The id is static, so it is cleared again to keep it out of later tests.
        Contexts.setSessionId(null);
    }
}
