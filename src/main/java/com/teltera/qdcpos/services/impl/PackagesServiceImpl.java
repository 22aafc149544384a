/*
 * Relays package operations for customers and stores to PackagesRestClient, one endpoint per
 * method: listing, assigning, recharging, booking discount and tax, and slips. Every method gets
 * the client through the inherited getRestClient, enqueues the call and returns at once. The
 * parsed reply reaches cb unchanged from GenericRestCallback's onSuccess, and cb is called only
 * there. No state is kept here, so calls can be made in any order, and outcomes other than success
 * are left to GenericRestCallback.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;

import com.teltera.qdcpos.rest.interfaces.PackagesRestClient;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AllPackageListData;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AssignPackageRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AssignPackageResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerAvailablePackages;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageSlipRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageSlipResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.RechargePackageRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.RechargePackageResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PiecePackageBookingDisTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PiecePackageBookingDisTaxResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightPackageBookingDisTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightPackageBookingDisTaxResponse;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;

import java.util.List;

public class PackagesServiceImpl extends BaseRestService implements PackagesService {

    public PackagesServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void customerAvailablePackages(String customerId,String storeCode,String companyCode, final GenericCallback<CustomerAvailablePackages> cb) {

        getRestClient(PackagesRestClient.class).customerAvailablePackages(customerId,storeCode,companyCode).enqueue(new GenericRestCallback<CustomerAvailablePackages>(mContext) {
            @Override
            public void onSuccess(CustomerAvailablePackages response) {
                cb.onSuccess(response);
            }
        });
    }

    @Override
    public void customerActivePackages(String customerId, String storeCode, final GenericCallback<List<CustomerActivePackges>> cb) {
        // The reply list is handed over as received, with no filtering or copying here.
        getRestClient(PackagesRestClient.class).customerActivePackages(customerId,storeCode).enqueue(new GenericRestCallback<List<CustomerActivePackges>>(mContext) {
            @Override
            public void onSuccess(List<CustomerActivePackges> response) {
                cb.onSuccess(response);

            }
        });
    }

    @Override
    public void assignPackage(AssignPackageRequest assignPackageRequest, final GenericCallback<AssignPackageResponse> cb) {
        getRestClient(PackagesRestClient.class).assignPackage(assignPackageRequest).enqueue(new GenericRestCallback<AssignPackageResponse>(mContext) {
            @Override
            public void onSuccess(AssignPackageResponse response) {
              cb.onSuccess(response);
            }
        });
    }

    @Override
    public void getAllPackagesList(String storeCode, String companyCode, final GenericCallback<List<AllPackageListData>> cb) {
        getRestClient(PackagesRestClient.class).getAllPackagesList(storeCode,companyCode).enqueue(new GenericRestCallback<List<AllPackageListData>>(mContext) {
            @Override
            public void onSuccess(List<AllPackageListData> response) {
                cb.onSuccess(response);
            }
        });
    }

    @Override
    public void rechargePackage(RechargePackageRequest rechargePackageRequest, final GenericCallback<RechargePackageResponse> cb) {
        getRestClient(PackagesRestClient.class).rechargePackage(rechargePackageRequest).enqueue(new GenericRestCallback<RechargePackageResponse>(mContext) {
            @Override
            public void onSuccess(RechargePackageResponse response) {
                cb.onSuccess(response);
            }
        });
    }

    @Override
    public void weightBasePackageDisTax(WeightPackageBookingDisTaxRequest packageBookingDisTaxRequest, final GenericCallback<WeightPackageBookingDisTaxResponse> cb) {
        getRestClient(PackagesRestClient.class).weightBasePackageDisTax(packageBookingDisTaxRequest).enqueue(new GenericRestCallback<WeightPackageBookingDisTaxResponse>(mContext) {
            @Override
            public void onSuccess(WeightPackageBookingDisTaxResponse response) {
                cb.onSuccess(response);
            }
        });
    }

    @Override
    public void pieceBasePackageDisTax(PiecePackageBookingDisTaxRequest booking, final GenericCallback<PiecePackageBookingDisTaxResponse> cb) {
        getRestClient(PackagesRestClient.class).pieceBasePackageDisTax(booking).enqueue(new GenericRestCallback<PiecePackageBookingDisTaxResponse>(mContext) {
            @Override
            public void onSuccess(PiecePackageBookingDisTaxResponse response) {
                cb.onSuccess(response);
            }
        });
    }

    @Override
    public void getPackageSlip(PackageSlipRequest packageSlipRequest,final GenericCallback<PackageSlipResponse> cb) {
        getRestClient(PackagesRestClient.class).getPackageSlip(packageSlipRequest).enqueue(new GenericRestCallback<PackageSlipResponse>(mContext) {
            @Override
            public void onSuccess(PackageSlipResponse response) {
                cb.onSuccess(response);
            }
        });

    }
}
