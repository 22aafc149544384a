/*
 * Lets the user pick a drop-off day and time slot in a full-screen dialog, then sends that choice
 * to the server. onCreateView reads the customer id and pending orders from the arguments, joins
 * their booking numbers, and asks the dropoff service for day slots. DayAdapter fills the
 * horizontal day list and, for the chosen day, puts a TimeSlotsAdapter in the grid. Both adapters
 * write into the shared finalizedDate and finalizedSlot fields, which scheduleDropoff reads to
 * build the request, so nothing is sent until both hold a value.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.MapsInitializer;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.models.DropDaySlot;
import com.teltera.qdcpos.models.TimeSlot;
import com.teltera.qdcpos.rest.RestBuilder;
import com.teltera.qdcpos.rest.interfaces.DropoffRestClient;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.rest.transferobjects.ScheduleDropRequest;
import com.teltera.qdcpos.rest.transferobjects.SchedulePickupResponse;
import com.teltera.qdcpos.services.DropoffService;
import com.teltera.qdcpos.services.impl.DropOffServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.GenericCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.lucasr.twowayview.TwoWayView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleDropDialogFragment extends DialogFragment {
    private static final String TAG = ScheduleDropDialogFragment.class.getName();

    @BindView(R.id.dayList)
    TwoWayView dayList;

    @BindView(R.id.timeSlotsGrid)
    GridView timeSlotsGrid;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.scheduleDropBtn)
    Button scheduleDropBtn;

    private String customerId;
    private DropoffService dropoffService;
    /**
     * Comma-separated booking numbers of the pending orders, for example orders A1 and B2 give
     * "A1,B2"; sent as the request's booking number.
     */
    private String bookingNos;
    /**
     * Chosen day and slot strings. Both start null and are set by the adapters' default selection
     * or by taps; finalizedSlot is cleared when a newly chosen day does not offer it.
     */
    private String finalizedSlot, finalizedDate;

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so the resize is skipped
        // then; otherwise MATCH_PARENT both ways stretches the window over the screen.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_drop_dialog, container, false);

        // Binding must come before init so the list, grid and progress bar fields are set by the
        // time the slot callback uses them.
        ButterKnife.bind(this, view);

        MapsInitializer.initialize(getActivity());

        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment must be created with a bundle
        // holding customer_id and pending_orders.
        customerId = args.getString("customer_id");

        ArrayList<PendingOrder> pendingOrders = (ArrayList<PendingOrder>) args.getSerializable("pending_orders");

        dropoffService = new DropOffServiceImpl(getActivity());

        List<String> bookingNoList = new ArrayList<>();
        for(PendingOrder pendingOrder : pendingOrders) {
            bookingNoList.add(pendingOrder.getBookingNumber());
        }

        // Booking numbers keep list order, for example ["A1","B2"] becomes "A1,B2"; an empty
        // pending list gives an empty string.
        bookingNos = TextUtils.join(",", bookingNoList);

        init(view);
        return view;
    }

    @OnClick(R.id.backBtn)
    public void backPressed(View view) {
        dismiss();
    }

    private void init(View view) {
       loadSlots();

    }

    private void loadSlots() {
        // Empty strings go in for both parameters. On success the day list gets a DayAdapter,
        // which prepends two past days, and only then is the progress bar hidden.
        dropoffService.getDropSlots("", "", new GenericCallback<List<DropDaySlot>>() {
            @Override
            public void onSuccess(List<DropDaySlot> object) {

                DayAdapter dayAdapter = new DayAdapter(getActivity(), object);
                dayList.setAdapter(dayAdapter);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.scheduleDropBtn)
    public void scheduleDropoff(View view) {
        Log.d(TAG, "Date: " + finalizedDate);
        Log.d(TAG, "Time: " + finalizedSlot);
        // A tap before both values exist does nothing; the adapters' default selection normally
        // fills both once the first day and its slots are drawn.
        if (finalizedDate == null || finalizedSlot == null) {
            return;
        }

        ScheduleDropRequest scheduleDropRequest = new ScheduleDropRequest();
        scheduleDropRequest.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        scheduleDropRequest.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());
        scheduleDropRequest.setCustomerCode(customerId);
        scheduleDropRequest.setDropOffDate(finalizedDate);
        scheduleDropRequest.setDropOffTime(finalizedSlot);
        // The flag falls back to 1 when no pickup_flag argument is present. The pickup_number
        // argument is sent as the drop-off number, while the pickup number is sent empty.
        scheduleDropRequest.setFlag(getArguments().getInt("pickup_flag", 1));
        scheduleDropRequest.setPickupNumber("");
        scheduleDropRequest.setDropOffNumber(getArguments().getString("pickup_number", ""));
        scheduleDropRequest.setBookingNo(bookingNos);

        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.show();

        RestBuilder.getClient(DropoffRestClient.class, getActivity())
                .scheduleDropOff(scheduleDropRequest)
                .enqueue(new Callback<SchedulePickupResponse>() {
            @Override
            public void onResponse(Call<SchedulePickupResponse> call, Response<SchedulePickupResponse> response) {
                // The fragment may be detached when the reply arrives; with no activity there is
                // nothing to toast or cast to BaseActivity, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }

                if(response.isSuccessful()) {
                    SchedulePickupResponse schedulePickupResponse = response.body();
                    // Any status other than "False" (case ignored) counts as success: the status
                    // is toasted and the dialog closes. "False" toasts the server's reason and
                    // leaves the dialog open for another try.
                    if(!schedulePickupResponse.getStatus().equalsIgnoreCase("False")) {
                        ((BaseActivity) getActivity()).showToast("Dropoff scheduled : " + schedulePickupResponse.getStatus());
                        dismiss();
                    } else {
                        ((BaseActivity) getActivity()).showToast("Schedule Failed : " + schedulePickupResponse.getReason());
                    }
                } else {
                    ((BaseActivity) getActivity()).showToast("Failed to schedule dropoff.");
                }
                // The progress dialog is dismissed only after the toast, and only on paths that
                // still have an activity.
                pd.dismiss();
            }

            @Override
            public void onFailure(Call<SchedulePickupResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).showToast("Failed to schedule pickup.");
                pd.dismiss();
            }
        });

    }

    /**
     * Backs the horizontal day list. It keeps every day row and every slot cell it has drawn in
     * two sets, so a tap can clear the previous highlight before marking the new one.
     */
    private class DayAdapter extends BaseAdapter {
        private List<DropDaySlot> daysList;
        private Context mContext;
        private HashSet<View> viewList = new HashSet<>();
        private HashSet<View> timeViews = new HashSet<>();

        /**
         * Prepends two past days before the server's first day, so positions 0 and 1 are greyed
         * filler days and position 2 is the first selectable day. The given list is changed in
         * place, so it must be mutable and non-empty.
         */
        public DayAdapter(Context context, List<DropDaySlot> daysList) {

            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

            Date today = null;
            try {
                // The first day must be in "dd MMM yyyy" form. For example "01 Mar 2021" steps
                // back to "28 Feb 2021" and then "27 Feb 2021", because Calendar rolls over month
                // ends.
                today = simpleDateFormat.parse(daysList.get(0).getDropDateDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendar.setTime(today);
            calendar.add(Calendar.DATE, -1);

            String yesterday = simpleDateFormat.format(calendar.getTime());

            calendar.add(Calendar.DATE, -1);

            String twodayAgo = simpleDateFormat.format(calendar.getTime());

            DropDaySlot yesterDayObj = new DropDaySlot();
            yesterDayObj.setDropDateDate(yesterday);

            DropDaySlot twodayAgoObj = new DropDaySlot();
            twodayAgoObj.setDropDateDate(twodayAgo);

            // Inserting at index 0 twice leaves twodayAgo first and yesterday second, so the dates
            // stay in ascending order.
            daysList.add(0, yesterDayObj);
            daysList.add(0, twodayAgoObj);

            this.daysList = daysList;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return daysList.size();
        }

        @Override
        public DropDaySlot getItem(int position) {
            return daysList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.day_list_item, parent, false);
            final String dayString = getItem(position).getDropDateDate();
            // The day string is split on spaces, so "05 Mar 2021" shows "05" and "Mar". The
            // weekday comes from parsing the whole string.
            String[] splits = dayString.split(" ");

            final String date = splits[0];
            String month = splits[1];



            final Calendar calendar = Calendar.getInstance();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

            Date d = null;
            try {
                d = simpleDateFormat.parse(dayString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendar.setTime(d);

            // Short US weekday name, for example "Fri" for 05 Mar 2021.
            String dayOfTheWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);


            ((TextView) view.findViewById(R.id.dateTv)).setText(date);
            ((TextView) view.findViewById(R.id.monthTv)).setText(month);
            ((TextView) view.findViewById(R.id.dayTv)).setText(dayOfTheWeek);

            // The two prepended days are greyed out here. Below they get no click listener and
            // never join viewList, so they cannot be chosen.
            if(position < 2) {
                view.setBackground(getResources().getDrawable(R.drawable.disabled_bg));
                ((TextView) view.findViewById(R.id.dateTv)).setTextColor(getResources().getColor(R.color.DarkGray));
                ((TextView) view.findViewById(R.id.monthTv)).setTextColor(getResources().getColor(R.color.DarkGray));
                ((TextView) view.findViewById(R.id.dayTv)).setTextColor(getResources().getColor(R.color.DarkGray));
            }

            // The first server day is the default choice until a day is chosen; the chosen day's
            // row is highlighted again whenever it is rendered.
            if(position == 2 && finalizedDate == null) {
                // Setting finalizedDate here also keeps this default from being applied again when
                // row 2 is redrawn.
                finalizedDate = dayString;

                selectDate(view);

                // The grid shows the slots of the day now in finalizedDate; building the adapter
                // clears finalizedSlot if that day lacks it.
                TimeSlotsAdapter timeSlotsAdapter =  new TimeSlotsAdapter(mContext, getItem(position).getDropOffTime());
                timeSlotsGrid.setAdapter(timeSlotsAdapter);
                timeSlotsAdapter.notifyDataSetChanged();
            } else if (dayString.equals(finalizedDate)) {
                selectDate(view);
            }

            if(position > 1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every day row drawn so far is cleared, including rows no longer on
                        // screen, before the tapped row is marked.
                        for(View vv : viewList) {
                            unSelectDate(vv);
                        }

                        selectDate(v);

                        finalizedDate = dayString;

                        TimeSlotsAdapter timeSlotsAdapter =  new TimeSlotsAdapter(mContext, getItem(position).getDropOffTime());
                        timeSlotsGrid.setAdapter(timeSlotsAdapter);
                        timeSlotsAdapter.notifyDataSetChanged();
                    }
                });

                // Only selectable rows are collected, because only these ever need
                // un-highlighting.
                viewList.add(view);
            }



            return view;
        }

        private void selectDate(View view) {
            view.findViewById(R.id.selectedArrowIv).setVisibility(View.VISIBLE);
            view.setBackground(getResources().getDrawable(R.drawable.selected_date_bg));
            ((TextView) view.findViewById(R.id.dateTv)).setTextColor(getResources().getColor(android.R.color.white));
            ((TextView) view.findViewById(R.id.monthTv)).setTextColor(getResources().getColor(android.R.color.white));
            ((TextView) view.findViewById(R.id.dayTv)).setTextColor(getResources().getColor(android.R.color.white));
        }

        private void unSelectDate(View view) {
            view.findViewById(R.id.selectedArrowIv).setVisibility(View.INVISIBLE);
            view.setBackground(getResources().getDrawable(R.drawable.border_bg));
            ((TextView) view.findViewById(R.id.dateTv)).setTextColor(getResources().getColor(android.R.color.black));
            ((TextView) view.findViewById(R.id.monthTv)).setTextColor(getResources().getColor(android.R.color.black));
            ((TextView) view.findViewById(R.id.dayTv)).setTextColor(getResources().getColor(android.R.color.black));
        }

        /**
         * Grid adapter for one day's slots. As an inner class it shares timeViews with DayAdapter
         * and finalizedSlot with the fragment.
         */
        private class TimeSlotsAdapter extends BaseAdapter {
            List<TimeSlot> list;
            Context mContext;

            public TimeSlotsAdapter(Context context, List<TimeSlot> list) {
                this.list = list;
                this.mContext = context;
                // A slot chosen on the previous day is kept only if this day offers the same slot
                // string; otherwise it is cleared, and getView then makes the first slot the
                // default.
                if (!hasSlot(finalizedSlot)) {
                    finalizedSlot = null;
                }
            }

            private boolean hasSlot(String slot) {
                for (TimeSlot timeSlot : list) {
                    // Compares with equals on the slot string, so a null slot is never found and
                    // the check keeps it null.
                    if (timeSlot.getSlots().equals(slot)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public String getItem(int position) {
                return list.get(position).getSlots();

            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.time_slot_view, parent, false);

                String item = getItem(position);
                final String timeSlotFinale = new String(item);
                // getItem(0) needs at least one slot, which holds whenever getView is called.
                final String firstSlot = getItem(0);

                // Example: with slots "9-11" and "11-1" and no slot chosen, the "9-11" cell is
                // highlighted and stored in finalizedSlot. After "11-1" is tapped, redraws
                // highlight "11-1" instead.
                String timeSlotFirstChoice = TextUtils.isEmpty(finalizedSlot) ? firstSlot: finalizedSlot;

                if(getItem(position).equals(timeSlotFirstChoice)) {
                    finalizedSlot = timeSlotFinale;
                    selectSlot(view);
                }

                ((TextView) view.findViewById(R.id.timeTv)).setText(item);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // timeViews belongs to DayAdapter, so this clears every slot cell ever
                        // drawn, including cells from other days' grids.
                        for(View vv : timeViews) {
                            unselectSlot(vv);
                        }

                        selectSlot(v);
                        finalizedSlot = timeSlotFinale;
                    }
                });

                timeViews.add(view);

                return view;
            }

            private void unselectSlot(View view) {
                ((TextView)view.findViewById(R.id.timeTv)).setBackground(getResources().getDrawable(R.drawable.rounded_transparent_background));
                ((TextView)view.findViewById(R.id.timeTv)).setTextColor(getResources().getColor(android.R.color.black));
            }

            private void selectSlot(View view) {
                ((TextView)view.findViewById(R.id.timeTv)).setBackground(getResources().getDrawable(R.drawable.rounded_blue_background));
                ((TextView)view.findViewById(R.id.timeTv)).setTextColor(getResources().getColor(android.R.color.white));
            }
        }
    }
}
