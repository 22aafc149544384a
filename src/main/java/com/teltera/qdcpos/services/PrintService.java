/*
 * Declares two ways to fetch print data, each answering through a GenericCallback: one turns a
 * booking slip request into a slip, the other turns a PrintModel into a PrintDataModel.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.models.printmodel.BookingSlipRequest;
import com.teltera.qdcpos.models.printmodel.BookingSlipResponse;
import com.teltera.qdcpos.models.printmodel.PrintDataModel;
import com.teltera.qdcpos.models.printmodel.PrintModel;
import com.teltera.qdcpos.utils.GenericCallback;

public interface PrintService {
    void getOldPrintReceipt(BookingSlipRequest bookingSlipRequest, GenericCallback<BookingSlipResponse> callback);

    void getPrintReceipt(PrintModel printModel, GenericCallback<PrintDataModel> callback);
}
