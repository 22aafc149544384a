package com.zoho.deskportalsdk;

import android.app.Application;

import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.util.HashMap;

/**
 * What initDesk was given: the org id and app key the API calls carry, and the app's config
 * flags. The flags missing from the map stay on.
 */
class ZohoDeskImpl {

    ZohoDeskImpl(Application application, long orgId, String accessKey, HashMap<String, Object> config) {
        DeskUtil deskUtil = DeskUtil.getInstance(application);
        deskUtil.setPortalKeys(orgId, accessKey);
        deskUtil.setShowKB(isEnabled(config, DeskConfig.KB_ENABLED));
        deskUtil.setShowCommunity(isEnabled(config, DeskConfig.COMMUNITY_ENABLED));
        deskUtil.setShowCreateTicket(isEnabled(config, DeskConfig.CREATE_TICKET_ENABLED));
        deskUtil.setShowMyTickets(isEnabled(config, DeskConfig.MY_TICKETS_ENABLED));
        deskUtil.setChatAllowed(isEnabled(config, DeskConfig.CHAT_ENABLED));
    }

    private static boolean isEnabled(HashMap<String, Object> config, String key) {
        Object value = config.get(key);
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
