/*
 * Stand-in for SalesIQ's LiveChatAdapter (the live chat SDK is not served by any registry). Chat
 * does nothing here: a request handed to it is not sent anywhere.
 */
package com.zoho.livechat.android.comm;

import com.zoho.wms.common.exception.WMSEventException;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;

public class LiveChatAdapter {

    public static void process(PEXRequest request) throws PEXException, WMSEventException {
    }
}
