/*
 * Builds the price summary screen for a pickup order and turns the cart into an order request.
 * onCreateView starts a chain of callbacks. Payment modes are fetched first, then (on newer
 * versions) the online payment method details, then the customer's default discount, and finally
 * loadPriceScreen. loadPriceScreen rebuilds the cart totals and asks the server for tax and
 * discount before showing the totals. The advance field, the payment tiles, the spinner and the
 * discount dialog all change shared fields (totalAmount, selectedPosition, discountAmount) and the
 * discount type stored in PickupMenu's configuration. proceedToPay reads those fields to fill the
 * static PickupCart.orderRequest, then moves on to the package, signature or card terminal flow.
 */
package com.teltera.qdcpos.ui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cardterminal.CardTerminalActivity;

import com.google.gson.Gson;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.ChangePriceDialog;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.models.QdcService;
import com.teltera.qdcpos.rest.transferobjects.CreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.PaymentMethodDetail;
import com.teltera.qdcpos.rest.transferobjects.PaymentModes;
import com.teltera.qdcpos.rest.transferobjects.PaymentModesResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.DiscountTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.DiscountTaxResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.ProcessCodeDetail;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.order.GarmentDetail;
import com.teltera.qdcpos.rest.transferobjects.order.OrderRequest;
import com.teltera.qdcpos.rest.transferobjects.order.ServiceDetail;
import com.teltera.qdcpos.rest.transferobjects.order.TopUp;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PieceProcessCodeDetails;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.OrderSummaryActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.Constants;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.PickupCart;
import com.teltera.qdcpos.utils.QDCConstants;
import com.teltera.qdcpos.utils.QdcUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Host must be an OrderSummaryActivity that is also a BaseActivity; both casts appear throughout
 * and are needed for the title and the loaders.
 */
public class PriceSummaryFragment extends BaseFragment {

    @BindView(R.id.payBtn)
    Button payBtn;
    @BindView(R.id.grossAmountTv)
    TextView grossAmountTv;
    @BindView(R.id.totalAmountTv)
    TextView totalAmountTv;
    @BindView(R.id.taxTv)
    TextView taxTv;
    @BindView(R.id.textTaxTv)
    TextView textTaxTv;
    @BindView(R.id.advanceTv)
    EditText advanceTv;
    @BindView(R.id.discountEt)
    TextView discountEt;
    @BindView(R.id.dueBalanceTv)
    TextView dueBalanceTv;
    @BindView(R.id.percentTxtView)
    TextView percentTxtView;
    @BindView(R.id.cashLayout)
    RelativeLayout cashLayout;
    @BindView(R.id.cardLayout)
    RelativeLayout cardLayout;
    @BindView(R.id.onlinePaymentaLayout)
    RelativeLayout onlinePaymentaLayout;
    @BindView(R.id.otherLayout)
    RelativeLayout otherLayout;
    @BindView(R.id.paymentMethodSpinner)
    Spinner paymentMethodSpinner;
    @BindView(R.id.orderNotesEt)
    EditText orderNotesEt;
    @BindView(R.id.discountGroup)
    SegmentedGroup discountGroup;
    @BindView(R.id.addNotes)
    TextView addNotes;
    @BindView(R.id.discountLayout)
    LinearLayout discountLayout;
    @BindView(R.id.ll_Apply_Package)
    LinearLayout ll_Apply_Package;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.flatChoice)
    RadioButton flatChoice;
    @BindView(R.id.percChoice)
    RadioButton percChoice;
    /**
     * Boxed sum of all cart line totals, written only at the end of resolveCartForPrice, so it
     * stays null until the first price load; the discount dialog clamps flat discounts to it.
     */
    private Double grossAmount;
    /**
     * Tax plus discounted balance, rounded up unless net amounts may keep decimals; the advance
     * watcher caps the typed advance at this value and recalcAdvance subtracts from it.
     */
    private double totalAmount;
    /**
     * Sum of integer-cast quantities over all services that matched a menu service; sent as the
     * item total quantity.
     */
    private int totalItems;
    /**
     * One entry per matched service carrying its process code and summed line total, sent in the
     * tax and discount request.
     */
    private ArrayList<ProcessCodeDetail> processes;
    /**
     * Per-garment lines for package booking; recreated empty only by resolveCartForPrice and
     * filled by orderContinue.
     */
    private List<PieceProcessCodeDetails> packageProcesses;
    private PickupService pickupService;
    private CustomersService customersService;
    private PackagesService packagesService;
    private CustomerOrder order;
    private int orderIndex;
    /**
     * Rebuilt by resolveCartForPrice on each price load and shared by reference with the order
     * request and the package line builder.
     */
    private List<ServiceDetail> serviceDetails = new ArrayList<>();
    /**
     * -1 means nothing chosen; the tiles store 1 to 4 and the spinner stores its raw position, so
     * both write the same field and the last one wins. createOrder maps 1 to cash, 2 to the card
     * terminal, 3 to online and 4 to other.
     */
    private int selectedPosition = -1;
    /**
     * ID of the card-terminal payment method found in getPaymentDetails; saved to preferences
     * before the terminal activity starts.
     */
    private int selectedPaymentMethodId = 0;
    private boolean applyPackageFlag = false;
    /**
     * Maps each payment type name to its server ID, plus the extra card-terminal entry whose name
     * is also its ID.
     */
    private Map<String, String> paymentModeMap;
    /**
     * Payment type names in server order with one extra entry appended; createOrder indexes it
     * with QDCConstants.getSelectPayment() when the "other" tile is active.
     */
    List<String> modesList;
    /**
     * Online payment method names in server order, indexed the same way for the online tile;
     * filled only by getPaymentDetails.
     */
    List<String> onlinePaymentModes;
    /**
     * Up to two decimals with US symbols and no forced integer digit. For example, 945.5 prints as
     * 945.5, 946.0 as 946 and 0.5 as .5.
     */
    private static DecimalFormat df2 = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Discount in money terms from the latest price reply. For percentage discounts it is the
     * server's amount; for flat discounts it is the field value.
     */
    private double discountAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.price_summary, container, false);
        // Resets the shared remark text so a remark from an earlier order is not carried into this
        // one.
        QDCConstants.setRemarkText("");
        ButterKnife.bind(this, view);
        String title = getResources().getString(R.string.title_price_details);
        ((OrderSummaryActivity) getActivity()).getSupportActionBar().setTitle(title);
        pickupService = new PickupServiceImpl(getContext());
        customersService = new CustomersSerivceImpl(getContext());
        packagesService = new PackagesServiceImpl(getContext());

        // A missing or unrecognised default discount type is treated as flat; the percent sign is
        // shown only for "Percentage", compared case-insensitively.
        if (PickupMenu.getConfiguration().getDefaultDiscountType() == null) {
            flatChoice.setChecked(true);
            percChoice.setChecked(false);
            percentTxtView.setVisibility(View.GONE);
        } else if (PickupMenu.getConfiguration().getDefaultDiscountType().equalsIgnoreCase("Percentage")) {
            percChoice.setChecked(true);
            flatChoice.setChecked(false);
            percentTxtView.setVisibility(View.VISIBLE);
        } else {
            flatChoice.setChecked(true);
            percChoice.setChecked(false);
            percentTxtView.setVisibility(View.GONE);
        }
        // Kept invisible until the first tax and discount reply makes it visible, so payment
        // cannot start before totals exist.
        payBtn.setVisibility(View.INVISIBLE);

        addNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderNotesEt.setVisibility(View.VISIBLE);
                // The 100 ms delay lets the layout include the newly visible notes field before
                // scrolling to the bottom, so the field is in view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
        });

        cashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile clears the stored payment remark before selecting, so createOrder
                // sends a remark only when one is set after the last tile choice.
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymentRemark("");
                setPaymentOption(1);
            }
        });

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymentRemark("");
                setPaymentOption(2);

            }
        });
        onlinePaymentaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymentRemark("");
                // On the old version the online tile only shows a toast and leaves the selection
                // unchanged.
                if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {

                    Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
                } else {
                    setPaymentOption(3);

                    OninePay fragment = new OninePay();
                    Bundle b = new Bundle();
                    // The cast holds because getPaymentDetails builds this list as an ArrayList.
                    // On the old version that method is never called, but this branch is not
                    // reached there either.
                    b.putStringArrayList("modeList", (ArrayList<String>) onlinePaymentModes);
                    b.putString("isFromDelivery", "no");
                    b.putString("showRemark", "no");
                    fragment.setArguments(b);
                    // OninePay replaces this fragment on the back stack; the choice it records
                    // through QDCConstants.getSelectPayment() is read later by createOrder.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).
                            addToBackStack("DropOffSummary").commit();

                }
            }
        });

        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPaymentOption(4);

                OninePay fragment = new OninePay();
                Bundle b = new Bundle();
                // Unlike the online tile, this passes the full server mode list and asks for a
                // remark field, and it has no old-version check.
                b.putStringArrayList("modeList", (ArrayList<String>) modesList);
                b.putString("isFromDelivery", "no");
                b.putString("showRemark", "yes");
                fragment.setArguments(b);
                getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).
                        addToBackStack("DropOffSummary").commit();
            }
        });

        discountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String discountType = null;
                try {
                    // Any exception while reading the configuration leaves discountType null, and
                    // the dialog receives it as is.
                    discountType = PickupMenu.getConfiguration().getDefaultDiscountType();
                } catch (Exception e) {

                }

                new ChangePriceDialog(getActivity(), getString(R.string.edit_discount),
                        Double.parseDouble(discountEt.getText().toString()), discountType, true,
                        new ChangePriceDialog.ChangePriceDialogListener() {
                            @Override
                            public void priceChanged(double amount, boolean isPercentage) {
                                if (isPercentage) {

                                    // Written to the shared configuration, so loadPriceScreen and
                                    // createOrder both read this choice as the current discount
                                    // type.
                                    PickupMenu.getConfiguration().setDefaultDiscountType("Percentage");
                                    percentTxtView.setVisibility(View.VISIBLE);

                                } else {
                                    PickupMenu.getConfiguration().setDefaultDiscountType("Flat");
                                    percentTxtView.setVisibility(View.GONE);

                                }
                                if (isPercentage && amount > 100) {
                                    amount = 100;
                                } else if (!isPercentage && amount > grossAmount) {
                                    amount = grossAmount;
                                }
                                discountEt.setText(String.valueOf(amount));

                                // Both branches reprice with the new text; the type stored above
                                // decides whether loadPriceScreen treats it as a rate or a flat
                                // amount.
                                if (isPercentage) {
                                    loadPriceScreen(discountEt.getText().toString());
                                } else {
                                    loadPriceScreen(discountEt.getText().toString());

                                }
                            }
                        }).show();
            }
        });

        advanceTv.requestFocus();
        advanceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Clamps the advance to the total, refreshes the due balance, then sets the pay button
            // colour. The button is greyed only when the advance is positive and no method is
            // chosen (-1 or spinner position 0).
            @Override
            public void afterTextChanged(Editable editable) {

                // Empty or non-numeric text leaves the advance at 0, so nothing is clamped.
                double advance = 0;
                try {
                    advance = Double.parseDouble(advanceTv.getText().toString());
                } catch (NumberFormatException ne) {
                    Log.e("NFE", ne.toString());
                }
                // Rewriting the text fires this watcher again with an in-range value. For example,
                // a total of 250 and a typed 300 becomes "250.0", and the due balance becomes 0.
                if (advance > totalAmount) {
                    advanceTv.setText(String.valueOf(totalAmount));
                }
                recalcAdvance();
                if (advanceTv.getText().toString().length() != 0) {

                    if (parseAdvance() > 0) {
                        if (selectedPosition == -1 || selectedPosition == 0) {
                            payBtn.setBackgroundColor(getResources().getColor(R.color.LightBackGround));
                            payBtn.setTextColor(getResources().getColor(R.color.dark_grey));
                        } else {
                            payBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                            payBtn.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else {
                        payBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        payBtn.setTextColor(getResources().getColor(R.color.white));
                    }

                } else {
                    payBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    payBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        ((BaseActivity) getActivity()).showLoader("Getting Payment Modes");
        pickupService.getPaymentModes(new GenericCallback<PaymentModesResponse>() {
            @Override
            public void onSuccess(PaymentModesResponse paymentModesResponse) {
                paymentModeMap = new HashMap<>();
                List<PaymentModes> paymentModes = paymentModesResponse.getPaymentMode();
                modesList = new ArrayList<>();
                for (PaymentModes paymentMode : paymentModes) {
                    modesList.add(paymentMode.getPaymentType());
                    paymentModeMap.put(paymentMode.getPaymentType(), paymentMode.getPaymentID());
                }

                // The card-terminal mode is appended after the server modes, with its name as its
                // own ID, so the list always has one entry more than the reply.
                modesList.add("Mswipe");
                paymentModeMap.put("Mswipe", "Mswipe");
                ArrayAdapter<String> adapter =
                        new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modesList);
                paymentMethodSpinner.setAdapter(adapter);

                // After a 100 ms delay, the old version skips the payment method details and loads
                // the default discount directly. Newer versions go through getPaymentDetails,
                // which then calls loadDefaultDiscount.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {
                            loadDefaultDiscount();
                        } else {
                            getPaymentDetails();
                        }
                    }
                }, 100);


            }
        });

        // Writing the spinner's raw position into selectedPosition means position 0 counts as "no
        // method", and positions 1 to 4 take the tile meanings in createOrder.
        paymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ll_Apply_Package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Keeps the keyboard hidden despite the focus request on the advance field, and resets the
        // pay button to its enabled colours.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        payBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        payBtn.setTextColor(getResources().getColor(R.color.white));
        return view;
    }

    /**
     * Resets all four tiles to white and then greys the chosen one; any value other than 1 to 3
     * highlights the "other" tile. The number is stored in selectedPosition for createOrder to map
     * to a payment mode string.
     */
    private void setPaymentOption(int paymentType) {
        cashLayout.setBackgroundColor(getResources().getColor(R.color.white));
        cardLayout.setBackgroundColor(getResources().getColor(R.color.white));
        onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        otherLayout.setBackgroundColor(getResources().getColor(R.color.white));
        if (paymentType == 1) {
            cashLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (paymentType == 2) {
            cardLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (paymentType == 3) {
            onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else {
            otherLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        }
        selectedPosition = paymentType;
        payBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        payBtn.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Collects online method names in server order, because createOrder later indexes this list by
     * position. The card-terminal method supplies selectedPaymentMethodId and its UserName and
     * Password variables. The chain then continues with loadDefaultDiscount.
     */
    private void getPaymentDetails() {
        ((BaseActivity) getActivity()).showLoader("Getting Mswipe Details");
        pickupService.getPaymentMethodDetails(new GenericCallback<List<PaymentMethodDetail>>() {
            @Override
            public void onSuccess(List<PaymentMethodDetail> paymentMethodDetails) {
                onlinePaymentModes = new ArrayList<>();
                for (PaymentMethodDetail paymentMethodDetail : paymentMethodDetails) {

                    onlinePaymentModes.add(paymentMethodDetail.getPaymentMethodName());
                    if (paymentMethodDetail.getPaymentMethodName().equalsIgnoreCase("Mswipe")) {
                        selectedPaymentMethodId = paymentMethodDetail.getPaymentMethodID();
                        List<PaymentMethodDetail.PaymentVariables> paymentVariables =
                                paymentMethodDetail.getPaymentVariables();
                        String userName = "";
                        String password = "";
                        // Keys are compared case-insensitively; if a key appears more than once,
                        // the last value wins, and a missing key leaves an empty string.
                        for (PaymentMethodDetail.PaymentVariables variable : paymentVariables) {
                            if (variable.getKey().equalsIgnoreCase("UserName")) {
                                userName = variable.getValue();

                            } else if (variable.getKey().equalsIgnoreCase("Password")) {
                                password = variable.getValue();
                            }
                        }

                        if (userName.length() != 0 && password.length() != 0) {
                            if (Build.DISPLAY.contains("mswipe")) {

                            }
                        }
                    }
                }

                ((BaseActivity) getActivity()).showLoader("Getting Payment Details");
                loadDefaultDiscount();

            }
        });
    }

    /**
     * Puts the customer's default discount rate into the discount field and prices with it. The
     * same string is read as a percent or a flat amount depending on the current discount type.
     */
    private void loadDefaultDiscount() {
        customersService.getCustomerDetails(PickupCart.getCustomerId(),
                new GenericCallback<CustomerDetailsResponse>() {
                    @Override
                    public void onSuccess(CustomerDetailsResponse customerDetailsResponse) {
                        discountEt.setText(customerDetailsResponse.getDefaultDiscountRate());
                        loadPriceScreen(customerDetailsResponse.getDefaultDiscountRate());
                    }
                });
    }

    /**
     * Rebuilds processes and grossAmount from the cart first, so the server prices the current
     * cart. The flat flag is sent as the string "True" or "False", and the reply drives every
     * total on screen.
     */
    private void loadPriceScreen(String discount) {
        resolveCartForPrice();
        DiscountTaxRequest request = new DiscountTaxRequest();
        request.setBranchId(QdcSessionManager.getInstance(getActivity()).getBranchId());
        request.setClientId(QdcSessionManager.getInstance(getActivity()).getClientId());
        request.setDiscountRate(discount);
        request.setProcessCodeDetails(processes);


        if ("Percentage".equalsIgnoreCase(PickupMenu.getConfiguration().getDefaultDiscountType())) {

            request.setIsDiscountTypeFlat("False");
        } else {
            request.setIsDiscountTypeFlat("True");
        }
        request.setTaxType(PickupMenu.getConfiguration().getInclusiveExclusive());
        ((BaseActivity) getActivity()).showLoader("Calculating Tax and Discount...");
        pickupService.getDiscountAndTax(request, new GenericCallback<DiscountTaxResponse>() {
            @Override
            public void onSuccess(DiscountTaxResponse discountTaxResponse) {
                grossAmountTv.setText("" + String.valueOf(grossAmount));
                double taxAmt = Double.parseDouble(discountTaxResponse.getTaxAmount());
                taxTv.setText("" + discountTaxResponse.getTaxAmount());
                // A percentage discount takes the server's computed amount; a flat discount uses
                // the field value directly. For example, gross 1000 at 10 percent with a server
                // discount of 100 gives a discounted balance of 900.
                double discountAmountToShow = 0d;
                if ("Percentage".equalsIgnoreCase(PickupMenu.getConfiguration().getDefaultDiscountType())) {
                    discountAmountToShow = Double.parseDouble(discountTaxResponse.getDiscountAmount());
                } else {
                    discountAmountToShow = Double.parseDouble(discountEt.getText().toString());
                }
                discountAmount = discountAmountToShow;
                double dueBalance = grossAmount - discountAmountToShow;
                // Flooring at zero keeps a discount larger than the gross from making the total
                // smaller than the tax alone.
                if (dueBalance < 0) {
                    dueBalance = 0d;
                }
                dueBalanceTv.setText("" + String.format("%.2f", dueBalance));
                // Continuing the example, a tax of 45.5 gives a total of 945.5, which becomes 946
                // unless the configuration allows decimal net amounts.
                totalAmount = taxAmt + dueBalance;
                if (!"True".equalsIgnoreCase(PickupMenu.getConfiguration().getIsNetAmountDecimal())) {
                    totalAmount = Math.ceil(totalAmount);
                }
                totalAmountTv.setText(df2.format(totalAmount) + "");
                // The discounted subtotal written to dueBalanceTv above is immediately replaced
                // with the total minus the advance, so the screen shows the balance left to pay.
                recalcAdvance();
                payBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Due equals total minus advance, rounded up unless decimals are allowed. For example, a total
     * of 946 with an advance of 200.5 gives 745.5, shown as 746. An empty advance field counts as
     * 0.
     */
    private void recalcAdvance() {
        double advance = !TextUtils.isEmpty(advanceTv.getText().toString()) ?
                parseAdvance() : 0;
        double dueTotal = totalAmount - advance;

        if (!"True".equalsIgnoreCase(PickupMenu.getConfiguration().getIsNetAmountDecimal())) {
            dueTotal = Math.ceil(dueTotal);
        }
        dueBalanceTv.setText(df2.format(dueTotal) + "");
    }

    /**
     * Unparsable text, such as a lone "." or an empty field, is read as 0 instead of throwing.
     */
    private double parseAdvance() {
        try {
            return Double.parseDouble(advanceTv.getText().toString());
        } catch (NumberFormatException ne) {
            return 0;
        }
    }

    /**
     * Writes "0" into an empty field so that later parsing finds a number.
     */
    private void sanitizeEmptyEt(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText("0");
        }
    }

    /**
     * Walks the static cart from service to item key to orders, building one ServiceDetail and one
     * ProcessCodeDetail per service that has items and matches a menu service by exact name.
     * Services without a match add nothing to the gross.
     */
    private void resolveCartForPrice() {
        Map<String, Map<String, List<PickupOrder>>> pickupCart = PickupCart.getPickupCart();
        processes = new ArrayList<>();
        packageProcesses = new ArrayList<>();
        totalItems = 0;
        serviceDetails.clear();
        // The local shadows the field while summing, and it is copied to the field only at the
        // end.
        Double grossAmount = 0d;
        for (String serviceName : pickupCart.keySet()) {
            int count = 0;
            Map<String, List<PickupOrder>> itemsMap = PickupCart.getService(serviceName);
            double totalPrice = 0d;
            List<GarmentDetail> garmentDetails = new ArrayList<>();
            for (List<PickupOrder> itemList : itemsMap.values()) {
                for (PickupOrder order : itemList) {
                    double topupPrice = 0d;
                    for (Map.Entry<String, Double> entry : order.getTopupService().entrySet()) {
                        topupPrice = topupPrice + entry.getValue();
                    }
                    // A line total is price times quantity plus every top-up value. For example, a
                    // price of 40, quantity 3 and top-ups of 10 and 5 give 135.
                    totalPrice = totalPrice + topupPrice + (order.getPrice() * order.getQuantity());
                    // Quantity is cast to int for the counts, so a fractional quantity such as 2.5
                    // counts as 2 items while the price still uses 2.5.
                    count = count + (int) order.getQuantity();
                    GarmentDetail garmentDetail = new GarmentDetail();
                    // Strips the ".0" left when an ID was stored as a number, for example "12.0"
                    // becomes "12".
                    garmentDetail.setItemId(order.getItemId().replace(".0", ""));
                    garmentDetail.setItemUnitType(order.getItemUnit());
                    garmentDetail.setItemName(order.getName());
                    garmentDetail.setItemQuantity(String.valueOf(order.getQuantity()));
                    garmentDetail.setItemDesc("");
                    garmentDetail.setSubCategory(order.getSubCategory());
                    double itemRate = order.getPrice();
                    // A zero price factor leaves the rate as the price; otherwise the rate is
                    // divided by it. For example, a price of 60 with a factor of 2 gives a rate of
                    // 30.
                    if (order.getPriceFactor() != 0d) {
                        itemRate = (itemRate / order.getPriceFactor());
                    }
                    garmentDetail.setItemRate(String.valueOf(itemRate));
                    garmentDetail.setItemTotal(String.valueOf((order.getPrice() * order.getQuantity()) + topupPrice));
                    // Copies into new ArrayLists so the garment detail holds its own lists rather
                    // than the order's.
                    garmentDetail.setBrands(new ArrayList<String>(order.getBrands()));
                    garmentDetail.setDefects(new ArrayList<String>(order.getDefects()));
                    garmentDetail.setColors(new ArrayList<String>(order.getColors()));
                    garmentDetail.setItemDesc(order.getDesc());
                    List<TopUp> topups = new ArrayList<>();
                    garmentDetail.setTopUp(topups);
                    // The request's top-ups come from the code-to-amount map, while the price sum
                    // above uses the values of the other top-up map.
                    for (Map.Entry<String, Double> entry : order.getTopupCodesService().entrySet()) {
                        TopUp topup = new TopUp();
                        topup.setProcessCode(entry.getKey());
                        topup.setAmount(String.valueOf(entry.getValue()));
                        topups.add(topup);
                    }
                    garmentDetails.add(garmentDetail);
                }
            }

            totalItems += count;

            if (count != 0) {
                // Every menu service with the same name adds an entry, so a name listed twice in
                // the menu would be counted twice.
                for (QdcService service : PickupMenu.getServices()) {
                    if (service.getName().equals(serviceName)) {
                        ProcessCodeDetail detail = new ProcessCodeDetail();
                        detail.setTotalAmount(String.valueOf(totalPrice));
                        detail.setProcessCode(service.getProcessCode());
                        processes.add(detail);
                        grossAmount += totalPrice;
                        ServiceDetail serviceDetail = new ServiceDetail();
                        serviceDetail.setProcessCode(service.getProcessCode());
                        serviceDetail.setGarmentDetails(garmentDetails);
                        serviceDetails.add(serviceDetail);
                    }
                }
            }
        }
        this.grossAmount = grossAmount;
    }

    /**
     * In the package version, the customer's active packages are fetched and stored in PickupCart
     * before orderContinue decides the flow; otherwise the plain order flow runs directly.
     */
    @OnClick(R.id.payBtn)
    public void proceedToPay(View view) {
        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getPackagerVersion()) {
            ((BaseActivity) getActivity()).showLoader();
            String clientId = QdcSessionManager.getInstance(getContext()).getClientId();
            packagesService.customerActivePackages(clientId, PickupCart.getCustomerId(),
                    new GenericCallback<List<CustomerActivePackges>>() {
                        @Override
                        public void onSuccess(List<CustomerActivePackges> customerActivePackgesList) {
                            PickupCart.setCustomerActivePackages(customerActivePackgesList);
                            orderContinue();
                        }
                    });
        } else {
            oldTypeOrderCreation();
        }
    }

    /**
     * With no active packages, this falls back to the plain order flow. Otherwise it builds one
     * package line per garment, fills the order request without an advance and opens
     * ApplyPackageFragment in "piece_base" mode.
     */
    void orderContinue() {

        if (PickupCart.getCustomerActivePackages() == null || PickupCart.getCustomerActivePackages().isEmpty()) {
            oldTypeOrderCreation();
        } else {
            ApplyPackageFragment fragment = new ApplyPackageFragment();
            Bundle b = new Bundle();
            b.putString("order_type", "piece_base");
            fragment.setArguments(b);
            for (ServiceDetail serviceDetail : serviceDetails) {
                for (GarmentDetail garmentDetail : serviceDetail.getGarmentDetails()) {
                    PieceProcessCodeDetails processCodeDetail = new PieceProcessCodeDetails();
                    processCodeDetail.setProcessCode(serviceDetail.getProcessCode());
                    processCodeDetail.setItemId(garmentDetail.getItemId());
                    // A package line amount is rate times quantity and leaves out top-ups. For
                    // example, a rate of 30 and a quantity of 2 give 60, even if the garment total
                    // includes extras.
                    double amount = Double.parseDouble(garmentDetail.getItemRate()) *
                            Double.parseDouble(garmentDetail.getItemQuantity());
                    processCodeDetail.setItemQty(garmentDetail.getItemQuantity());
                    processCodeDetail.setItemRate(garmentDetail.getItemRate());
                    processCodeDetail.setItemName(garmentDetail.getItemName());
                    processCodeDetail.setTopUp(garmentDetail.getTopUp());
                    processCodeDetail.setTotalAmount(String.valueOf(amount));
                    processCodeDetail.setItemCategory(garmentDetail.getSubCategory());
                    // Lines are appended to the list created by the last price load, so they build
                    // up across repeated taps until totals are reloaded.
                    packageProcesses.add(processCodeDetail);
                }
            }
            Gson gson = new Gson();
            Log.d("PriceSumDetails", gson.toJson(packageProcesses));
            PickupCart.setPieceProcessCodeDetails(packageProcesses);
            createOrder(false);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack("").commit();

        }

    }


    /**
     * Saves the totals to preferences, then branches on the advance. With no advance, the order
     * request gets 0.00 and the flow goes to signature. With an advance, a method must be chosen:
     * the card terminal goes through its own checks, and every other method goes to signature with
     * the advance included.
     */
    private void oldTypeOrderCreation() {
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsAdvanceAmount("1");
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setAmount(String.valueOf(totalAmount));
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setPendingAmount(dueBalanceTv.getText().toString());
        String advance = "0";
        if (advanceTv.getText().length() != 0) {
            advance = advanceTv.getText().toString();
        }
        // An advance greater than zero needs a chosen method; -1 or spinner position 0 stops with
        // a toast and nothing else happens.
        if (parseAdvance() > 0) {
            if (selectedPosition == 0 || selectedPosition == -1) {
                Toast.makeText(getActivity(), "Please select a payment method", Toast.LENGTH_SHORT).show();
            } else if (selectedPosition == 2) {
                // The card terminal path runs only on devices whose build display string contains
                // the expected marker, and it rejects advances below 10.
                if (Build.DISPLAY.contains("mswipe")) {
                    if (advance.equalsIgnoreCase("")) {
                        Constants.showDialog(getActivity(), "Price Detail", "Enter valid advance amount.");
                    } else if (Double.parseDouble(advance) < 10) {
                        Constants.showDialog(getActivity(), "Price Detail", "Enter valid" +
                                " advance amount.");
                    } else {
                        ((BaseActivity) getActivity()).showLoader("Loading...");
                        AppSharedPrefrences.getAppSharedPrefrencesInstace().setAdjID("0");
                        AppSharedPrefrences.getAppSharedPrefrencesInstace().setAdjText(" ");
                        AppSharedPrefrences.getAppSharedPrefrencesInstace().setAdjAmount(0d);
                        // After a failed earlier attempt, the terminal is launched again without
                        // recreating the order. Otherwise the order is created on the server
                        // first, and its message is saved as the order number.
                        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOrderFailed()) {

                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymenyMethodId(String.valueOf(selectedPaymentMethodId));
                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setAmount(String.valueOf(totalAmount));
                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setPendingAmount(dueBalanceTv.getText().toString());
                            // Request code 2002 is used by both launch paths. Because the launch
                            // goes through the activity, the activity receives the result, not
                            // this fragment.
                            getActivity().startActivityForResult(new Intent(getActivity(), CardTerminalActivity.class), 2002);
                        } else {
                            createOrder(true);
                            pickupService.createOrder(PickupCart.orderRequest, new GenericCallback<CreateOrderResponse>() {
                                @Override
                                public void onSuccess(CreateOrderResponse createOrderResponse) {
                                    if (createOrderResponse.getStatus().equalsIgnoreCase("True")) {
                                        AppSharedPrefrences.getAppSharedPrefrencesInstace().setOrderNumber(createOrderResponse.getMessage());
                                        AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymenyMethodId(String.valueOf(selectedPaymentMethodId));
                                        AppSharedPrefrences.getAppSharedPrefrencesInstace().setAmount(String.valueOf(totalAmount));
                                        AppSharedPrefrences.getAppSharedPrefrencesInstace().setPendingAmount(dueBalanceTv.getText().toString());
                                        getActivity().startActivityForResult(new Intent(getActivity(), CardTerminalActivity.class), 2002);
                                    } else {
                                        ((BaseActivity) getActivity()).showToast(createOrderResponse.getMessage());
                                    }
                                }
                            });
                        }
                    }
                } else {
                    Constants.showDialog(getActivity(), "Error", "Your device is not compatible.");
                }

            } else {
                createOrder(true);
                SignatureFragment signatureFragment = new SignatureFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_package_order", false);
                signatureFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        signatureFragment).addToBackStack("").commit();

            }
        } else {
            createOrder(false);
            SignatureFragment signatureFragment = new SignatureFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_package_order", false);
            signatureFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    signatureFragment).addToBackStack("").commit();
        }
    }

    /**
     * Fills the shared PickupCart.orderRequest in place and sends nothing itself. It needs
     * "delivery_date" and "delivery_time" in the arguments; "pickup_number" is optional.
     */
    private void createOrder(boolean isAdvancedOrder) {
        OrderRequest orderRequest = PickupCart.orderRequest;
        String date = QdcUtils.getDateStr(Calendar.getInstance().getTime());
        String deliveryDate = getArguments().getString("delivery_date");
        String discountRate = "0";
        String discountType = "0";
        String discountAmt = "0";
        // Percentage sends the rate from the field and the server's discount amount with option
        // "0". Flat sends rate "0", the field text as the amount and option "1".
        if ("Percentage".equalsIgnoreCase(PickupMenu.getConfiguration().getDefaultDiscountType())) {
            discountRate = discountEt.getText().toString();
            discountAmt = String.valueOf(discountAmount);
        } else {
            discountType = "1";
            discountAmt = discountEt.getText().toString();
        }
        orderRequest.setClientId(QdcSessionManager.getInstance(getActivity()).getClientId());
        orderRequest.setBranchId(QdcSessionManager.getInstance(getActivity()).getBranchId());
        orderRequest.setBookingDate(date);
        orderRequest.setBookingDeliveryDate(deliveryDate);
        orderRequest.setBookingDeliveryTime(getArguments().getString("delivery_time"));
        // Totals are read back from the TextViews, so they match the screen, including the ceiling
        // rounding and the df2 formatting.
        orderRequest.setTotalCost(getRawAmount(grossAmountTv.getText().toString()));
        orderRequest.setDiscountRate(discountRate);
        orderRequest.setNetAmount(getRawAmount(totalAmountTv.getText().toString()));
        orderRequest.setOrderNotes(orderNotesEt.getText().toString());
        orderRequest.setHomeDelivery("0");
        orderRequest.setDiscountAmt(discountAmt);
        orderRequest.setDiscountOption(discountType);
        orderRequest.setWorkshopNote("");
        orderRequest.setTaxType(PickupMenu.getConfiguration().getInclusiveExclusive());
        orderRequest.setTaxAmount(getRawAmount(taxTv.getText().toString()));
        orderRequest.setItemTotalQuantity(String.valueOf(totalItems));
        String paymentmode = "";
        // Tiles 3 and 4 need an index picked in OninePay; -1 leaves the mode empty. Unmapped
        // positions also leave it empty, and the check below turns an empty mode into "Cash".
        if (selectedPosition == 2) {
            paymentmode = "MSwipe";
        } else if (selectedPosition == 3 && QDCConstants.getSelectPayment() != -1) {
            paymentmode = onlinePaymentModes.get(QDCConstants.getSelectPayment()).toString();
        } else if (selectedPosition == 1 || selectedPosition == -1) {
            paymentmode = "Cash";
        } else if (selectedPosition == 4 && QDCConstants.getSelectPayment() != -1) {
            paymentmode = modesList.get(QDCConstants.getSelectPayment()).toString();
        }


        if (paymentmode.length() == 0) {
            paymentmode = "Cash";
        }

        orderRequest.setPaymentMode(paymentmode);
        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getPaymentRemark() != "") {
            orderRequest.setAdvanceRemark(AppSharedPrefrences.getAppSharedPrefrencesInstace().getPaymentRemark());

        } else {
            orderRequest.setAdvanceRemark("");
        }
        // Only the advanced flows send the typed advance; every other caller sends "0.00", even if
        // an amount was typed.
        if (isAdvancedOrder) {
            orderRequest.setAdvanceAmount(getRawAmount(advanceTv.getText().length() != 0 ?
                    advanceTv.getText().toString() : "0"));
        } else {
            orderRequest.setAdvanceAmount("0.00");
        }
        orderRequest.setServiceDetails(serviceDetails);
        orderRequest.setCustomerCode(PickupCart.getCustomerId());
        orderRequest.setUserName(QdcSessionManager.getInstance(getActivity()).getUsername());
        String pickupNo = getArguments().getString("pickup_number");
        // The pickup number is set only when present, so an earlier value in the shared request is
        // left in place otherwise.
        if (!TextUtils.isEmpty(pickupNo)) {
            orderRequest.setPickUpNumber(pickupNo);
        }
    }

    /**
     * Strips the "Rs. " prefix and trims, for example "Rs. 945.50" becomes "945.50". Null or empty
     * text yields "0".
     */
    public String getRawAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            return amount.replace("Rs. ", "").trim();
        }
        return "0";
    }

    /**
     * Only delegates to the parent; results of launches made through getActivity() go to the
     * activity instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



}
