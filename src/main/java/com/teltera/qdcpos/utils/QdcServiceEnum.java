package com.teltera.qdcpos.utils;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.QdcService;

/**
 * The services the app draws with their own icons. DRYCLEANING uses the same icons as the dry
 * cleaning tab of the pickup screen.
 */
public enum QdcServiceEnum {
    DRYCLEANING(new QdcService("Dry Cleaning", R.mipmap.service_drycleaning, R.mipmap.service_drycleaning_des));

    private final QdcService service;

    QdcServiceEnum(QdcService service) {
        this.service = service;
    }

    public QdcService getService() {
        return service;
    }
}
