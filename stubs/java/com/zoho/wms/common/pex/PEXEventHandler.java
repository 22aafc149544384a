/*
 * Stand-in for the WMS client's PEXEventHandler (not served by any registry).
 */
package com.zoho.wms.common.pex;

public interface PEXEventHandler {
    void onComplete(PEXResponse response, boolean completed);

    void onBeforeSend(PEXEvent event);

    void onFailure(PEXError error);

    void onProgress(PEXResponse response);

    void onSuccess(PEXResponse response);

    void onTimeOut(PEXEvent event);
}
