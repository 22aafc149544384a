/*
 * Declares the customer operations the app calls asynchronously: creating and updating customers,
 * listing and searching them by client and branch, and fetching details, orders, summaries and
 * master data. It also covers updating a messaging key and a driver location. Every method returns
 * void and hands its result to a GenericCallback typed to the expected response, so callers must
 * continue inside the callback rather than after the call returns.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.models.CustomerInfo;
import com.teltera.qdcpos.rest.transferobjects.CompletedOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LandryServiceStatus;
import com.teltera.qdcpos.rest.transferobjects.PendingOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.UpdateTimestampDto;
import com.teltera.qdcpos.rest.transferobjects.customers.CreateCustomerRequest;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerMasterDataResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerSummary;
import com.teltera.qdcpos.rest.transferobjects.customers.DriverRequestResponce;
import com.teltera.qdcpos.rest.transferobjects.customers.QdcCustomer;
import com.teltera.qdcpos.rest.transferobjects.customers.UpdateCustomerRequest;
import com.teltera.qdcpos.rest.transferobjects.customers.UpdateMessagingKeyRequest;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface CustomersService {

    void createCustomer(CreateCustomerRequest createCustomerRequest, GenericCallback<HashMap<String, String>> callback);

    /**
     * Like createCustomer, this reports its result as a HashMap of String keys to String values
     * rather than as a typed response object.
     */
    void updateCustomer(UpdateCustomerRequest createCustomerRequest, GenericCallback<HashMap<String, String>> callback);

    void getCustomersList(String clientID, String branchID, GenericCallback<CustomerResponse> callback);

    void getSearchCustomersList(String clientID, String branchID, String customer, GenericCallback<CustomerResponse> callback);

    void getCustomerDetails(String customerId, GenericCallback<CustomerDetailsResponse> callback);

    /**
     * Takes the request body already formed as a String, unlike the other methods, which take
     * typed requests or ID arguments.
     */
    void updateMessagingKey(String requestBody, GenericCallback<UpdateMessagingKeyRequest> callback);

    void getCompletedOrders(String customerId, GenericCallback<ArrayList<CompletedOrderResponse>> callback);

    void getPendingOrders(String customerId, GenericCallback<PendingOrderResponse> callback);

    void isCustomerUpdateNeeded(GenericCallback<UpdateTimestampDto> callback);

    /**
     * getCustomers and getCustomerChangeLog take no filter arguments and both deliver a List of
     * QdcCustomer.
     */
    void getCustomers(GenericCallback<List<QdcCustomer>> callback);

    void getCustomerChangeLog(GenericCallback<List<QdcCustomer>> callback);

    void isLaundryServiceEnable(String customerId, String hubId, GenericCallback<LandryServiceStatus> callback);

    /**
     * The same DriverRequestResponce type serves as both the request passed in and the response
     * handed to the callback.
     */
    void updateDriverLocation(DriverRequestResponce locationReq, GenericCallback<DriverRequestResponce> callback);

    void getCustomerInfo(String customerId, GenericCallback<CustomerInfo> callback);

    void getCustomerMasterData(GenericCallback<CustomerMasterDataResponse> callback);

    void getCustomerSummary(String clientID, String branchID, String customerId, GenericCallback<CustomerSummary> callback);
}
