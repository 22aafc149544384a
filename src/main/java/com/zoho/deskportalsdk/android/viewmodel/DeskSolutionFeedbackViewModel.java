/*
 * Sends article feedback by putting the feedback text and the email into a JSON body. That body
 * goes to the repository with the article id, and the repository's LiveData carries the result.
 * init must be called first.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

public class DeskSolutionFeedbackViewModel  extends ViewModel {

    private DeskBaseRepository repository;

    public DeskSolutionFeedbackViewModel() {
    }
    public void init(DeskBaseRepository deskRepository) {
        this.repository = deskRepository;
    }

    public LiveData<DeskModelWrapper<Boolean>> articleFeedback(String email, long id, String feedback) {
        // The body carries exactly the two keys feedback and email.
        JsonObject data = new JsonObject();
        data.addProperty("feedback", feedback);
        data.addProperty("email", email);
        return repository.articleFeedback(id, data);
    }

}
