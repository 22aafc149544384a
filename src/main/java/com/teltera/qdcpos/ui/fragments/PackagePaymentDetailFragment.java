/*
 * Shows one package sale for a customer, lets the user pick a start date and a payment option, and
 * submits the assignment through the package service. onCreateView reads the AssignPackageInfo
 * from the arguments before calling initUI, which fills the labels from it, shows today as the
 * start date and wires the click handlers. The payment rows only record selectedPosition and
 * highlight one row. validateData reads that value and the date text when the pay button is
 * pressed, builds the request and hands it to assignPackage, whose success callback opens the
 * receipt screen. Both date pickers use currentDate, captured once in initUI, as the earliest
 * instant they accept.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.AssignPackageDialog;
import com.teltera.qdcpos.models.AssignPackageInfo;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AssignPackageRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AssignPackageResponse;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.ui.activities.PackageReceiptActivity;
import com.teltera.qdcpos.utils.GenericCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PackagePaymentDetailFragment extends Fragment {

    private Button assignPackageBtn;
    private TextView paymentAmount, txtStartDate;
    private EditText editPackageRemark;
    private TextView packageCost, packageName, customerName, addRemarks;
    private Calendar currentDate;
    private PackagesService packagesService;
    private AssignPackageInfo packageDetails;
    /**
     * The payment row chosen: -1 until a row is tapped, then 1 for cash, 2 for payment link, 3 for
     * card and 4 for online. validateData treats -1 the same as cash.
     */
    private int selectedPosition = -1;
    private RelativeLayout cashLayout, cardLayout, onlinePaymentaLayout, paymentLinkLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_payment_detail, parent, false);
        // The arguments must carry an AssignPackageInfo under this key. initUI dereferences
        // packageDetails straight away, so a fragment created without it fails there.
        packageDetails = (AssignPackageInfo) getArguments().getSerializable("assign_package_data");
        getActivity().setTitle("Assign Package");
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        packagesService = new PackagesServiceImpl(getActivity());
        txtStartDate = (TextView) view.findViewById(R.id.txtStartDate);
        assignPackageBtn = (Button) view.findViewById(R.id.payBtn);
        editPackageRemark = (EditText) view.findViewById(R.id.editRemark);
        paymentAmount = (TextView) view.findViewById(R.id.paymentAmount);
        packageCost = (TextView) view.findViewById(R.id.packageCost);
        packageName = (TextView) view.findViewById(R.id.packageName);
        customerName = (TextView) view.findViewById(R.id.customerName);
        addRemarks = (TextView) view.findViewById(R.id.addRemarks);
        cashLayout = (RelativeLayout) view.findViewById(R.id.cashLayout);
        cardLayout = (RelativeLayout) view.findViewById(R.id.cardLayout);
        paymentLinkLayout = (RelativeLayout) view.findViewById(R.id.sendPaymentLinkLayout);
        onlinePaymentaLayout = (RelativeLayout) view.findViewById(R.id.onlinePaymentaLayout);

        assignPackageBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        assignPackageBtn.setTextColor(getResources().getColor(R.color.white));

        // Either a click or gaining focus opens a date picker, each through its own listener.
        txtStartDate.setOnClickListener(getDateListener(txtStartDate));
        txtStartDate.setOnFocusChangeListener(getDatePickerListener(txtStartDate));

        // Captured once. The pickers compare against this instant for the fragment's whole life,
        // so the lower bound is the moment the screen was built, not the moment a date is picked.
        currentDate = Calendar.getInstance();

        // Uses the same pattern the pickers write back: two-digit day, short English month and
        // four-digit year. validateData sends this text unchanged as the start date.
        String date = dateFormatter.format(currentDate.getTime());

        // The underline applies only to this first text. A date picked later is written as a plain
        // string without the span.
        SpannableString content = new SpannableString(date);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtStartDate.setText(content);

        // The + "" turns each value into text for the label. Any null object value shows as the
        // word null.
        paymentAmount.setText(packageDetails.getPackageCost() + "");
        packageCost.setText(packageDetails.getPackageCost() + "");
        customerName.setText(packageDetails.getCustomerName() + "");
        packageName.setText(packageDetails.getPackageName() + "");

        // Toggles only the visibility of the remark box. Its text is read in validateData whether
        // or not it is visible, so a remark typed and then collapsed is still sent.
        addRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editPackageRemark.getVisibility() == View.VISIBLE) {
                    editPackageRemark.setVisibility(View.GONE);
                } else {
                    editPackageRemark.setVisibility(View.VISIBLE);
                }
            }
        });
        paymentLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(2);
            }
        });
        cashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(1);

            }
        });
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(3);

            }
        });
        onlinePaymentaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(4);

            }
        });
        // Each press builds a new request from the current state of the screen.
        assignPackageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });

    }

    /**
     * Builds the request from the session (client, branch, user), the package info and the screen
     * inputs. Example: if no row was tapped, selectedPosition stays -1 and takes the cash branch.
     * Tapping the card row sets 3, which only shows a toast and sends nothing.
     */
    private void validateData() {
        AssignPackageRequest request = new AssignPackageRequest();
        request.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());
        request.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        request.setPackageID(packageDetails.getPackageID());
        request.setCustomerCode(packageDetails.getCustomerID());
        // Status and source are fixed strings, the same for every assignment sent from this
        // screen.
        request.setStatus("True");
        request.setPackageAssignSource("MPOS");
        // The start date is sent as the displayed text in the dd MMM yyyy pattern, not as a parsed
        // date.
        request.setStartDate(txtStartDate.getText().toString());
        request.setPaymentRemark(editPackageRemark.getText().toString() + "");
        request.setUserName(QdcSessionManager.getInstance(getActivity()).getUsername());
        request.setPackageLinkID("");

        // Only cash payment is supported; other options are not available yet
        if (selectedPosition == -1 || selectedPosition == 1) {
            // For cash, the online-payment fields go out as empty strings.
            request.setPaymentTypes("Cash");
            request.setPaymentMethodID("");
            request.setTransactionResponse("");
            assignPackage(request);
        } else {
            Toast.makeText(getActivity(), "coming soon...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A True status, in any letter case, opens the receipt with the new assignment id. Any other
     * status keeps the user on this screen and shows the server's reason in a toast.
     */
    private void assignPackage(AssignPackageRequest request) {
        ((BaseActivity) getActivity()).showLoader("Assigning package...");
        packagesService.assignPackage(request, new GenericCallback<AssignPackageResponse>() {
            @Override
            public void onSuccess(AssignPackageResponse response) {
                if (response.getStatus().equalsIgnoreCase("True")) {
                    // Marks the local package info as paid in cash before moving to the receipt.
                    packageDetails.setPaymentMode("Cash");
                    Intent intent = new Intent(getActivity(), PackageReceiptActivity.class);
                    intent.putExtra("package_assign_id", response.getAssignID());
                    intent.putExtra("package_slip_type", "Sale");
                    // Started for a result with request code 1234, so the receipt activity's
                    // result is delivered to this fragment's onActivityResult.
                    startActivityForResult(intent, 1234);
                } else {
                    Toast.makeText(getActivity(), "Error due to: " + response.getReason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Resets all four rows to white and then greys the chosen one, so exactly one row is
     * highlighted. Any value other than 1, 2 or 3 greys the online row; the callers pass 4 for it.
     */
    private void setPaymentOption(int radioPosition) {
        cashLayout.setBackgroundColor(getResources().getColor(R.color.white));
        cardLayout.setBackgroundColor(getResources().getColor(R.color.white));
        onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        paymentLinkLayout.setBackgroundColor(getResources().getColor(R.color.white));
        if (radioPosition == 1) {
            cashLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (radioPosition == 2) {
            paymentLinkLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (radioPosition == 3) {
            cardLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else {
            onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        }
        // The value is recorded only after the highlight, and validateData reads it on the next
        // press.
        selectedPosition = radioPosition;
        // Re-applies the same pay-button colours that initUI sets, each time an option is chosen.
        assignPackageBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        assignPackageBtn.setTextColor(getResources().getColor(R.color.white));
    }

    private void showAssignDialog() {
        AssignPackageDialog dialog = new AssignPackageDialog(getActivity(), packageDetails);
        dialog.setCancelable(false);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        dialog.getWindow().setLayout((int) (0.95 * screenWidth),WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        dialog.findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * Opens a picker whenever the field gains focus (b is true); losing focus does nothing.
     */
    private View.OnFocusChangeListener getDatePickerListener(final TextView view) {
        return new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view1, boolean b) {
                if (b) {

                    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker picker, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // newDate keeps the current time of day and changes only the date.
                            // Picking today therefore gives an instant later than currentDate, so
                            // today passes the check.
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(Calendar.YEAR, year);
                            newDate.set(Calendar.MONTH, monthOfYear);
                            newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // A date before the moment this screen opened (so before today) is
                            // refused with a toast, and the field keeps its previous text. Today
                            // and later dates are written back.
                            if (currentDate.getTime().after(newDate.getTime())) {
                                Toast.makeText(getActivity(), "Please select valid date", Toast.LENGTH_SHORT).show();
                            } else {
                                view.setText(dateFormatter.format(newDate.getTime()));
                            }

                        }

                    };
                    // The picker opens on today's date each time, not on the date already shown in
                    // the field.
                    Calendar cur_calender = Calendar.getInstance();

                    DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                            dateSetListener, cur_calender.get(Calendar.YEAR), cur_calender
                            .get(Calendar.MONTH), cur_calender
                            .get(Calendar.DATE));

                    datePicker.show();
                }
            }
        };
    }

    /**
     * Same picker and same check as the focus listener, opened by a click instead.
     */
    private View.OnClickListener getDateListener(final TextView view) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, monthOfYear);
                        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (currentDate.getTime().after(newDate.getTime())) {
                            Toast.makeText(getActivity(), "Please select valid date", Toast.LENGTH_SHORT).show();
                        } else {
                            view.setText(dateFormatter.format(newDate.getTime()));
                        }
                    }

                };
                Calendar cur_calender = Calendar.getInstance();

                DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                        dateSetListener, cur_calender.get(Calendar.YEAR), cur_calender
                        .get(Calendar.MONTH), cur_calender
                        .get(Calendar.DATE));

                datePicker.show();

            }
        };
    }

    /**
     * Initialised with the object, before onCreateView runs, so initUI and every picker callback
     * can use it. Locale.ENGLISH keeps month abbreviations in English whatever the device
     * language.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "dd MMM yyyy", Locale.ENGLISH);
}
