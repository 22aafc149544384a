/*
 * Fetches the attachments of one owning item, and the type given to init selects which repository
 * call runs. The resulting LiveData is kept and returned again on later calls. It is only replaced
 * when nothing has been fetched yet or when the last result carried an error.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.HashMap;

public class DeskAttachmentsViewModel extends ViewModel {
    private MutableLiveData<DeskModelWrapper<HashMap>> attachmentResponse;
    private DeskBaseRepository repository;
    /**
     * Set once by init: 1 solution, 2 topic, 3 topic comment, 4 ticket thread and 5 ticket
     * comment, going by the repository call each value triggers.
     */
    private int type;

    public void init(int type,DeskBaseRepository repository) {
        this.type = type;
        this.repository=repository;
    }

    /**
     * subId is passed only for types 3 to 5. While a cached result is reused, the id and subId of
     * a later call are ignored.
     */
    public MutableLiveData<DeskModelWrapper<HashMap>> getAttachment(long id,long subId, final DeskAttachmentResponse deskAttachmentResponse) {
        // A request still in flight (value null) is reused, not repeated. A type outside 1 to 5
        // changes nothing, so the method can return null.
        if (attachmentResponse == null || (attachmentResponse.getValue()!=null && attachmentResponse.getValue().getErrorModel()!=null )) {
            switch (type) {
                case 1:
                     attachmentResponse = repository.getSolutionAttachment(id,deskAttachmentResponse);
                    break;
                case 2:
                    attachmentResponse = repository.getTopicAttachment(id,deskAttachmentResponse);
                    break;
                case 3:
                    attachmentResponse = repository.getTopicCommentAttachment(id,subId,deskAttachmentResponse);
                    break;
                case 4:
                    attachmentResponse = repository.getTicketThreadAttachment(id,subId,deskAttachmentResponse);
                    break;
                case 5:
                    attachmentResponse = repository.getTicketCommentAttachment(id,subId,deskAttachmentResponse);
                    break;
            }
        }
        return attachmentResponse;
    }
}
