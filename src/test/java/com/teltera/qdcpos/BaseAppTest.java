package com.teltera.qdcpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's application is BaseApp, and its onCreate sets up the help-desk SDK and the
 * remote-config defaults before any screen runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Test
    public void onCreateStartsTheDeskSdkAndRemoteConfigDefaults() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        assertNotNull(BaseApp.deskInstance);
        assertEquals(ZohoDeskPortalSDK.getInstance(RuntimeEnvironment.getApplication()), BaseApp.deskInstance);
        assertEquals("false", FirebaseRemoteConfig.getInstance().getString("force_update_required"));
        assertEquals("0", FirebaseRemoteConfig.getInstance().getString("force_update_current_version"));
    }
}
