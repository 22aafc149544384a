/*
 * Shows the payment summary for a delivery and sends the chosen payment on to the signature step.
 * onCreateView reads the order, amount summary and flags from the arguments, then loads payment
 * modes from the pickup service; initUI fills the amount views only inside that callback. The due
 * shown comes from the initial due minus an adjustment and a manual discount, held in fields that
 * discountChanged, addAdjustment and totalDueChanged keep in range. selectedPosition, set by the
 * option tiles or the spinner, picks the branch in proceedToPay. Card payments go through
 * CardTerminalActivity via shared preferences; other payments, and pay later, open
 * DropSignatureFragment with the bundle built by populateCostParams.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import cardterminal.CardTerminalActivity;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.components.AdjustmentDialog;
import com.teltera.qdcpos.rest.transferobjects.AdjustmentModes;
import com.teltera.qdcpos.rest.transferobjects.OrderAmountSummary;
import com.teltera.qdcpos.rest.transferobjects.PaymentMethodDetail;
import com.teltera.qdcpos.rest.transferobjects.PaymentModes;
import com.teltera.qdcpos.rest.transferobjects.PaymentModesResponse;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.DropoffSummaryActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.Constants;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.PickupOrderCache;
import com.teltera.qdcpos.utils.QDCConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment for the delivery price summary; the view fields below are bound by ButterKnife in
 * onCreateView and are unset before that.
 */
public class DropoffPriceSummaryFragment extends BaseFragment {

  @BindView(R.id.paymentMethodSpinner)
  Spinner paymentMethodSpinner;
  /**
   * Payment type names from the service, in response order, plus one fixed terminal entry appended
   * last; the other option indexes into it.
   */
  List<String> modesList;
  /**
   * Method names from getPaymentDetails, in response order; stays null until that callback has
   * run.
   */
  List<String> onlinePaymentModes;
  @BindView(R.id.dueBalanceTv)
  TextView dueAmountTv;
  @BindView(R.id.dueAmountHeader)
  TextView dueAmountHeader;
  @BindView(R.id.grossAmountTv)
  TextView grossAmountTv;
  @BindView(R.id.taxTv)
  TextView taxTv;
  @BindView(R.id.taxLayout)
  LinearLayout taxLayout;
  @BindView(R.id.bookingDiscountTv)
  TextView bookingDiscountTv;
  @BindView(R.id.bookingDiscountLayout)
  LinearLayout bookingDiscountLayout;
  @BindView(R.id.advanceTv)
  TextView advanceTv;
  @BindView(R.id.advancePaidLayout)
  LinearLayout advancePaidLayout;
  @BindView(R.id.discountEt)
  EditText discountEt;
  @BindView(R.id.adjAmount)
  TextView adjAmountTv;
  @BindView(R.id.adjCard)
  TextView adjCard;
  @BindView(R.id.adjName)
  TextView adjName;
  @BindView(R.id.adjustmentLayout)
  LinearLayout adjLayout;
  @BindView(R.id.checkoutLayout)
  LinearLayout checkoutLayout;
  @BindView(R.id.customerDetailsTv)
  TextView customerDetailsTv;
  @BindView(R.id.piecesTv)
  TextView piecesTv;
  /**
   * Editable amount to be paid; populateCostParams reads it as paid_amt, with an empty field
   * counting as 0.
   */
  @BindView(R.id.totalDue)
  EditText totalDue;
  @BindView(R.id.cashLayout)
  RelativeLayout cashLayout;
  @BindView(R.id.cardLayout)
  RelativeLayout cardLayout;
  @BindView(R.id.onlinePaymentaLayout)
  RelativeLayout onlinePaymentaLayout;
  @BindView(R.id.otherLayout)
  RelativeLayout otherLayout;
  @BindView(R.id.payNowBtn)
  Button payNowBtn;
  @BindView(R.id.payLaterBtn)
  Button payLaterBtn;
  @BindView(R.id.totalDueCard)
  LinearLayout totalDueCard;
  private PickupService pickupService;
  private PendingOrder order;
  /**
   * Due parsed from the amount summary; base of getTotalDueAmount and upper bound in
   * totalDueChanged.
   */
  private double initialDueAmount;
  private String barcodes;
  private boolean deliver;
  /**
   * When true the pay-later button is hidden.
   */
  private boolean pay;
  private double adjAmount;
  private double manualDiscount;
  private String adjNote;
  private boolean multidelivery;
  private Map<String, String> paymentModeMap;
  /**
   * Null until an adjustment is added; decides which branch populateCostParams and the card path
   * take.
   */
  AdjustmentModes selectedAdj;
  /**
   * Written by both the spinner listener (its index) and setPaymentOption (1 to 4), so the last
   * write wins; proceedToPay treats -1 or 0 as none, 1 cash, 2 card terminal, 3 online, 4 other.
   */
  private int selectedPosition;
  /**
   * ID of the terminal entry found in getPaymentDetails; stays 0 if no entry matches, and is
   * stored in preferences on the card path.
   */
  private int selectedPaymentMethodId;

  private long lastRequestTime = 0;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dropff_summary, container, false);

    //Reseting remark
    QDCConstants.setRemarkText("");

    // Binding must come before any view field is touched below.
    ButterKnife.bind(this, view);
    String title = getResources().getString(R.string.title_delivery_summary);
    ((DropoffSummaryActivity) getActivity()).getSupportActionBar().setTitle(title);
    pickupService = new PickupServiceImpl(getActivity());
    // Kept hidden until initUI has filled the amounts.
    checkoutLayout.setVisibility(View.INVISIBLE);
    order = (PendingOrder) getArguments().getSerializable("customer_order_parc");
    barcodes = getArguments().getString("barcodes");
    OrderAmountSummary amountSummary = (OrderAmountSummary) getArguments()
        .getSerializable("order_amount_summary");
    String customerName = amountSummary.getCustomerName();
    pay = getArguments().getBoolean("pay");
    deliver = getArguments().getBoolean("deliver");

    String bookingNo = getArguments().getString("booking_number");
    // An empty or missing booking number argument falls back to the one on the order.
    if (TextUtils.isEmpty(bookingNo)) {
      bookingNo = order.getBookingNumber();
    }
    if (pay) {
      payLaterBtn.setVisibility(View.GONE);
    }
    // For example a name of "Asha" and booking "B12" show as "Asha(#B12)"; with no booking only
    // the name shows.
    String customerDetails = (!TextUtils.isEmpty(bookingNo)) ?
        customerName + "(#" + bookingNo + ")" : customerName;
    customerDetailsTv.setText(customerDetails);
    // The request is asynchronous, so initUI and everything in this callback run after
    // onCreateView has returned.
    pickupService.getPaymentModes(new GenericCallback<PaymentModesResponse>() {
      @Override
      public void onSuccess(PaymentModesResponse paymentModesResponse) {
        ((BaseActivity) getActivity()).showLoader("Getting Payment Modes");

        paymentModeMap = new HashMap<String, String>();
        List<PaymentModes> paymentModes = paymentModesResponse.getPaymentMode();
        modesList = new ArrayList<String>();
        // With duplicate type names the list keeps both entries while the map keeps only the last
        // ID.
        for (PaymentModes mode : paymentModes) {
          modesList.add(mode.getPaymentType());
          paymentModeMap.put(mode.getPaymentType(), mode.getPaymentID());
        }

        // The appended terminal entry maps to its own name rather than to a payment ID.
        modesList.add("Mswipe");
        paymentModeMap.put("Mswipe", "Mswipe");

        ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                modesList);
        paymentMethodSpinner.setAdapter(adapter);
        paymentMethodSpinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                  int position, long id) {
                // Overwrites selectedPosition with the spinner index, the same field the option
                // tiles set.
                selectedPosition = position;
              }

              @Override
              public void onNothingSelected(AdapterView<?> parentView) {
              }
            }
        );
        initUI(amountSummary);
        // Caches the balance adjustment ID that populateCostParams uses when no adjustment is
        // chosen.
        selectLeaveAsBalanceId(paymentModesResponse.getAdjustmentMode());

        // Online method names and the terminal ID are fetched only when preferences do not mark
        // the old version.
        if (!((AppSharedPrefrences.getAppSharedPrefrencesInstace()).getIsOldVersion())) {
          getPaymentDetails();
        }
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
        setPaymentOption(2);
      }
    });

    onlinePaymentaLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // In the old version the online tile only shows a toast and does not change the selection.
        if ((AppSharedPrefrences.getAppSharedPrefrencesInstace()).getIsOldVersion()) {
          Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
        } else {
          setPaymentOption(3);
          OninePay oninePay = new OninePay();
          Bundle args = new Bundle();
          // Passes the list built in getPaymentDetails; the cast holds because it is created as an
          // ArrayList there.
          args.putStringArrayList("modeList", (ArrayList<String>) onlinePaymentModes);
          args.putString("isFromDelivery", "yes");
          args.putString("showRemark", "no");
          oninePay.setArguments(args);
          // Replaced and put on the back stack, so back returns to this summary.
          getFragmentManager().beginTransaction()
              .replace(R.id.fragment_container, oninePay)
              .addToBackStack("DropOffSummary")
              .commit();
        }
      }
    });

    otherLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setPaymentOption(4);
        OninePay oninePay = new OninePay();
        Bundle args = new Bundle();
        // Unlike the online tile, the other tile passes every service payment type and asks for a
        // remark.
        args.putStringArrayList("modeList", (ArrayList<String>) modesList);
        args.putString("isFromDelivery", "yes");
        args.putString("showRemark", "yes");
        oninePay.setArguments(args);
        getFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, oninePay)
            .addToBackStack("DropOffSummary")
            .commit();
      }
    });

    // Keeps the keyboard closed when the summary opens.
    getActivity().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // Selecting the discount text lets a first keystroke replace it.
    discountEt.selectAll();

    payLaterBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    payLaterBtn.setTextColor(getResources().getColor(R.color.white));
    return view;
  }

  /**
   * Resets all four tiles to white and greys only the chosen one; any option other than 1 to 3
   * greys the other tile. For example option 2 greys the card tile and sets selectedPosition to 2,
   * so proceedToPay takes the card terminal branch.
   */
  private void setPaymentOption(int option) {
    cashLayout.setBackgroundColor(getResources().getColor(R.color.white));
    cardLayout.setBackgroundColor(getResources().getColor(R.color.white));
    onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.white));
    otherLayout.setBackgroundColor(getResources().getColor(R.color.white));

    if (option == 1) {
      cashLayout.setBackgroundColor(getResources().getColor(R.color.grey));
    } else if (option == 2) {
      cardLayout.setBackgroundColor(getResources().getColor(R.color.grey));
    } else if (option == 3) {
      onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.grey));
    } else {
      otherLayout.setBackgroundColor(getResources().getColor(R.color.grey));
    }

    selectedPosition = option;
    payNowBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    payNowBtn.setTextColor(getResources().getColor(R.color.white));

    payLaterBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    payLaterBtn.setTextColor(getResources().getColor(R.color.white));
  }

  private void getPaymentDetails() {
    ((BaseActivity) getActivity()).showLoader("Getting Mswipe Details");
    // Builds onlinePaymentModes in response order, so an index chosen on the online screen lines
    // up with it in proceedToPay.
    pickupService.getPaymentMethodDetails(new GenericCallback<List<PaymentMethodDetail>>() {
      @Override
      public void onSuccess(List<PaymentMethodDetail> response) {
        onlinePaymentModes = new ArrayList<>();

        for (PaymentMethodDetail detail : response) {
          onlinePaymentModes.add(detail.getPaymentMethodName());
          // The terminal entry is matched by name, ignoring case, to record its method ID.
          if (detail.getPaymentMethodName().equalsIgnoreCase("Mswipe")) {
            selectedPaymentMethodId = detail.getPaymentMethodID();

            List<PaymentMethodDetail.PaymentVariables> paymentVariables =
                detail.getPaymentVariables();

            // Credentials default to empty; keys are matched ignoring case, and a later variable
            // with the same key overwrites an earlier one.
            String userName = "";
            String password = "";
            for (PaymentMethodDetail.PaymentVariables variables : paymentVariables) {
              if (variables.getKey().equalsIgnoreCase("UserName")) {
                userName = variables.getValue();
              } else if (variables.getKey().equalsIgnoreCase("Password")) {
                password = variables.getValue();
              }
            }

            if (!(userName.length() == 0) && !(password.length() == 0)) {
              android.os.Build.DISPLAY.contains("mswipe");
            }
          }
        }
      }
    });
  }

  /**
   * Stores the ID of the first mode named "Leave as Balance", ignoring case, in a static cache; if
   * none matches the earlier cached value stays.
   */
  private void selectLeaveAsBalanceId(List<AdjustmentModes> adjustmentModes) {
    for (AdjustmentModes modes : adjustmentModes) {
      if ("Leave as Balance".equalsIgnoreCase(modes.getAdjustmentType())) {
        PickupOrderCache.balanceAdjustmentId = modes.getPaymentID();
        break;
      }
    }
  }

  private void initUI(OrderAmountSummary amountSummary) {
    // Double.parseDouble throws on a due amount that is not numeric, so the summary must carry a
    // numeric string.
    initialDueAmount = Double.parseDouble(amountSummary.getDueAmount());
    piecesTv.setText(amountSummary.getQuantity() + " " + "Pcs");
    dueAmountHeader.setText(String.format("%.2f", Double.parseDouble(amountSummary.getDueAmount())));
    grossAmountTv.setText(amountSummary.getGrossAmount());
    // Formatted with Locale.US so the text keeps a dot decimal that proceedToPay can parse back;
    // the header above uses the default locale.
    dueAmountTv.setText(String.format(Locale.US, "%.2f", Double.parseDouble(amountSummary.getDueAmount())));
    bookingDiscountTv.setText(amountSummary.getBookingDiscount());
    advanceTv.setText(amountSummary.getPaymentMade());
    totalDue.setText(amountSummary.getDueAmount());
    taxTv.setText(amountSummary.getServiceTax());

    // Inclusive tax is already in the amounts, so its row is hidden.
    if ("Inclusive".equalsIgnoreCase(amountSummary.getInclusiveExclusive())) {
      taxLayout.setVisibility(View.GONE);
    }
    multidelivery = getArguments().getBoolean("multi_delivery", false);
    // Multi delivery hides adjustments, advance, booking discount and the editable due;
    // proceedToPay also refuses the card terminal in this mode.
    if (multidelivery) {
      adjCard.setVisibility(View.GONE);
      advancePaidLayout.setVisibility(View.GONE);
      bookingDiscountLayout.setVisibility(View.GONE);
      totalDueCard.setVisibility(View.GONE);
    }
    // An exact zero due skips payment choice: proceedToPay with a null view goes straight to the
    // signature with Cash.
    if (initialDueAmount == 0) {
      ((BaseActivity) getActivity()).showToast(getString(R.string.AMOUNT_ZERO_MOVING_DELIVERY));
      proceedToPay(null);
    }
    checkoutLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Opens the adjustment dialog; its callback stores the choice and refreshes the amounts.
   */
  @OnClick(R.id.addAdjBtn)
  public void addAdjustment(View v) {
    AdjustmentDialog adjustmentDialog =
        new AdjustmentDialog(getActivity(), new AdjustmentAddedListener() {
          @Override
          public void adjustmentAdded(AdjustmentModes selected, String note, double amount) {
            selectedAdj = selected;
            adjNote = note;
            adjAmount = amount;

            if (adjLayout.getVisibility() != View.VISIBLE) {
              adjLayout.setVisibility(View.VISIBLE);
            }

            // Clamps so the due never goes below zero. Example: due 100, discount 20, adjustment
            // 90 gives -10, so the adjustment becomes 80 and the due 0.
            if (getTotalDueAmount() < 0.0) {
              adjAmount = initialDueAmount - manualDiscount;
            }

            adjName.setText(selectedAdj.getAdjustmentType());
            // Shown by plain concatenation, so 80 appears as "80.0".
            adjAmountTv.setText(adjAmount + "");
            // Setting totalDue fires totalDueChanged, which checks the new value against its
            // range.
            totalDue.setText(getTotalDueAmount() + "");
            dueAmountTv.setText(getTotalDueAmount() + "");
          }
        });
    adjustmentDialog.show();
  }

  @OnTextChanged(R.id.discountEt)
  public void discountChanged(Editable editable) {
    // An empty or non-numeric discount counts as 0.
    if (TextUtils.isEmpty(discountEt.getText().toString())) {
      manualDiscount = 0.0;
    } else {
      try {
        manualDiscount = Double.parseDouble(discountEt.getText().toString());
      } catch (NumberFormatException e) {
        manualDiscount = 0.0;
      }
    }

    // Clamps the discount so the due stays at or above zero. Example: due 100, adjustment 30,
    // typed 90 gives -20, so 70 is used while the field still shows 90.
    if (getTotalDueAmount() < 0.0) {
      manualDiscount = initialDueAmount - adjAmount;
    }
    totalDue.setText(getTotalDueAmount() + "");
  }

  /**
   * Runs after each edit; the local variable shadows the field, hence this.totalDue for the view.
   */
  @OnTextChanged(value = R.id.totalDue, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void totalDueChanged(CharSequence s) {
    double totalDue = 0.0;

    try {
      if (this.totalDue.getText().toString().length() != 0) {
        totalDue = Double.parseDouble(this.totalDue.getText().toString());
      }
    } catch (NumberFormatException e) {
      // Unparsable text is cleared, which fires this method again with an empty field counting as
      // 0.
      Log.d("DueChanged", "Empty due. Setting it to 0");
      this.totalDue.setText("");
    }

    // Out-of-range entries are replaced by the computed due. Example: initial 500, adjustment 70,
    // discount 20, typed 600, gives 410.0; that write fires this method again with an in-range
    // value.
    if (totalDue < 0 || totalDue > initialDueAmount) {
      this.totalDue.setText(String.valueOf(getTotalDueAmount()));
    }
  }

  /**
   * Due after adjustment and manual discount, for example 500 - 70 - 20 = 410.
   */
  private double getTotalDueAmount() {
    return initialDueAmount - adjAmount - manualDiscount;
  }

  @OnClick(R.id.payNowBtn)
  public void proceedToPay(View view) {
    // A null view comes only from the zero-due path in initUI; it keeps the pay flag from the
    // arguments and always records Cash.
    if (view == null) {
      hideKeyboard();
      DropSignatureFragment fragment = new DropSignatureFragment();
      Bundle args = new Bundle();
      populateCostParams(args);
      args.putSerializable("customer_order_parc", order);
      args.putString("barcodes", barcodes);
      args.putBoolean("deliver", deliver);
      args.putBoolean("pay", pay);
      args.putString("payment_method", "Cash");
      fragment.setArguments(args);
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_container, fragment)
          .commit();
    } else if (selectedPosition == -1 || selectedPosition == 0) {
      ((BaseActivity) getActivity()).showToast("Select payment mode");
    } else if (selectedPosition == 2) {
      // The card terminal handles one order only, so multi delivery is refused here.
      if (multidelivery) {
        Constants.showDialog(getActivity(), "Error", "You have selected multiple order, Can't pay with Mswipe.");
        return;
      }
      if (dueAmountTv.getText().length() == 0) {
        ((BaseActivity) getActivity()).showToast("Enter valid total due amount.");
        return;
      }

      // An unparsable due stays 0 and is rejected just below with the same toast as an empty one.
      double dueTotal = 0.0;
      try {
        dueTotal = Double.parseDouble(dueAmountTv.getText().toString());
      } catch (NumberFormatException e) {
      }
      if (dueTotal == 0.0) {
        ((BaseActivity) getActivity()).showToast("Enter valid total due amount.");
        return;
      }

      // The card path runs only when the device build display string contains the terminal marker.
      if (android.os.Build.DISPLAY.contains("mswipe")) {
        ((BaseActivity) getActivity()).showLoader("Loading...");

        // CardTerminalActivity reads the order number, amount, pending amount, method ID and
        // adjustment from shared preferences, so all are written before it starts.
        AppSharedPrefrences.getAppSharedPrefrencesInstace()
            .setOrderNumber(order.getBookingNumber());
        AppSharedPrefrences.getAppSharedPrefrencesInstace()
            .setAmount(String.valueOf (dueAmountTv.getText().toString()));

        // Pending amount is the displayed due minus the entered total due, e.g. 430 - 400 gives
        // "30.00". An empty total due counts as 0.
        Double pendingAmount = Double.parseDouble(dueAmountTv.getText().toString())
            - (TextUtils.isEmpty(totalDue.getText()) ? 0.0
                : Double.parseDouble(totalDue.getText().toString()));
        AppSharedPrefrences.getAppSharedPrefrencesInstace()
            .setPendingAmount(String.format(Locale.US, "%.2f", pendingAmount));
        AppSharedPrefrences.getAppSharedPrefrencesInstace()
            .setPaymenyMethodId(String.valueOf(selectedPaymentMethodId));

        if (selectedAdj != null) {
          AppSharedPrefrences.getAppSharedPrefrencesInstace()
              .setAdjID(selectedAdj.getPaymentID());
          AppSharedPrefrences.getAppSharedPrefrencesInstace()
              .setAdjText(selectedAdj.getAdjustmentType());
          AppSharedPrefrences.getAppSharedPrefrencesInstace()
              .setAdjAmount(adjAmount);
        } else {
          // With no adjustment, placeholder values replace whatever an earlier payment left
          // stored.
          AppSharedPrefrences.getAppSharedPrefrencesInstace().setAdjID("0");
          AppSharedPrefrences.getAppSharedPrefrencesInstace().setAdjText(" ");
          AppSharedPrefrences.getAppSharedPrefrencesInstace().setAdjAmount(0.0);
        }
        // A delivery's payment is no advance, whatever a booking left in preferences.
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsAdvanceAmount("");
        ((BaseActivity) getActivity()).hideLoader();
        // The card terminal answers DropoffSummaryActivity, which goes on to the signature.
        getActivity().startActivityForResult(new Intent(getActivity(), CardTerminalActivity.class), 2002);
      } else {
        Constants.showDialog(getActivity(), "Error", "Your device is not compatible.");
        // Incompatible devices stay on this screen with no state changed.
        return;
      }
    } else {
      String paymentMethod = "";
      // Online and other read the index from QDCConstants.getSelectPayment, where -1 means none
      // chosen. Example: position 4 with index 1 gives modesList.get(1).
      if (selectedPosition == 3 && QDCConstants.getSelectPayment() != -1) {
        paymentMethod = onlinePaymentModes.get(QDCConstants.getSelectPayment()).toString();
      } else if (selectedPosition == 1) {
        paymentMethod = "Cash";
      } else if (selectedPosition == 4 && QDCConstants.getSelectPayment() != -1) {
        paymentMethod = modesList.get(QDCConstants.getSelectPayment()).toString();
      }

      // Any branch that found no method falls back to Cash.
      if (paymentMethod.length() == 0) {
        paymentMethod = "Cash";
      }

      String payment_method = paymentMethod;
      hideKeyboard();
      DropSignatureFragment fragment = new DropSignatureFragment();
      Bundle args = new Bundle();
      populateCostParams(args);
      args.putSerializable("customer_order_parc", order);
      args.putString("barcodes", barcodes);
      args.putBoolean("deliver", deliver);
      // This path always marks the order paid, unlike the zero-due path that passes the flag from
      // the arguments.
      args.putBoolean("pay", true);
      args.putString("payment_method", payment_method);
      fragment.setArguments(args);
      // Added rather than replaced, and not put on the back stack, so this summary stays
      // underneath.
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_container, fragment)
          .commit();
    }
  }

  /**
   * Fills adjustment, paid amount, discount and multi delivery keys shared by every signature
   * path.
   */
  private void populateCostParams(Bundle args) {
    if (selectedAdj != null) {
      args.putString("adj_id", selectedAdj.getPaymentID());
      args.putString("adj_text", selectedAdj.getAdjustmentType());
      // With an adjustment chosen, paid_amt is the entered due, which already has the adjustment
      // and the manual discount taken off, e.g. 500 - 70 - 20 = 410.0. An empty field counts as
      // 0, and other non-numeric text throws.
      args.putString("paid_amt",
          (TextUtils.isEmpty(totalDue.getText()) ? 0.0
              : Double.parseDouble(totalDue.getText().toString())) + "");
    } else {
      // Without a chosen adjustment, a changed due amount is left as balance.
      String id = PickupOrderCache.balanceAdjustmentId;
      // Exact comparison: entered 450 against an initial 500 attaches the balance adjustment ID,
      // while 500 attaches no adj_id.
      double balanceAmount = initialDueAmount;
      double dueAmount = TextUtils.isEmpty(totalDue.getText()) ? 0.0
          : Double.parseDouble(totalDue.getText().toString());
      if (balanceAmount != dueAmount) {
        args.putString("adj_id", id);
        args.putString("adj_text", "Leave as Balance");
      }
      // Example: entered due 300 and adjustment 0 give a paid_amt of 300.0; a manual discount is
      // already off the entered due.
      args.putString("paid_amt", dueAmount - adjAmount + "");
    }
    double adjDbl = adjAmount;
    double manualDisDbl = manualDiscount;
    // Total discount sent on, for example adjustment 70 plus manual 20 gives "90.0".
    double discount = adjDbl + manualDisDbl;
    args.putString("discount", discount + "");
    // Payment details pass through unchanged; multi delivery details and date are copied only when
    // that flag is set.
    args.putSerializable("payment_details_list",
        getArguments().getSerializable("payment_details_list"));
    args.putBoolean("multi_delivery", getArguments().getBoolean("multi_delivery", false));
    if (getArguments().getBoolean("multi_delivery", false)) {
      args.putSerializable("multi_delivery_details",
          getArguments().getSerializable("multi_delivery_details"));
      args.putString("delivery_date", getArguments().getString("delivery_date"));
    }
  }

  /**
   * Skips payment choice entirely; no payment_method key is set and pay is false.
   */
  @OnClick(R.id.payLaterBtn)
  public void payLater(View view) {
    hideKeyboard();
    DropSignatureFragment fragment = new DropSignatureFragment();
    Bundle args = new Bundle();

    args.putSerializable("customer_order_parc", order);
    args.putString("barcodes", barcodes);
    args.putBoolean("deliver", deliver);
    args.putBoolean("pay", false);
    // Called after the shared keys, none of which it writes, so the order of these puts does not
    // matter.
    populateCostParams(args);
    fragment.setArguments(args);
    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.fragment_container, fragment)
        .commit();
  }

  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
        Activity.INPUT_METHOD_SERVICE);
    // Uses the fragment's root view token, so it must run after onCreateView has returned a view.
    View view = getView();
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only forwards to super; the card terminal result goes to the activity, which started it.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Callback from AdjustmentDialog with the chosen mode, note and amount; addAdjustment's
   * implementation clamps the amount.
   */
  public interface AdjustmentAddedListener {

    void adjustmentAdded(AdjustmentModes selected, String note, double amount);
  }
}
