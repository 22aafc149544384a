package com.zoho.deskportalsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Which parts of the SDK an app offers: help center, community, ticket creation, the user's
 * tickets and live chat. Every part is on unless the Builder turns it off.
 */
public class DeskConfig {

    public static final String KB_ENABLED = "isKBEnabled";
    public static final String COMMUNITY_ENABLED = "isCommunityEnabled";
    public static final String CREATE_TICKET_ENABLED = "isCreateTicketEnabled";
    public static final String MY_TICKETS_ENABLED = "isMyTicketsEnabled";
    public static final String CHAT_ENABLED = "isChatEnabled";

    private final boolean kbEnabled;
    private final boolean communityEnabled;
    private final boolean createTicketEnabled;
    private final boolean myTicketsEnabled;
    private final boolean chatEnabled;

    private DeskConfig(Builder builder) {
        kbEnabled = builder.kbEnabled;
        communityEnabled = builder.communityEnabled;
        createTicketEnabled = builder.createTicketEnabled;
        myTicketsEnabled = builder.myTicketsEnabled;
        chatEnabled = builder.chatEnabled;
    }

    /**
     * The flags by key. The map is a HashMap, so it can go into an Intent as a Serializable.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KB_ENABLED, kbEnabled);
        map.put(COMMUNITY_ENABLED, communityEnabled);
        map.put(CREATE_TICKET_ENABLED, createTicketEnabled);
        map.put(MY_TICKETS_ENABLED, myTicketsEnabled);
        map.put(CHAT_ENABLED, chatEnabled);
        return map;
    }

    public static class Builder {
        private boolean kbEnabled = true;
        private boolean communityEnabled = true;
        private boolean createTicketEnabled = true;
        private boolean myTicketsEnabled = true;
        private boolean chatEnabled = true;

        public Builder showKB(boolean show) {
            kbEnabled = show;
            return this;
        }

        public Builder showCommunity(boolean show) {
            communityEnabled = show;
            return this;
        }

        public Builder showCreateTicket(boolean show) {
            createTicketEnabled = show;
            return this;
        }

        public Builder showMyTickets(boolean show) {
            myTicketsEnabled = show;
            return this;
        }

        public Builder showLiveChat(boolean show) {
            chatEnabled = show;
            return this;
        }

        public DeskConfig build() {
            return new DeskConfig(this);
        }
    }
}
