package com.teltera.qdcpos.rest.transferobjects;

/**
 * Answer of the activation check: Valid is "True" for a valid pin, and StoreCode lists the
 * store codes it unlocks, comma separated.
 */
public class ActivationResponse {
    private String Valid;
    private String StoreCode;

    public String getValid() {
        return Valid;
    }

    public String getStoreCode() {
        return StoreCode;
    }
}
