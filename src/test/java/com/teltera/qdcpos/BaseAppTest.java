/*
 * Runs under Robolectric, which creates the application and calls its onCreate before the test
 * method, so the test checks what that startup left behind and then writes and reads one ticket
 * through the SDK's local database.
 */
package com.teltera.qdcpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.localdata.DeskPortalSDKDatabase;
import com.zoho.deskportalsdk.android.localdata.DeskTicketDAO;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's application is BaseApp, and its onCreate sets up the help-desk SDK (with its Room
 * database) and the remote-config defaults before any screen runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Test
    public void onCreateStartsTheDeskSdkAndRemoteConfigDefaults() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        assertNotNull(BaseApp.deskInstance);
        // The stored instance must be the very one the SDK hands out for the same application.
        assertEquals(ZohoDeskPortalSDK.getInstance(RuntimeEnvironment.getApplication()), BaseApp.deskInstance);
        // Remote config returns these strings only if defaults were set, so matching values show
        // the defaults were applied.
        assertEquals("false", FirebaseRemoteConfig.getInstance().getString("force_update_required"));
        assertEquals("0", FirebaseRemoteConfig.getInstance().getString("force_update_current_version"));

        DeskTicketDAO ticketDAO = DeskPortalSDKDatabase.getInMemoryDatabase(BaseApp.getApplicationContex()).deskTicketDAO();
        // Id 4711 is absent first, so the later read shows the insert stored it; the string id is
        // found by the long 4711.
        assertNull(ticketDAO.getTicket(4711L));
        DeskTicketResponse ticket = new DeskTicketResponse();
        ticket.setId("4711");
        ticket.setSubject("Shirt came back with a stain");
        ticket.setModifiedTime("2019-05-02T10:15:30.000Z");
        ticketDAO.insertTicketsList(Collections.singletonList(ticket));
        assertEquals("Shirt came back with a stain", ticketDAO.getTicket(4711L).getSubject());
    }
}
