/*
 * Shows a dialog that loads the services for the session's client and branch into a grid and lets
 * the user pick several of them. Tapping a cell toggles that service's code in serviceCode, which
 * both the adapter and the submit button read. Submitting joins the codes and hands them, with the
 * customer id, pickup flag and pickup number, to ScheduleDialogFragment. It then closes this
 * dialog. When the arguments carry earlier "selected_services" names, they are split into
 * serviceName right after init starts the fetch. The adapter turns them into codes when the fetch
 * returns, so those cells start highlighted only if the callback arrives after onCreateView has
 * filled serviceName.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.ServiceSelectionData;
import com.teltera.qdcpos.services.ServiceSelectionServiceClass;
import com.teltera.qdcpos.services.impl.ServiceSelectionImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.GenericCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectServiceFragment extends DialogFragment {

    public static final String TAG = "SelectServiceFragment";
    private ServiceSelectionServiceClass serviceClass;
    private GridView serviceGridLayout;
    private Button submitSelectedService;
    /**
     * Names from the "selected_services" argument. They are read once, when the adapter is built,
     * to pre-select cells.
     */
    private ArrayList<String> serviceName = new ArrayList<>();
    /**
     * The current selection, as service codes in the order they were tapped. That order is the
     * order they are sent on submit.
     */
    private ArrayList<String> serviceCode = new ArrayList<>();
    private String customerID, pickupNumber;
    private int rescheduleFlag;
    private String selectedServicesReschedule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_service_fragment, container, false);
        ((BaseActivity) getActivity()).showLoader("Fetching Services...");
        Bundle mArgs = getArguments();
        customerID = mArgs.getString("customer_id");
        selectedServicesReschedule = mArgs.getString("selected_services");
        // This defaults to 1 when the caller gave no "pickup_flag". It is passed on unchanged to
        // ScheduleDialogFragment.
        rescheduleFlag = mArgs.getInt("pickup_flag", 1);
        pickupNumber = mArgs.getString("pickup_number", "");
        init(view);
        // Null or empty means no earlier selection, so serviceName stays empty and no cell is
        // pre-selected.
        if (!TextUtils.isEmpty(selectedServicesReschedule)) {
            populateSelectedServices();
        }
        return view;
    }

    private void init(View view) {
        serviceGridLayout = (GridView) view.findViewById(R.id.serviceGridLayout);
        serviceClass = new ServiceSelectionImpl(getActivity());
        submitSelectedService = (Button) view.findViewById(R.id.submitSelectedService);

        // Client and branch ids come from the session, so the list depends on who is logged in and
        // where.
        serviceClass.getAllServices(QdcSessionManager.getInstance(getActivity()).getClientId(),
                QdcSessionManager.getInstance(getActivity()).getBranchId(), new GenericCallback<List<ServiceSelectionData>>() {
                    @Override
                    public void onSuccess(List<ServiceSelectionData> data) {
                        if (data != null) {
                            ((BaseActivity) getActivity()).hideLoader();
                            Log.d(TAG, data.toString());
                            // A new adapter is built on each successful fetch. Its constructor
                            // also maps the stored names to codes.
                            serviceGridLayout.setAdapter(new ServiceAdapter(data));
                        }
                    }
                });


        submitSelectedService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting with nothing selected only shows a toast and keeps the dialog open.
                if (serviceCode.size() > 0) {
                    // ArrayList.toString gives "[A1, B2]", and stripping the brackets leaves "A1,
                    // B2".
                    String strServiceCode = serviceCode.toString().replace("[", "").replace("]", "");
                    Bundle mBundle = new Bundle();
                    mBundle.putString("customer_id", customerID);
                    mBundle.putString("selected_services", strServiceCode);
                    mBundle.putInt("pickup_flag", rescheduleFlag);
                    mBundle.putString("pickup_number", pickupNumber);
                    ScheduleDialogFragment mFrag = new ScheduleDialogFragment();
                    mFrag.setArguments(mBundle);
                    // The schedule dialog is shown before this one is dismissed, so both use the
                    // same fragment manager.
                    mFrag.show(getFragmentManager(), "orderDialog");
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please select a service", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Adapter over the fetched services. Each cell's colour and click handling read and change the
     * outer serviceCode list.
     */
    private class ServiceAdapter extends BaseAdapter {

        List<ServiceSelectionData> serviceSelectionData;

        public ServiceAdapter(List<ServiceSelectionData> data) {
            serviceSelectionData = data;

            // Runs only when earlier names were supplied, adding their matching codes to
            // serviceCode before the first draw.
            if (!serviceName.equals(null) && serviceName.size() > 0) {
                loadRescheduledData();
            }
        }

        @Override
        public int getCount() {
            return serviceSelectionData.size();
        }

        @Override
        public Object getItem(int i) {
            return serviceSelectionData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position. It is not taken from the service data.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A fresh row is inflated on every call and the recycled view is not used, so each
            // redraw rebuilds all listeners.
            View serviceItemView = getActivity().getLayoutInflater().inflate(R.layout.content_selection_service_items, viewGroup, false);

            ImageView serviceImage = (ImageView) serviceItemView.findViewById(R.id.serviceImage);
            TextView serviceText = (TextView) serviceItemView.findViewById(R.id.serviceName);
            String itemImage = serviceSelectionData.get(position).getServiceURL();
            LinearLayout serviceLinear = (LinearLayout) serviceItemView.findViewById(R.id.ll_serviceCard);
            // With no image URL the layout's own image stays. Otherwise Picasso shows the shirt
            // placeholder while it loads.
            if (!TextUtils.isEmpty(itemImage)) {
                Picasso.with(getActivity()).load(itemImage).placeholder(R.mipmap.shirt).into(serviceImage);
            }
            serviceText.setText(serviceSelectionData.get(position).getServiceName());

            // Selected codes are drawn MedGray and all others white. This check runs again after
            // each notifyDataSetChanged.
            if (!serviceCode.contains(serviceSelectionData.get(position).getServiceCode())) {
                serviceLinear.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                serviceLinear.setBackgroundColor(getResources().getColor(R.color.MedGray));
            }

            serviceItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap on a selected cell removes its code, and a tap on any other cell adds
                    // it. notifyDataSetChanged then redraws every colour.
                    if (serviceCode.contains(serviceSelectionData.get(position).getServiceCode())) {
                        serviceCode.remove(serviceSelectionData.get(position).getServiceCode());
                    } else {
                        serviceCode.add(serviceSelectionData.get(position).getServiceCode());
                    }
                    notifyDataSetChanged();
                }
            });
            return serviceItemView;
        }

        /**
         * Matches each stored name against every fetched service, trimming both sides and ignoring
         * case. For example, " Dry Clean" matches "dry clean". A name that appears twice adds its
         * code twice.
         */
        private void loadRescheduledData() {
            for (int i = 0; i < serviceName.size(); i++) {
                String selectedService = serviceName.get(i);
                for (ServiceSelectionData serviceSelectionData1 : serviceSelectionData) {
                    if (selectedService.trim().equalsIgnoreCase(serviceSelectionData1.getServiceName().trim())) {
                        serviceCode.add(serviceSelectionData1.getServiceCode());
                    }
                }
            }
            Log.d(TAG, serviceCode.toString());
        }

    }

    private void populateSelectedServices() {
        // Splits on exactly ", ". So "Wash, Iron" gives ["Wash", "Iron"], while "Wash,Iron" stays
        // one name.
        List<String> serviceItem = Arrays.asList(selectedServicesReschedule.split(", "));
        for (String s: serviceItem
             ) {
            serviceName.add(s);
        }
        Log.d(TAG, serviceName.toString());
    }
}
