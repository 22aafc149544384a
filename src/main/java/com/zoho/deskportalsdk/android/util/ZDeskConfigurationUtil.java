/*
 * Process-wide holder for the ticket and community configuration objects, reached through the
 * instance that getInstance creates on first use. Both slots start null and stay null until their
 * setter runs, so readers must handle null; each slot stores the reference passed in, so later
 * changes to that object are seen by every reader.
 */
package com.zoho.deskportalsdk.android.util;

public class ZDeskConfigurationUtil {

    private static ZDeskConfigurationUtil instance;
    private ZDeskTicketConfiguration ticketConfiguration;
    private ZDeskCommunityConfiguration communityConfiguration;

    private ZDeskConfigurationUtil() {

    }

    public static ZDeskConfigurationUtil getInstance() {
        if (instance == null)
            instance = new ZDeskConfigurationUtil();

        return instance;
    }

    public ZDeskCommunityConfiguration getCommunityConfiguration() {
        return communityConfiguration;
    }

    public void setCommunityConfiguration(ZDeskCommunityConfiguration communityConfiguration) {
        this.communityConfiguration = communityConfiguration;
    }

    public ZDeskTicketConfiguration getTicketConfiguration() {
        return ticketConfiguration;
    }

    public void setTicketConfiguration(ZDeskTicketConfiguration ticketConfiguration) {
        this.ticketConfiguration = ticketConfiguration;
    }
}
