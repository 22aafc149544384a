/*
 * Carries out the customer operations by calling CustomersRestClient and handing each reply to the
 * caller's GenericCallback, with most calls filling in the client and branch ids from the shared
 * session manager. Only onSuccess is overridden in these callbacks, so nothing in this class
 * passes a failed call on to the caller. getCustomers adds a local cache: isCustomerUpdateNeeded
 * compares the server's change timestamp with the one in TinyDB. The list is then served from
 * TinyDB, patched from getCustomerChangeLog or fetched whole, and keepCustomers writes list and
 * timestamp back. The keys CUSTOMERS_LIST and CUSTOMERS_LAST_UPDATED_TIMESTAMP tie these methods
 * together.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.teltera.qdcpos.models.CustomerInfo;
import com.teltera.qdcpos.rest.interfaces.CustomersRestClient;
import com.teltera.qdcpos.rest.transferobjects.CompletedOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LandryServiceStatus;
import com.teltera.qdcpos.rest.transferobjects.PendingOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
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
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;
import com.teltera.qdcpos.utils.TinyDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Asks getRestClient for a client on every call rather than keeping one in a field.
 */
public class CustomersSerivceImpl extends BaseRestService implements CustomersService {
    public CustomersSerivceImpl(Context mContext) {
        super(mContext);
    }


    /**
     * pageFrom and maxRows are passed through unchanged as strings, after the session's client and
     * branch ids.
     */
    @Override
    public void getCustomersList(String pageFrom, String maxRows, final GenericCallback<CustomerResponse> cb) {
        getRestClient(CustomersRestClient.class).getCustomersList(sessionManager.getClientId(),sessionManager.getBranchId(),pageFrom,maxRows).enqueue(new GenericRestCallback<CustomerResponse>(mContext){
            @Override
            public void onSuccess(CustomerResponse customerResponse) {
                cb.onSuccess(customerResponse);
            }
        });
    }
    /**
     * Same paging as getCustomersList, with searchText added as the last argument.
     */
    @Override
    public void getSearchCustomersList(String pageFrom, String maxRows,String searchText, final GenericCallback<CustomerResponse> cb) {
        getRestClient(CustomersRestClient.class).getSearchCustomersList(sessionManager.getClientId(),sessionManager.getBranchId(),pageFrom,maxRows,searchText).enqueue(new GenericRestCallback<CustomerResponse>(mContext){
            @Override
            public void onSuccess(CustomerResponse customerResponse) {
                cb.onSuccess(customerResponse);
            }
        });
    }

    /**
     * Serves the customer list from the TinyDB cache unless the server's change timestamp differs
     * from the stored one. Then a cached list takes in the change log since the stored timestamp,
     * and without one the whole list is fetched.
     */
    @Override
    public void getCustomers(final GenericCallback<List<QdcCustomer>> cb) {

        // One TinyDB is made up front and captured by the nested callbacks, so each branch reads
        // the cache through it.
        final TinyDB tinyDB = new TinyDB(mContext);
        // The whole decision waits for the server's timestamp, so cb is only called from inside
        // this callback.
        isCustomerUpdateNeeded(new GenericCallback<UpdateTimestampDto>() {
            @Override
            public void onSuccess(final UpdateTimestampDto updateTimestampDto) {
                // A stored timestamp that no longer matches the server's brings in the change
                // log; with no timestamp stored yet, the whole list is fetched.
                if(updateTimestampDto.isUpdateNeeded() && !TextUtils.isEmpty(tinyDB.getString("CUSTOMERS_LAST_UPDATED_TIMESTAMP"))){
                    getCustomerChangeLog(new GenericCallback<List<QdcCustomer>>() {
                        @Override
                        public void onSuccess(List<QdcCustomer> changed) {
                            // A changed customer takes the place of the cached one with its code.
                            List<QdcCustomer> customers = new ArrayList<>(Arrays.asList(new Gson().fromJson(tinyDB.getString("CUSTOMERS_LIST"), QdcCustomer[].class)));
                            // Example: cached [A, B] and changed [B2, C], where B2 has B's code,
                            // give [A, B2, C]. The inner loop does not stop at a match, so if two
                            // cached entries shared a code, the later one would be replaced.
                            for (QdcCustomer customer : changed) {
                                // at starts one past the end, which means not found; any match
                                // lowers it to a valid index.
                                int at = customers.size();
                                for (int i = 0; i < customers.size(); i++) {
                                    // Codes are compared with equals, so getCustomerCode must not
                                    // be null on cached entries.
                                    if (customers.get(i).getCustomerCode().equals(customer.getCustomerCode()))
                                        at = i;
                                }
                                if (at < customers.size())
                                    customers.set(at, customer);
                                else
                                    customers.add(customer);
                            }
                            // The server timestamp from the check is stored with the patched list,
                            // not a time taken on this device.
                            keepCustomers(tinyDB, customers, updateTimestampDto.getTimestamp(), cb);
                        }
                    });
                }else if(updateTimestampDto.isUpdateNeeded()){
                    // The full list is fetched with the session's client and branch ids and
                    // replaces the cache outright.
                    getRestClient(CustomersRestClient.class).getCustomers(sessionManager.getClientId(),sessionManager.getBranchId()).enqueue(new GenericRestCallback<List<QdcCustomer>>(mContext){
                        @Override
                        public void onSuccess(List<QdcCustomer> customers) {
                            keepCustomers(tinyDB, customers, updateTimestampDto.getTimestamp(), cb);
                        }
                    });
                }else{
                    // Reads the JSON array written by a previous fetch.
                    String listFromLocal = tinyDB.getString("CUSTOMERS_LIST");
                    QdcCustomer[] items = new Gson().fromJson(listFromLocal, QdcCustomer[].class);
                    // Arrays.asList returns a fixed-size view of the array, so in this branch
                    // callers can set entries but not add or remove them, unlike the ArrayList
                    // built in the change-log branch.
                    cb.onSuccess(Arrays.asList(items));
                }

            }
        });

    }

    /**
     * Serializes the list with Gson, stores it, reports it to cb and only then stores the
     * timestamp. Code running inside cb therefore still sees the previous timestamp.
     */
    private static void keepCustomers(TinyDB tinyDB, List<QdcCustomer> customers, String timestamp, GenericCallback<List<QdcCustomer>> cb) {
        String items= new Gson().toJson(customers);
        // The list is written before the timestamp. The else branch above is
        // reached only after a timestamp was stored, so a cached list is there
        // to read.
        tinyDB.putString("CUSTOMERS_LIST", items);
        cb.onSuccess(customers);
        tinyDB.putString("CUSTOMERS_LAST_UPDATED_TIMESTAMP", timestamp);
    }

    /**
     * The caller's CustomerId goes after the session's client and branch ids, and the reply is
     * handed on unchanged.
     */
    @Override
    public void getCustomerInfo(String CustomerId, final GenericCallback<CustomerInfo> cb) {
        getRestClient(CustomersRestClient.class).getCustomerInfo(sessionManager.getClientId(),sessionManager.getBranchId(),CustomerId).enqueue(new GenericRestCallback<CustomerInfo>(mContext){
            @Override
            public void onSuccess(CustomerInfo customerInfo) {
                cb.onSuccess(customerInfo);
            }
        });
    }

    /**
     * Returns only the customers the server lists as changed; getCustomers merges them into the
     * cached list by customer code.
     */
    @Override
    public void getCustomerChangeLog(final GenericCallback<List<QdcCustomer>> cb) {
        // Sends the timestamp from the last fetch in getCustomers.
        String lastUpdatedTimeStamp = new TinyDB(mContext).getString("CUSTOMERS_LAST_UPDATED_TIMESTAMP");
        getRestClient(CustomersRestClient.class).getCustomerChangeLog(sessionManager.getClientId(),sessionManager.getBranchId(),lastUpdatedTimeStamp).enqueue(new GenericRestCallback<List<QdcCustomer>>(mContext){
            @Override
            public void onSuccess(List<QdcCustomer> customers) {
                cb.onSuccess(customers);
            }
        });
    }

    @Override
    public void getCustomerDetails(String customerId, final GenericCallback<CustomerDetailsResponse> cb) {
        getRestClient(CustomersRestClient.class).getCustomerDetails(sessionManager.getClientId(),sessionManager.getBranchId(),customerId).enqueue(new GenericRestCallback<CustomerDetailsResponse>(mContext){
            @Override
            public void onSuccess(CustomerDetailsResponse customerDetailsResponse) {
                cb.onSuccess(customerDetailsResponse);
            }
        });
    }

    /**
     * Sends the session's client and branch ids with customerId and passes the
     * PendingOrderResponse on as it is.
     */
    @Override
    public void getPendingOrders(String customerId, final GenericCallback<PendingOrderResponse> cb) {
        getRestClient(CustomersRestClient.class).getPendingOrders(sessionManager.getClientId(),sessionManager.getBranchId(),customerId).enqueue(new GenericRestCallback<PendingOrderResponse>(mContext){
            @Override
            public void onSuccess(PendingOrderResponse pendingOrderResponse) {
                cb.onSuccess(pendingOrderResponse);
            }
        });

    }

    /**
     * Unlike the neighbouring lookups, only the session's client id goes with customerId; no
     * branch id is sent.
     */
    @Override
    public void getCompletedOrders(String customerId, final GenericCallback<ArrayList<CompletedOrderResponse>> cb) {
        getRestClient(CustomersRestClient.class).getCompletedOrders(sessionManager.getClientId(),customerId).enqueue(new GenericRestCallback<ArrayList<CompletedOrderResponse>>(mContext){
            @Override
            public void onSuccess(ArrayList<CompletedOrderResponse> completedOrderResponses) {
                cb.onSuccess(completedOrderResponses);
            }
        });
    }

    /**
     * Needs no arguments from the caller, because the session's client and branch ids set the
     * whole scope.
     */
    @Override
    public void getCustomerMasterData(final GenericCallback<CustomerMasterDataResponse> serviceCallback) {
        getRestClient(CustomersRestClient.class).getCustomerMasterData(sessionManager.getClientId(),sessionManager.getBranchId()).enqueue(new GenericRestCallback<CustomerMasterDataResponse>(mContext){
            @Override
            public void onSuccess(CustomerMasterDataResponse customerMasterDataResponse) {
                serviceCallback.onSuccess(customerMasterDataResponse);
            }
        });
    }

    /**
     * The caller's request body goes out as built, with no session ids added here, and the
     * string-to-string map reply is handed on untouched.
     */
    @Override
    public void createCustomer(CreateCustomerRequest createCustomerRequest, final GenericCallback<HashMap<String, String>> cb) {
        getRestClient(CustomersRestClient.class).createCustomer(createCustomerRequest).enqueue(new GenericRestCallback<HashMap<String, String>>(mContext){
            @Override
            public void onSuccess(HashMap<String, String> stringHashMap) {
                cb.onSuccess(stringHashMap);
            }
        });
    }

    /**
     * Same shape as createCustomer: the caller's request goes out as is and a string map comes
     * back.
     */
    @Override
    public void updateCustomer(UpdateCustomerRequest request, final GenericCallback<HashMap<String,String>> cb) {
        getRestClient(CustomersRestClient.class).updateCustomer(request).enqueue(new GenericRestCallback<HashMap<String, String>>(mContext){
            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {
                cb.onSuccess(stringStringHashMap);

            }
        });
    }


    /**
     * The server's status string carries its current change timestamp. An empty stored timestamp,
     * or one that differs from the server's, sets the flag true; a match sets it false. The
     * comparison ignores case, so a stored ab and a server AB count as equal. Either way the
     * server's value goes into the DTO so the caller can store it.
     */
    @Override
    public void isCustomerUpdateNeeded(final GenericCallback<UpdateTimestampDto> cb) {
        getRestClient(CustomersRestClient.class).isCustomerMasterDataChange(sessionManager.getClientId(),sessionManager.getBranchId()).enqueue(new GenericRestCallback<StatusMessageResponse>(mContext){
            @Override
            public void onSuccess(StatusMessageResponse statusMessageResponse) {
                TinyDB tinyDB=new TinyDB(mContext);
                String customerUpdatedTimestamp=tinyDB.getString("CUSTOMERS_LAST_UPDATED_TIMESTAMP");
                if(TextUtils.isEmpty(customerUpdatedTimestamp) || !customerUpdatedTimestamp.equalsIgnoreCase(statusMessageResponse.getStatus())){
                    cb.onSuccess(new UpdateTimestampDto(true,statusMessageResponse.getStatus()));
                }else{
                    cb.onSuccess(new UpdateTimestampDto(false,statusMessageResponse.getStatus()));
                }
            }
        });
    }

    /**
     * The request is sent as given, and its reply, of the same DriverRequestResponce type, is
     * passed to cd.
     */
    @Override
    public void updateDriverLocation(DriverRequestResponce request, final GenericCallback<DriverRequestResponce> cd) {
        getRestClient(CustomersRestClient.class).updateDriverLocation(request).enqueue(new GenericRestCallback<DriverRequestResponce>(mContext){
            @Override
            public void onSuccess(DriverRequestResponce driverRequestResponce) {
                cd.onSuccess(driverRequestResponce);
            }
        });
    }

    /**
     * Builds the request from the session's branch id, client id and username plus the given key,
     * so callers supply only the key.
     */
    @Override
    public void updateMessagingKey(String gSMkey, final GenericCallback<UpdateMessagingKeyRequest> cb) {
        UpdateMessagingKeyRequest request = new UpdateMessagingKeyRequest();
        request.setBranchID(sessionManager.getBranchId());
        request.setClientID(sessionManager.getClientId());
        request.setGCMKey(gSMkey);
        request.setUserID(sessionManager.getUsername());
        getRestClient(CustomersRestClient.class).updateMessagingKey(request).enqueue(new GenericRestCallback<UpdateMessagingKeyRequest>(mContext){

            @Override
            public void onSuccess(UpdateMessagingKeyRequest updateMessagingKeyRequest) {
                // Logs the reply's string form before passing it on.
                Log.d("UpdateMessagingService", "" + updateMessagingKeyRequest);
                cb.onSuccess(updateMessagingKeyRequest);
            }
        });
    }

    @Override
    public void isLaundryServiceEnable(String customerId, String hubId, final GenericCallback<LandryServiceStatus> cb) {
        // Sends the caller's customer and hub (branch) ids in the path's two places.
        getRestClient(CustomersRestClient.class).isLaundryServiceAvailable(customerId,hubId).enqueue(new GenericRestCallback<LandryServiceStatus>(this.mContext) {
            @Override
            public void onSuccess(LandryServiceStatus landryServiceStatus) {
                cb.onSuccess(landryServiceStatus);
            }
        });
    }

    /**
     * Dates go out as the caller's strings together with customerId, and no session ids are added,
     * so format and scope rest on the caller.
     */
    @Override
    public void getCustomerSummary(String startDate, String endDate, String customerId, final GenericCallback<CustomerSummary> cb) {
        getRestClient(CustomersRestClient.class).getCustomerSummary(startDate,endDate,customerId).enqueue(new GenericRestCallback<CustomerSummary>(mContext){
            @Override
        public void onSuccess(CustomerSummary customerSummary){
                cb.onSuccess(customerSummary);
            }
        });
    }

}
