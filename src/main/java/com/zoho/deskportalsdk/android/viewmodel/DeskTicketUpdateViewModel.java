package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

/**
 * Fire-and-forget ticket updates. init must be called before use.
 */
public class DeskTicketUpdateViewModel extends ViewModel {
    private DeskBaseRepository repository;

    public DeskTicketUpdateViewModel() {
    }

    public void init(DeskBaseRepository deskRepository) {
        this.repository = deskRepository;
    }

    /**
     * Passes a null status. The LiveData the repository returns is dropped, so callers cannot
     * observe the result.
     */
    public void closeTicket(String ticketId) {
        repository.closeTicket(ticketId, null);
    }

    /**
     * The returned LiveData is dropped here too.
     */
    public void updatePriority(String ticketId, String priority) {
        repository.updatePriority(ticketId, priority);
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteComment(String ticketId, String commentId) {
        return repository.deleteComment(ticketId, commentId);

    }

}
