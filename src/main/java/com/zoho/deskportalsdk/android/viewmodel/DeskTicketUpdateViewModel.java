package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

/**
 * Ticket updates. init must be called before use.
 */
public class DeskTicketUpdateViewModel extends ViewModel {
    private DeskBaseRepository repository;

    public DeskTicketUpdateViewModel() {
    }

    public void init(DeskBaseRepository deskRepository) {
        this.repository = deskRepository;
    }

    /**
     * Passes a null status. The result is returned so callers can wait for it.
     */
    public MutableLiveData<DeskModelWrapper<Boolean>> closeTicket(String ticketId) {
        return repository.closeTicket(ticketId, null);
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> updatePriority(String ticketId, String priority) {
        return repository.updatePriority(ticketId, priority);
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteComment(String ticketId, String commentId) {
        return repository.deleteComment(ticketId, commentId);

    }

}
