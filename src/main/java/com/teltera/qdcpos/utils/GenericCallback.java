package com.teltera.qdcpos.utils;

/**
 * This Interface is generic callback mechanism to commnucate with caller
 */
public interface GenericCallback<T> {
    /**
     * Receives the result on success. This interface has no failure callback.
     */
    void onSuccess(T response);
}
