/*
 * Backs ticket creation and editing screens. Most methods forward straight to the repository and
 * return its LiveData. The department list and the tickets list are kept in fields, so repeated
 * calls reuse them. init must be called before any method, since each one reads mRepository. The
 * tickets list is paged by handing the current LiveData back to the repository with the page
 * number.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskDepartment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskProductResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketFieldResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketsResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.ArrayList;

public class DeskNewTicketViewModel extends ViewModel {
    private DeskBaseRepository mRepository;
    /**
     * Fetched on the first getDepartmentsList call and reused for the life of the ViewModel;
     * nothing in this class clears it.
     */
    private MutableLiveData<DeskModelWrapper<ArrayList<DeskDepartment>>> mDepartments;

    public DeskNewTicketViewModel() {
    }

    public void init(DeskBaseRepository deskRepository) {
        mRepository = deskRepository;
    }

    public MutableLiveData<DeskModelWrapper<ArrayList<DeskTicketFieldResponse>>> getTicketsFieldsList(long departmentID) {
        return mRepository.getTicketFields(departmentID, false);
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketResponse>> createNewTicket(JsonObject ticketFields , boolean fromTicketDetail) {
        return this.mRepository.createNewTicket(ticketFields, fromTicketDetail);
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> closeTicket(String ticketID, String status) {
        return this.mRepository.closeTicket(ticketID, status);
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> updatePriority(String ticketID, String priority) {
        return this.mRepository.updatePriority(ticketID, priority);
    }

    public MutableLiveData<DeskModelWrapper<ArrayList<DeskDepartment>>> getDepartmentsList() {
        // A second call returns the same object without asking the repository again.
        if (this.mDepartments == null) {
            this.mDepartments = this.mRepository.getDepartmentsList();
        }
        return this.mDepartments;
    }

    public MutableLiveData<DeskModelWrapper<DeskAttachment>> upload(String attachmentPath, String filetype, Uri filePath, int curCon) {
        return this.mRepository.uploadAttachment(attachmentPath, filetype, filePath, curCon);
    }
    /**
     * Passed back into mRepository.getTickets together with the page number, then replaced by
     * whatever that call returns.
     */
    private MutableLiveData<DeskModelWrapper<DeskTicketsResponse>> ticketsResponse;

    public LiveData<DeskModelWrapper<DeskTicketsResponse>> getTicketsList(int page,boolean resetTickets) {
        // Fetches when nothing is cached, when a page after the first is asked for, or when
        // resetTickets is true. For example, page 1 then page 2 fetches twice, and a later page 1
        // without reset fetches nothing and returns the cached object.
        if (ticketsResponse == null | page > 1||resetTickets) {
            ticketsResponse = mRepository.getTickets(page, ticketsResponse);
        }
        return ticketsResponse;
    }
    public MutableLiveData<ArrayList<DeskProductResponse>> getProductsList(long departmentId) {
            return mRepository.getProducts(departmentId);
    }

}
