package com.zoho.deskportalsdk.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.viewmodel.DeskSolutionFeedbackViewModel;

/**
 * Opened after an article was disliked (extras solutionId, solutionTitle): the reader says what
 * was missing, with an email to be answered at, and the text is sent as the article's feedback.
 */
public class DeskSolutionFeedBackActivity extends DeskBaseActivity {

    private long solutionId;
    private EditText emailView;
    private EditText feedbackView;
    private View submitView;
    private View progressView;
    private DeskSolutionFeedbackViewModel feedbackViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_feedback);
        setUpToolbar(getString(R.string.DeskPortal_Title_feedback), true);

        solutionId = getIntent().getLongExtra("solutionId", -1);
        ((TextView) findViewById(R.id.desk_feedback_title)).setText(getIntent().getStringExtra("solutionTitle"));
        emailView = findViewById(R.id.desk_feedback_email);
        feedbackView = findViewById(R.id.desk_feedback_message);
        progressView = findViewById(R.id.desk_feedback_progress);
        submitView = findViewById(R.id.desk_feedback_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });

        feedbackViewModel = ViewModelProviders.of(this).get(DeskSolutionFeedbackViewModel.class);
        feedbackViewModel.init(DeskBaseRepository.getInstance(getApplicationContext()));
    }

    private void sendFeedback() {
        String email = emailView.getText().toString().trim();
        String feedback = feedbackView.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            feedbackView.setError(getString(R.string.DeskPortal_Errormsg_custom_filed_empty, feedbackView.getHint()));
            return;
        }
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailView.setError(getString(R.string.DeskPortal_Errormsg_invalid_email));
            return;
        }
        submitView.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        feedbackViewModel.articleFeedback(email, solutionId, feedback).observe(this, new Observer<DeskModelWrapper<Boolean>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<Boolean> result) {
                progressView.setVisibility(View.GONE);
                if (result != null && result.getErrorModel() != null) {
                    submitView.setEnabled(true);
                    showError(DeskSolutionFeedBackActivity.this, null, result.getErrorModel(), true,
                            R.string.DeskPortal_Errormsg_feedback_failed, 0, null);
                } else {
                    Toast.makeText(DeskSolutionFeedBackActivity.this, R.string.DeskPortal_Feedback_success_msg, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
