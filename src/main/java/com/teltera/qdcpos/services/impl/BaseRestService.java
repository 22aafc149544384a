/*
 * Holds the Context and session manager that the REST service subclasses share, and builds typed
 * REST clients from them. getRestClient passes the session manager to RestBuilder, while
 * getRestClient1 passes the Context instead.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;

import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.RestBuilder;

public abstract class BaseRestService {
    protected Context mContext;
    protected QdcSessionManager sessionManager ;

    public BaseRestService(Context mContext) {
        this.mContext = mContext;
        this.sessionManager = QdcSessionManager.getInstance(mContext);
    }

    protected  <T> T getRestClient(Class<T> clazz){
        return RestBuilder.getClient(clazz, sessionManager);
    }
    protected  <T> T getRestClient1(Class<T> clazz){
        return RestBuilder.getClient(clazz, mContext);
    }
}
