/*
 * Shows a package that a customer already holds and lets the user go on to recharge it, working
 * only from fragment arguments with no network call. onCreateView inflates the layout and calls
 * initUI, which reads the arguments, binds every view and then calls populateData to fill them
 * from packageDetails. Discounts appear in one of three forms: a single all-services line, a
 * per-service list built from the dry-cleaning and laundry lists, or nothing. The recharge button
 * calls showDialog, which passes a RechargePackageInfo to RechargePackagePaymentFragment in a
 * container chosen by package_type. Cancel defers to the activity's back handling.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.RechargePackageInfo;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.ServiceDataPackage;
import com.teltera.qdcpos.utils.AppSharedPrefrences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewActivePackageDetailsFragment extends Fragment {

    LinearLayout allServiceWithDisc;
    LinearLayout discountForAll;
    TextView txtAllServiceDiscount;
    RecyclerView servicesRecyclerView;
    LinearLayout miniOrderLayout;
    LinearLayout costTaxLayout;
    LinearLayout reminderLayout;

    TextView txtMiniOrderMsg;
    TextView txtCostTaxMsg;
    TextView txtReminderMsg;

    TextView packageName;
    TextView packageDescription;
    TextView packageCost;
    TextView walletAmount;
    TextView startDate;
    TextView endDate;
    Button rechargePackageBtn,cancelBtn;
    String customerName,customerID,screenType;
    /**
     * Shared by both display paths and the adapter: at most two fraction digits and no forced
     * leading zero, so 12.5 prints "12.5", 40.0 prints "40" and 0.25 prints ".25".
     */
    private static DecimalFormat df2 = new DecimalFormat(".##");

    /**
     * Deserialized from the "package_details" argument in initUI; populateData and showDialog both
     * read it, so it must be set before either runs.
     */
    CustomerActivePackges packageDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_active_package_detail, container, false);

        initUI(v);

        rechargePackageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog();

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves this screen the same way the system back key would, popping the entry
                // added by whoever opened it.
                getActivity().onBackPressed();

            }
        });

        return v;
    }

    private void initUI(View v) {

        // getArguments() must be non-null and hold these keys; package_type is only read later, in
        // showDialog, to pick the target container.
        screenType = getArguments().getString("package_type");
        customerID = getArguments().getString("customer_id");
        customerName = getArguments().getString("customer_name");
        packageDetails = (CustomerActivePackges)getArguments().getSerializable("package_details");

        allServiceWithDisc = (LinearLayout)v.findViewById(R.id.ll_AllServicesList);
        discountForAll = (LinearLayout)v.findViewById(R.id.ll_AllServiceDis);
        txtAllServiceDiscount = (TextView) v.findViewById(R.id.txtAllServiceDiscount);
        servicesRecyclerView = (RecyclerView)v.findViewById(R.id.servicesRecyclerView);
        miniOrderLayout = (LinearLayout)v.findViewById(R.id.miniOrderLayout);
        costTaxLayout = (LinearLayout)v.findViewById(R.id.costTaxLayout);
        reminderLayout = (LinearLayout)v.findViewById(R.id.reminderLayout);
        txtMiniOrderMsg = (TextView) v.findViewById(R.id.txtMiniOrderMsg);
        txtCostTaxMsg = (TextView) v.findViewById(R.id.txtCostTaxMsg);
        txtReminderMsg = (TextView) v.findViewById(R.id.txtReminderMsg);

        packageName = v.findViewById(R.id.packageName);
        packageDescription = v.findViewById(R.id.packageDescription);
        packageCost = v.findViewById(R.id.packageCost);
        walletAmount = v.findViewById(R.id.walletAmount);
        startDate = v.findViewById(R.id.startDate);
        endDate = v.findViewById(R.id.endDate);
        rechargePackageBtn = v.findViewById(R.id.rechargePackageBtn);
        cancelBtn = v.findViewById(R.id.cancelBtn);

        // Must run after every findViewById above, because populateData writes straight into those
        // fields.
        populateData();

    }

    private void populateData() {

        // String concatenation turns a null value into the visible text "null" instead of
        // throwing.
        startDate.setText( "" + packageDetails.getStartDate());

        packageName.setText(""+packageDetails.getPackageName());
        packageDescription.setText(""+packageDetails.getPackageDescription());
        // parseDouble throws on a null or non-numeric cost or balance, so both must be numeric
        // strings; for example "150.50" parses to 150.5 and shows "150.5".
        packageCost.setText(""+df2.format(Double.parseDouble(packageDetails.getPackageCost())));
        walletAmount.setText(""+df2.format(Double.parseDouble(packageDetails.getPackageBalance())));
        servicesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The server's far-future date "31 Dec 9999" (case ignored) marks a package with no end,
        // shown as "Unlimited"; any other string is shown as is.
        if (packageDetails.getEndDate().equalsIgnoreCase("31 Dec 9999")){

            endDate.setText("Unlimited");

        } else {

            endDate.setText(""+packageDetails.getEndDate());

        }

        //All Services
        if (packageDetails.getIsAllService().equalsIgnoreCase("true")) {

            // Discount type "0" is a percentage and any other value a flat amount; for example
            // value "10" gives "All Services at 10% Discount", while flat "25" gives "All Services
            // at Flat 25" followed by the stored currency.
            if (packageDetails.getServiceDiscountType().equalsIgnoreCase("0")) {

                txtAllServiceDiscount.setText("All Services at " + packageDetails.getServiceDiscountValue() + "% Discount");

            } else {

                txtAllServiceDiscount.setText("All Services at Flat " + df2.format(Double.parseDouble(packageDetails.getServiceDiscountValue())) + AppSharedPrefrences.getAppSharedPrefrencesInstace().getCurrency());

            }

        } else if (!packageDetails.getDryCleaningServiceList().isEmpty() || !packageDetails.getLaundryServiceList().isEmpty()) {

            // The list is shown when either the dry-cleaning or the laundry list has entries, and
            // both lists must be non-null.
            allServiceWithDisc.setVisibility(View.VISIBLE);
            discountForAll.setVisibility(View.GONE);

            // Dry-cleaning entries come first and laundry entries follow, so the list shows rows
            // in that order.
            List<ServiceDataPackage> allService = new ArrayList<>();
            allService.addAll(packageDetails.getDryCleaningServiceList());
            allService.addAll(packageDetails.getLaundryServiceList());

            servicesRecyclerView.setAdapter(new PackageServicesAdapter(allService));

        } else {

            // No all-services discount and both lists empty: only the all-services line is hidden,
            // and the per-service list's visibility is left as inflated.
            discountForAll.setVisibility(View.GONE);

        }

        //minimum Order Value
        if (packageDetails.getIsMinOrderValue().equalsIgnoreCase("true")) {

            txtMiniOrderMsg.setText("* Minimum order value is " + df2.format(Double.parseDouble(packageDetails.getMinOrderValue())));

        } else {

            // Hides the whole minimum-order row, not just its text, when the flag is anything
            // other than "true".
            miniOrderLayout.setVisibility(View.GONE);

        }

        //Cost Type
        if (packageDetails.getIsIncludeTax().equalsIgnoreCase("true")) {

            // One of the two tax messages is always set, and the cost/tax row is never hidden.
            txtCostTaxMsg.setText("* Cost is including tax");

        } else {

            txtCostTaxMsg.setText("* Cost is excluding tax");

        }

    }

    /**
     * Renders one row per ServiceDataPackage in the list given to the constructor; the list is
     * kept by reference, not copied.
     */
    private class PackageServicesAdapter extends RecyclerView.Adapter<PackageServicesAdapter.ViewHolder>{

        private List<ServiceDataPackage> dataPackageList;

        public PackageServicesAdapter(List<ServiceDataPackage> dataPackageList) {

            this.dataPackageList = dataPackageList;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            // The parent is passed only for layout parameters; attachToRoot is false because the
            // RecyclerView attaches the row itself.
            View view = getActivity().getLayoutInflater().inflate(R.layout.content_package_service_data,viewGroup,false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            // The ViewHolder keeps no view references, so both TextViews are looked up again on
            // every bind.
            TextView serviceName = (TextView)viewHolder.itemView.findViewById(R.id.serviceName);
            TextView serviceDisount = (TextView)viewHolder.itemView.findViewById(R.id.serviceDisount);

            ServiceDataPackage dataPackage = dataPackageList.get(i);

            // A missing or empty service name falls back to the service code, so each row still
            // shows an identifier.
            if (TextUtils.isEmpty(dataPackage.getServiceName()) || dataPackage.getServiceName() == null) {

                serviceName.setText(""+dataPackage.getServiceCode());

            } else {

                serviceName.setText(""+dataPackage.getServiceName());

            }

            // Same type rule as the all-services line: "0" with value "15" gives "15% off on
            // current price", while a flat "40" gives "is on 40 only" with no currency.
            if (dataPackage.getServiceDiscountType().equalsIgnoreCase("0")) {

                serviceDisount.setText(dataPackage.getServiceDiscountValue()+"% off on current price");

            } else {

                serviceDisount.setText("is on " + df2.format(Double.parseDouble(dataPackage.getServiceDiscountValue())) + " only");

            }

        }

        @Override
        public int getItemCount() {
            return dataPackageList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

            }
        }
    }

    /**
     * Copies the fields the payment screen needs into a RechargePackageInfo and opens
     * RechargePackagePaymentFragment in place of this fragment.
     */
    private void showDialog() {

        RechargePackageInfo rechargePackageInfo = new RechargePackageInfo();
        rechargePackageInfo.setCustomerID(customerID);
        rechargePackageInfo.setAssignID(packageDetails.getAssignID());
        rechargePackageInfo.setCustomerName(customerName);
        rechargePackageInfo.setPackageCost(packageDetails.getPackageCost());
        rechargePackageInfo.setPackageName(packageDetails.getPackageName());
        // The wallet amount passed on comes from getWalletAmount, not from the package balance
        // shown in walletAmount on this screen.
        rechargePackageInfo.setWalletAmount(packageDetails.getWalletAmount());

        RechargePackagePaymentFragment fragment = new RechargePackagePaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_package_data",rechargePackageInfo);
        fragment.setArguments(bundle);

        // "customer_avaialable_package" (spelled as the callers send it) targets the customer
        // package container, and any other type targets the all-packages container. A null
        // package_type throws here. addToBackStack lets back return to this screen.
        if (screenType.equals("customer_avaialable_package")) {

            getFragmentManager().beginTransaction().replace(R.id.fragment_container_package,fragment).addToBackStack("").commit();

        } else {

            getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages,fragment).addToBackStack("").commit();

        }

    }

}
