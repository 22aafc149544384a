package com.zoho.deskportalsdk.android.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's start builds its Room database (DeskPortalSDKDatabase_Impl), and the tickets DAO
 * stores a ticket and reads it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeskPortalSDKDatabaseTest {

    @Test
    public void sdkBuildsTheDatabaseAndATicketRoundTrips() {
        Application application = RuntimeEnvironment.getApplication();
        assertNotNull(ZohoDeskPortalSDK.getInstance(application));

        DeskTicketDAO ticketDAO = DeskPortalSDKDatabase.getInMemoryDatabase(application).deskTicketDAO();
        assertNull(ticketDAO.getTicket(4711L));

        DeskTicketResponse ticket = new DeskTicketResponse();
        ticket.setId("4711");
        ticket.setTicketNumber("101");
        ticket.setSubject("Shirt came back with a stain");
        ticket.setStatus("Open");
        ticket.setModifiedTime("2019-05-02T10:15:30.000Z");
        List<DeskTicketResponse> tickets = new ArrayList<>();
        tickets.add(ticket);
        ticketDAO.insertTicketsList(tickets);

        DeskTicketResponse stored = ticketDAO.getTicket(4711L);
        assertNotNull(stored);
        assertEquals("101", stored.getTicketNumber());
        assertEquals("Shirt came back with a stain", stored.getSubject());
        assertEquals("Open", stored.getStatus());
        assertEquals(1, ticketDAO.getTickets().size());
    }
}
