/*
 * Lets the user send a payment link for one or more booking numbers by SMS, email and/or WhatsApp.
 * The constructor fills the mobile and email fields from the customer details, wires the row
 * toggles and edit buttons, and hooks the send button to sendPaymentLink. That method turns the
 * ticked boxes into one option code, posts a request through the pickup service and dismisses the
 * dialog. On a "true" status the callback stores the server message and, if the WhatsApp box is
 * ticked, opens WhatsApp through shareOnWhatsApp. The context must be a BaseActivity, since the
 * loader is shown and hidden through it.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.order.PaymentLinkRequest;
import com.teltera.qdcpos.rest.transferobjects.order.PaymentLinkResponse;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;

import commons.validator.routines.EmailValidator;

import java.util.ArrayList;

public class SharePaymentLinkDialog extends Dialog {
    Context mContext;
    private LinearLayout cardSendSms, cardSendEmail, cardShareWhatsapp;
    private CheckBox smsCheckBox, emailCheckBox, whatsappCheckBox;
    private EditText sendSMSEdit, sendEmailEdit;
    private Button btnEdit, editConfirm, editCancel;
    private Button sendLink;
    private LinearLayout linearLayout, sendLinkLayout, editButtonLayout;
    private PickupService pickupService;
    /**
     * Option code sent to the server, assigned only in sendPaymentLink; "1" means no box was
     * ticked and makes sendPaymentLink stop with a prompt.
     */
    private String selectedOption = "1";
    /**
     * Filled from the server's success message and used as the WhatsApp text, so it must be set
     * before shareOnWhatsApp runs.
     */
    private String messageTemplate = "";
    /**
     * Holds the customer's mobile, which cancel uses to refill the field; shareOnWhatsApp later
     * overwrites it with the dial-prefixed number.
     */
    private String customerMobile = "";
    private String customerEmail = "";
    private String paymentLink = "";

    /**
     * Initial Constructor
     *
     * @param context
     */
    public SharePaymentLinkDialog(Context context, ArrayList<String> bookingNumber, CustomerDetailsResponse response) {
        super(context);
        this.mContext = context;
        // The layout must be set before init() looks up views, since findViewById on a dialog
        // finds nothing until its content view exists.
        setContentView(R.layout.dialog_send_payment_link);
        // Read before init(), which writes both values into the edit fields.
        customerMobile = response.getMobile();
        customerEmail = response.getEmailId();
        init();
        clickListeners();
        // The booking list is captured here and used only when the send button is pressed.
        sendLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPaymentLink(bookingNumber);
            }
        });
    }

    /**
     * Initialize views
     */
    private void init() {
        pickupService = new PickupServiceImpl(mContext);
        cardSendSms = findViewById(R.id.llSmsCheckBox);
        cardSendEmail = findViewById(R.id.llEmailCheckBox);
        cardShareWhatsapp = findViewById(R.id.llShareWhatsApp);
        sendLink = (Button) findViewById(R.id.btnSendPaymentLink);
        btnEdit = (Button) findViewById(R.id.editButton);
        smsCheckBox = (CheckBox) findViewById(R.id.sendSmsCheckBox);
        emailCheckBox = (CheckBox) findViewById(R.id.sendEmailCheckBox);
        linearLayout = (LinearLayout) findViewById(R.id.imgCancleButton);
        whatsappCheckBox = (CheckBox) findViewById(R.id.sendOnWhatsapp);
        sendSMSEdit = (EditText) findViewById(R.id.sendSMS);
        sendEmailEdit = (EditText) findViewById(R.id.sendEmail);
        sendLinkLayout = (LinearLayout) findViewById(R.id.sendLinkLayout);
        editButtonLayout = (LinearLayout) findViewById(R.id.editLayoutButton);
        editConfirm = (Button) findViewById(R.id.editConfirm);
        editCancel = (Button) findViewById(R.id.editCancel);
        //Set initial values
        smsCheckBox.setClickable(false);
        emailCheckBox.setClickable(false);
        whatsappCheckBox.setClickable(false);
        // Fields stay read-only until the edit button calls isEditMode(true).
        sendSMSEdit.setEnabled(false);
        sendEmailEdit.setEnabled(false);
        sendSMSEdit.setText("" + customerMobile);
        sendEmailEdit.setText("" + customerEmail);

    }

    /**
     * setup onClickListeners
     */
    private void clickListeners() {
        cardSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smsCheckBox.isChecked()) smsCheckBox.setChecked(false);
                else smsCheckBox.setChecked(true);
            }
        });
        cardSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emailCheckBox.isChecked()) emailCheckBox.setChecked(false);
                else emailCheckBox.setChecked(true);
            }
        });
        cardShareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whatsappCheckBox.isChecked()) whatsappCheckBox.setChecked(false);
                else whatsappCheckBox.setChecked(true);
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditMode(true);
            }
        });
        sendEmailEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the field to select all its text whenever it gains focus from then on.
                sendEmailEdit.setSelectAllOnFocus(true);
            }
        });
        editConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode closes if the email is blank or passes the validator; any other text
                // keeps it open with an error. The mobile number is not checked here.
                if (!(sendEmailEdit.getText().length() > 0) ||
                        EmailValidator.getInstance().isValid(sendEmailEdit.getText().toString()))
                    isEditMode(false);
                else
                    sendEmailEdit.setError("Please enter a valid email");
            }
        });
        editCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards edits by restoring the values taken from the customer details.
                sendSMSEdit.setText("" + customerMobile);
                sendEmailEdit.setText("" + customerEmail);
                isEditMode(false);
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Show or hide edit layout.
     *
     * @param check true or false
     */
    void isEditMode(boolean check) {
        // Both fields switch together; true swaps the send layout for the confirm and cancel
        // buttons and false swaps back, so only one of the two button rows shows at a time.
        sendSMSEdit.setEnabled(check);
        sendEmailEdit.setEnabled(check);
        if (check) {
            sendLinkLayout.setVisibility(View.GONE);
            sendSMSEdit.setSelectAllOnFocus(true);
            editButtonLayout.setVisibility(View.VISIBLE);
        } else {
            sendLinkLayout.setVisibility(View.VISIBLE);
            editButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param bookingNumber booking numbers
     */
    void sendPaymentLink(final ArrayList<String> bookingNumber) {
        // The order decides the code: SMS and email together come first, then SMS, then email,
        // then WhatsApp. For example SMS plus WhatsApp gives "2", and the WhatsApp share still
        // happens later because the success path reads the check box itself.
        if (smsCheckBox.isChecked() && emailCheckBox.isChecked())
            selectedOption = "5";
        else if (smsCheckBox.isChecked())
            selectedOption = "2";
        else if (emailCheckBox.isChecked())
            selectedOption = "3";
        else if (whatsappCheckBox.isChecked())
            selectedOption = "4";
        // With no box ticked the code stays "1", so the user is prompted and no request is made.
        if (selectedOption.equals("1")) {
            Toast.makeText(mContext, "Please choose an option", Toast.LENGTH_SHORT).show();
            return;
        }
        ((BaseActivity) mContext).showLoader("Sending Payment Link...");
        PaymentLinkRequest paymentLinkRequest = new PaymentLinkRequest();
        paymentLinkRequest.setClientID(QdcSessionManager.getInstance(mContext).getClientId());
        paymentLinkRequest.setBranchID(QdcSessionManager.getInstance(mContext).getBranchId());
        paymentLinkRequest.setBookingNumbers(bookingNumber);
        paymentLinkRequest.setLinkOption(selectedOption);
        // The field values are sent, so edits made in edit mode take effect while customerMobile
        // and customerEmail keep the original values.
        paymentLinkRequest.setEmail(sendEmailEdit.getText().toString());
        paymentLinkRequest.setMobile(sendSMSEdit.getText().toString());
        pickupService.sendPaymentLink(paymentLinkRequest, new GenericCallback<PaymentLinkResponse>() {
            @Override
            public void onSuccess(PaymentLinkResponse response) {
                // The status is a string compared with "true" ignoring case; any other value shows
                // the server's reason instead.
                if (response.getStatus().equalsIgnoreCase("true")) {
                    ((BaseActivity) mContext).hideLoader();
                    messageTemplate = response.getMessage();
                    // Runs whenever the WhatsApp box is ticked, whatever option code was sent.
                    if (((selectedOption.equals("5")) && whatsappCheckBox.isChecked()) ||
                            whatsappCheckBox.isChecked()) {
                        shareOnWhatsApp();
                    }
                    Toast.makeText(mContext, "Payment Link shared successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    ((BaseActivity) mContext).hideLoader();
                    Toast.makeText(mContext, "" + response.getReason(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Dismissed right after the request is handed to the service, whatever its outcome; the
        // callback reports through the activity context and reads views still held by this object.
        dismiss();
    }


    /**
     * Builds a WhatsApp send address from the stored dial number, the mobile field and the server
     * message, then opens it with ACTION_VIEW so the system picks the app or browser that handles
     * it. For example, dial code D and field value M give phone=+DM.
     */
    private void shareOnWhatsApp() {
        // dial number is prefixed to the mobile number
        //+ is appended later
        customerMobile = AppSharedPrefrences.getAppSharedPrefrencesInstace().getDialNumber() + sendSMSEdit.getText().toString();
        //Intent to navigate to whatsApp
        String url = "https://api.whatsapp.com/send?phone=" + "+" + customerMobile + "&text=" + messageTemplate;
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mContext.startActivity(i);
    }
}
