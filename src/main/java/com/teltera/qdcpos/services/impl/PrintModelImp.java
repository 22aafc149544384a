/*
 * Forwards two receipt requests to PrintRestClient: one with a PrintModel returning
 * PrintDataModel, one with a BookingSlipRequest returning BookingSlipResponse. Both pass the
 * caller's request unchanged and relay only the decoded success body to the callback, using the
 * mContext inherited from BaseRestService.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;

import com.teltera.qdcpos.models.printmodel.BookingSlipRequest;
import com.teltera.qdcpos.models.printmodel.BookingSlipResponse;
import com.teltera.qdcpos.models.printmodel.PrintDataModel;
import com.teltera.qdcpos.models.printmodel.PrintModel;
import com.teltera.qdcpos.rest.interfaces.PrintRestClient;
import com.teltera.qdcpos.services.PrintService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;

public class PrintModelImp extends BaseRestService implements PrintService {


    public PrintModelImp(Context context) {
        super(context);
    }

    @Override
    public void getPrintReceipt(PrintModel printModel, final GenericCallback<PrintDataModel> cb) {
        // No session IDs are added here, so the PrintModel must already carry whatever the
        // endpoint needs.
        getRestClient(PrintRestClient.class)
                .getPrintReceipt(printModel)
                .enqueue(new GenericRestCallback<PrintDataModel>(mContext) {
                    @Override
                    public void onSuccess(PrintDataModel details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getOldPrintReceipt(BookingSlipRequest req, final GenericCallback<BookingSlipResponse> cb) {
        // Same relay as above; a failed call never reaches cb from this class.
        getRestClient(PrintRestClient.class)
                .getOldPrintReceipt(req)
                .enqueue(new GenericRestCallback<BookingSlipResponse>(mContext) {
                    @Override
                    public void onSuccess(BookingSlipResponse details) {
                        cb.onSuccess(details);
                    }

                });

    }
}
