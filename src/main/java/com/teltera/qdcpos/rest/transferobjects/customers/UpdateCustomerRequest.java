/*
 * Adds CustomerCode to the create request and reaches every inherited field through the parent's
 * accessors.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

public class UpdateCustomerRequest extends CreateCustomerRequest {

    private String CustomerCode;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }
}
