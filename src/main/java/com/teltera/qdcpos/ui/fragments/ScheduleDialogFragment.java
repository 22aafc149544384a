/*
 * Lets the user pick a pickup day, a time slot, an optional express-delivery option and special
 * instructions, then sends a schedule-pickup request built from those choices. onCreateView binds
 * the views and calls loadSlots, whose success starts getPickupDetails, and only that second
 * callback installs DayAdapter and wires the two express radio buttons, so both results appear
 * together. DayAdapter writes finalizedDate and builds a TimeSlotsAdapter for the chosen day,
 * which writes finalizedSlot. Those fields, with specialInstructions and expressDeliveryId, are
 * read by schedulePickup when the button is pressed. Every dismiss asks a MainActivity host to
 * reload its orders.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.MapsInitializer;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.models.DaySlot;
import com.teltera.qdcpos.models.TimeSlot;
import com.teltera.qdcpos.rest.transferobjects.PickupDetails;
import com.teltera.qdcpos.rest.transferobjects.SchedulePickupRequest;
import com.teltera.qdcpos.rest.transferobjects.SchedulePickupResponse;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.utils.GenericCallback;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.lucasr.twowayview.TwoWayView;

/**
 * Fragment arguments read here are customer_id, pickup_number, selected_services and pickup_flag;
 * getArguments is read without a null check in onCreateView and schedulePickup, so arguments must
 * be set before the fragment is shown.
 */
public class ScheduleDialogFragment extends DialogFragment {
    private static final String TAG = ScheduleDialogFragment.class.getCanonicalName();
    /**
     * Created in onCreateView, so it is null until the view has been built.
     */
    private PickupService pickupService;

    @BindView(R.id.dayList)
    TwoWayView dayList;

    @BindView(R.id.timeSlotsGrid)
    GridView timeSlotsGrid;

    @BindView(R.id.optionsGroup)
    SegmentedGroup optionsGroup;

    @BindView(R.id.specialInstructionsLayout)
    LinearLayout specialInstructionsLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.option1)
    RadioButton option1;

    @BindView(R.id.option2)
    RadioButton option2;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.schedulePickupBtn)
    Button schedulePickupBtn;

    /**
     * Selection state shared by the adapters, the click handlers and schedulePickup; finalizedDate
     * and finalizedSlot stay null until a day and a slot have been bound or clicked.
     */
    private String finalizedDate;
    private String finalizedSlot;
    private String specialInstructions;
    /**
     * Key of the checked express option; it is set back to an empty string when that option is
     * unchecked and stays null if neither option was ever checked.
     */
    private String expressDeliveryId;
    private String customerId;
    private String selectedServices;
    /**
     * An empty value means a new schedule rather than a reschedule, which only changes the title
     * text here.
     */
    private String pickupNumber;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the dialog fill the screen both ways; getDialog is null when the fragment is
            // shown as a plain embedded fragment, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.reschedule_dialog, container, false);
        // Must run before any bound field is used; it fills the fields and attaches the click
        // handlers for backBtn, specialInstructionsLayout and schedulePickupBtn.
        ButterKnife.bind(this, dialogView);
        pickupService = new PickupServiceImpl(getActivity());

        MapsInitializer.initialize(getActivity());
        customerId = getArguments().getString("customer_id");
        // Defaults to an empty string so the emptiness check below and the request's pickup number
        // never see null when the argument is missing.
        pickupNumber = getArguments().getString("pickup_number", "");
        if (TextUtils.isEmpty(pickupNumber)) {
            titleTv.setText(getResources().getString(R.string.schedule_heading));
        }
        selectedServices = getArguments().getString("selected_services");
        // The network loads only start here; the view is returned before any slot data arrives.
        init(dialogView);
        return dialogView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDismiss(DialogInterface di) {
        // Runs on every dismiss, whether from the back button or a successful schedule; hosts that
        // are not a MainActivity get no refresh.
        super.onDismiss(di);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getOrders();
        }
    }

    @OnClick(R.id.backBtn)
    public void backPressed(View view) {
        dismiss();
    }

    @OnClick(R.id.specialInstructionsLayout)
    public void openSpecialInstructionDialog(View view) {
        // A separate plain Dialog edits the text; specialInstructions changes only when Done is
        // pressed, and Cancel keeps the earlier value.
        final Dialog specialInstructionsDialog = new Dialog(getActivity());
        specialInstructionsDialog.setContentView(R.layout.special_instructions_dialog);
        final EditText et = (EditText) specialInstructionsDialog.findViewById(R.id.specialInstructionEt);
        // Pre-fills the editor with text saved by an earlier Done, so reopening continues from it.
        if (!TextUtils.isEmpty(specialInstructions)) {
            et.setText(specialInstructions);
        }
        Button cancelBtn = (Button) specialInstructionsDialog.findViewById(R.id.cancelBtn);
        Button doneBtn = (Button) specialInstructionsDialog.findViewById(R.id.doneBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                specialInstructionsDialog.dismiss();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is stored as an empty string, which then replaces any earlier
                // text.
                specialInstructions = et.getText().toString();
                specialInstructionsDialog.dismiss();
            }
        });
        specialInstructionsDialog.show();

    }

    private void init(View dialogView) {
        // The view argument is unused; init only starts the slot request.
        loadSlots();
    }


    private void loadSlots() {
        ((BaseActivity) getActivity()).showLoader("Fetching slots");
        // First request of a two-step chain: the day slots are held until the details arrive in
        // getPickupDetails.
        pickupService.getPickupSlots(new GenericCallback<List<DaySlot>>() {
            @Override
            public void onSuccess(final List<DaySlot> daySlots) {
                // The reply can arrive after the fragment has left its activity; then nothing is
                // touched and the chain stops.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideLoader();
                // GenericRestCallback hides the loader again once this returns, so the details
                // request, which shows its own loader, starts on the next message.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the posted runnable runs later, when the fragment
                        // may already be detached.
                        if (getActivity() != null) {
                            getPickupDetails(daySlots);
                        }
                    }
                });
            }
        });
    }

    private void showFailedMessage(String message) {
        ((BaseActivity) getActivity()).showToast(message);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * daySlots comes from the first request; the day strip is only built here, after the details
     * reply, so days and express options appear together.
     */
    private void getPickupDetails(final List<DaySlot> daySlots) {
        ((BaseActivity) getActivity()).showLoader("Fetching details...");
        pickupService.getPickupDetails(new GenericCallback<PickupDetails>() {
            @Override
            public void onSuccess(final PickupDetails pickupDetails) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideLoader();
                // DayAdapter's constructor inserts two padding days at the front of daySlots
                // itself, so this list grows by two.
                DayAdapter adapter = new DayAdapter(getActivity(), daySlots);
                dayList.setAdapter(adapter);
                // Each express option uses only the first key/value pair of its list; the value is
                // rendered as HTML text on the radio button.
                option1.setText(Html.fromHtml("<html>"+pickupDetails.getExpressDelivery1().get(0).getValue()+"</html>"));
                option2.setText(Html.fromHtml("<html>"+pickupDetails.getExpressDelivery2().get(0).getValue()+"</html>"));
                // Checking an option stores its key; unchecking clears expressDeliveryId only
                // while it still holds this option's key. Moving from option1 (key A) to option2
                // (key B): if option2 fires first the id becomes B, then option1's uncheck sees B,
                // not A, and leaves it; in the other order it goes A, then empty, then B. Either
                // way B is kept.
                option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            expressDeliveryId = pickupDetails.getExpressDelivery1().get(0).getKey();
                        }else if (TextUtils.equals(expressDeliveryId, pickupDetails.getExpressDelivery1().get(0).getKey())) {
                            expressDeliveryId = "";
                        }
                    }
                });

                option2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            expressDeliveryId = pickupDetails.getExpressDelivery2().get(0).getKey();
                        }else if (TextUtils.equals(expressDeliveryId, pickupDetails.getExpressDelivery2().get(0).getKey())) {
                            expressDeliveryId = "";
                        }
                    }
                });
                // The inline progress bar is hidden only once both requests have succeeded.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.schedulePickupBtn)
    public void schedulePickup(View view) {
        Log.d(TAG, "Date: " + finalizedDate);
        Log.d(TAG, "Time: " + finalizedSlot);
        Log.d(TAG, "Special Inst: " + specialInstructions);
        // Nothing is sent, and no message shown, until a day and a slot have been chosen.
        if (finalizedDate == null || finalizedSlot == null) {
            return;
        }

        SchedulePickupRequest request = new SchedulePickupRequest();
        // Branch and client ids come from the session, not from the fragment arguments.
        request.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        request.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());
        request.setCustomerCode(customerId);
        request.setPickupDate(finalizedDate);
        request.setPickupTime(finalizedSlot);
        request.setSpecialInstruction(specialInstructions);
        // When selectedServices is empty or null the request keeps whatever services value it had
        // by default.
        if (!TextUtils.isEmpty(selectedServices))
            request.setServices(selectedServices);
        // A missing pickup_flag argument is sent as 1.
        request.setFlag(getArguments().getInt("pickup_flag", 1));
        request.setPickupNumber(pickupNumber);
        request.setExpressDeliveryID(expressDeliveryId);
        request.setPickUpSource("MPOS");
        ((BaseActivity) getActivity()).showLoader("Scheduling pickup");
        pickupService.schedulePickup(request, new GenericCallback<SchedulePickupResponse>() {
            @Override
            public void onSuccess(SchedulePickupResponse schedulePickupResponse) {
                if (getActivity() != null) {
                    // Any status other than "False", in any letter case, counts as success and
                    // closes the dialog, which also triggers the order reload in onDismiss; on
                    // "False" the reason is shown and the dialog stays open for another try.
                    if (!schedulePickupResponse.getStatus().equalsIgnoreCase("False")) {
                        ((BaseActivity) getActivity()).showToast("Pickup scheduled : " + schedulePickupResponse.getStatus());
                        dismiss();
                    } else {
                        ((BaseActivity) getActivity()).showToast("Schedule Failed : " + schedulePickupResponse.getReason());
                    }
                    ((BaseActivity) getActivity()).hideLoader();
                }
            }
        });
    }

    /**
     * Horizontal day strip. Positions 0 and 1 are padding days before the first server day and are
     * shown disabled; from position 2 on each row is a server day that can be selected. viewList
     * keeps every clickable day row ever bound so a click can clear the earlier highlight.
     */
    private class DayAdapter extends BaseAdapter {


        private List<DaySlot> daysList;
        private Context mContext;
        private HashSet<View> viewList = new HashSet<>();
        /**
         * Owned by the outer adapter, so it gathers slot rows from every TimeSlotsAdapter built
         * for any day.
         */
        private HashSet<View> timeViews = new HashSet<>();

        public DayAdapter(Context context, List<DaySlot> daysList) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

            Date date = null;
            try {
                // Server dates are a day number, an English short month name and a four-digit year
                // separated by spaces; the first entry must exist and parse, as the padding days
                // are computed from it.
                date = df.parse(daysList.get(0).getPickUpDate());
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            // Prepend the two days before the first available day; they are shown disabled
            c.setTime(date);
            // Calendar.add rolls across month and year ends; if the first day is the 10th, d1
            // becomes the 9th and d2 the 8th, and a first day on the 1st gives the last two days
            // of the previous month.
            c.add(Calendar.DATE, -1);
            String date1String = df.format(c.getTime());
            c.add(Calendar.DATE, -1);
            String date2String = df.format(c.getTime());
            // Padding entries carry only a date and no time slots; they never feed a
            // TimeSlotsAdapter, since positions below 2 get no click listener and the automatic
            // choice is at position 2.
            DaySlot d1 = new DaySlot();
            d1.setPickUpDate(date1String);
            DaySlot d2 = new DaySlot();
            d2.setPickUpDate(date2String);
            // Adding d1 at index 0 and then d2 at index 0 gives the order d2, d1, first day, so
            // the strip stays in date order; the caller's list is changed in place.
            daysList.add(0, d1);
            daysList.add(0, d2);
            this.daysList = daysList;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return daysList.size();
        }

        @Override
        public DaySlot getItem(int i) {
            return daysList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the recycled view argument is not used.
            View dateView = mInflater.inflate(R.layout.day_list_item, viewGroup, false);
            final String dateString = getItem(i).getPickUpDate();
            // The first two space-separated parts become the day number and month text shown in
            // the row.
            String dateTv = dateString.split(" ")[0];
            String monthTv = dateString.split(" ")[1];
            Calendar cal = Calendar.getInstance();

            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date date = null;
            try {
                date = df.parse(dateString);
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            cal.setTime(date);
            // The weekday is computed from the parsed date and shown as a short US-locale name.
            String dayTv = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);

            ((TextView) dateView.findViewById(R.id.dateTv)).setText(dateTv);
            ((TextView) dateView.findViewById(R.id.monthTv)).setText(monthTv);
            ((TextView) dateView.findViewById(R.id.dayTv)).setText(dayTv);
            // Padding rows get the disabled background and gray text; they also get no click
            // listener below.
            if (i < 2) {
                dateView.setBackground(getResources().getDrawable(R.drawable.disabled_bg));
                ((TextView) dateView.findViewById(R.id.dateTv)).setTextColor(getResources().getColor(R.color.DarkGray));
                ((TextView) dateView.findViewById(R.id.monthTv)).setTextColor(getResources().getColor(R.color.DarkGray));
                ((TextView) dateView.findViewById(R.id.dayTv)).setTextColor(getResources().getColor(R.color.DarkGray));
            }

            // The first bind of position 2 sets finalizedDate to that day and loads the grid with its
            // time slots; later binds highlight the chosen day's row.
            if (i == 2 && finalizedDate == null) {
                finalizedDate = dateString;
                selectDate(dateView);
                TimeSlotsAdapter adapter = new TimeSlotsAdapter(mContext, getItem(i).getPickUpTime());
                timeSlotsGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (dateString.equals(finalizedDate)) {
                selectDate(dateView);
            }

            // Only server days are clickable and tracked in viewList, so padding rows can never be
            // selected.
            if (i > 1) {
                dateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The clicked row is also in viewList, so it is cleared with the rest and
                        // then highlighted, leaving exactly one highlighted row among the tracked
                        // ones.
                        for (View otherView : viewList) {
                            unSelectDate(otherView);
                        }
                        selectDate(view);
                        // finalizedSlot is not reset here; the new grid keeps it if this day
                        // offers the same slot text and otherwise falls back to the day's first
                        // slot.
                        finalizedDate = dateString;
                        TimeSlotsAdapter adapter = new TimeSlotsAdapter(mContext, getItem(i).getPickUpTime());
                        timeSlotsGrid.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
                viewList.add(dateView);
            }
            return dateView;
        }

        /**
         * Selected look: arrow visible, selected background, white text.
         */
        private void selectDate(View view) {
            view.findViewById(R.id.selectedArrowIv).setVisibility(View.VISIBLE);
            view.setBackground(getResources().getDrawable(R.drawable.selected_date_bg));
            ((TextView) view.findViewById(R.id.dateTv)).setTextColor(getResources().getColor(android.R.color.white));
            ((TextView) view.findViewById(R.id.monthTv)).setTextColor(getResources().getColor(android.R.color.white));
            ((TextView) view.findViewById(R.id.dayTv)).setTextColor(getResources().getColor(android.R.color.white));
        }

        /**
         * Reverts a row to the normal border look with black text; padding rows are never passed
         * here, since they are not in viewList.
         */
        private void unSelectDate(View view) {
            view.findViewById(R.id.selectedArrowIv).setVisibility(View.INVISIBLE);
            view.setBackground(getResources().getDrawable(R.drawable.border_bg));
            ((TextView) view.findViewById(R.id.dateTv)).setTextColor(getResources().getColor(android.R.color.black));
            ((TextView) view.findViewById(R.id.monthTv)).setTextColor(getResources().getColor(android.R.color.black));
            ((TextView) view.findViewById(R.id.dayTv)).setTextColor(getResources().getColor(android.R.color.black));
        }

        /**
         * Grid of slot strings for one day; a new instance replaces the grid adapter each time a
         * day is chosen.
         */
        private class TimeSlotsAdapter extends BaseAdapter {

            List<TimeSlot> list;
            Context mContext;

            public TimeSlotsAdapter(Context ctx, List<TimeSlot> list) {
                this.list = list;
                this.mContext = ctx;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public String getItem(int i) {
                // Items are the slot strings themselves, which is what finalizedSlot holds and
                // what the request sends.
                return list.get(i).getSlots();
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                LayoutInflater mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View timeView = mInflater.inflate(R.layout.time_slot_view, viewGroup, false);
                final String slot = getItem(i);
                // Copy of the slot text captured by this row's click listener.
                final String timeSlotFinale = new String(slot);
                // Fallback choice; if the day has no slots this call is never made, because
                // getView is not called for an empty grid.
                String startTime = getItem(0);
                String si;
                // finalizedSlot carries over across days, so a slot with the same text is
                // reselected on the new day. With no earlier choice, the first slot of the day is
                // the default. If the earlier choice is not offered on this day, the first slot is
                // used instead.
                if (!TextUtils.isEmpty(finalizedSlot) && hasSlot(finalizedSlot)) {
                    si = finalizedSlot;
                } else {
                    si = startTime;
                }
                // Example: with slots X and Y and finalizedSlot Z from another day, si is X, so
                // X's row is highlighted and finalizedSlot becomes X; with finalizedSlot Y, Y's
                // row is highlighted instead.
                if (getItem(i).equals(si)) {
                    // Written while binding, so merely showing a day can change the slot that
                    // schedulePickup later sends.
                    finalizedSlot = timeSlotFinale;
                    selectSlot(timeView);
                }
                ((TextView) timeView.findViewById(R.id.timeTv)).setText(slot);
                timeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same clear-then-select pattern as the day strip, over every slot row
                        // gathered in timeViews.
                        for (View otherView : timeViews) {
                            unselectSlot(otherView);
                        }
                        selectSlot(view);
                        finalizedSlot = timeSlotFinale;
                    }
                });
                timeViews.add(timeView);
                return timeView;
            }

            /**
             * Linear scan comparing slot text with equals; true as soon as any item matches.
             */
            private boolean hasSlot(String slot) {
                for (int j = 0; j < list.size(); j++) {
                    if (getItem(j).equals(slot)) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Unselected slot look: transparent rounded background and black text.
             */
            private void unselectSlot(View view) {
                ((TextView) view.findViewById(R.id.timeTv)).setBackground(getResources().getDrawable(R.drawable.rounded_transparent_background));
                ((TextView) view.findViewById(R.id.timeTv)).setTextColor(getResources().getColor(android.R.color.black));
            }

            /**
             * Selected slot look: blue rounded background and white text.
             */
            private void selectSlot(View view) {
                ((TextView) view.findViewById(R.id.timeTv)).setBackground(getResources().getDrawable(R.drawable.rounded_blue_background));
                ((TextView) view.findViewById(R.id.timeTv)).setTextColor(getResources().getColor(android.R.color.white));
            }
        }
    }
}
