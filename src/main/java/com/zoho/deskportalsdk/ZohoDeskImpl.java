package com.zoho.deskportalsdk;

import android.app.Application;

import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.util.HashMap;

/**
 * What initDesk was given: the org id and app key the API calls carry. The config map holds no
 * settings (DeskConfig sets none).
 */
class ZohoDeskImpl {

    ZohoDeskImpl(Application application, long orgId, String accessKey, HashMap<String, Object> config) {
        DeskUtil.getInstance(application).setPortalKeys(orgId, accessKey);
    }
}
