package com.teltera.qdcpos.rest.transferobjects.customers;

import java.util.List;

/**
 * One page of the customer search. CustomerDetails is null when nothing matches.
 */
public class CustomerResponse {
    private List<QdcCustomer> CustomerDetails;

    public List<QdcCustomer> getCustomerDetails() {
        return CustomerDetails;
    }
}
