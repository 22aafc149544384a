/*
 * Shows a catalogue package fetched by id and lets the user assign it to a customer. onCreateView
 * creates the PackagesService and calls initUI, which reads the arguments, binds views, shows the
 * loader and requests the package. The success callback keeps the first result in packageListData
 * and calls populateAllData, which fills the screen, including a validity string built from days,
 * months and years and an expiry-reminder line. The assign button does nothing until
 * packageListData is set. In the "all_available_package" flow it opens a customer picker with the
 * package; otherwise showDialog opens PackagePaymentDetailFragment with an AssignPackageInfo.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.models.AssignPackageInfo;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AllPackageListData;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.MiscellaneousDataPackages;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.ServiceDataPackage;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;

import java.text.DecimalFormat;
import java.util.List;

public class ViewPackageDetailFragment extends Fragment {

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
    TextView packageValidity;
    TextView startDate;
    TextView endDate;
    Button assignPackageBtn;
    /**
     * All four come from the arguments: packageID selects the package to fetch, screenType picks
     * the assign path and container, and customerID and customerName are only forwarded by
     * showDialog.
     */
    private String customerName,customerID,packageID,screenType;
    /**
     * Null until the fetch succeeds; the click guard and showDialog rely on it being set by then.
     */
    private AllPackageListData packageListData;

    private PackagesService packagesService;
    /**
     * At most two fraction digits and no forced leading zero, so 99.0 prints "99" and 0.75 prints
     * ".75".
     */
    private static DecimalFormat df2 = new DecimalFormat(".##");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_package_detail, container, false);

        // Created before initUI because initUI starts the request through this service.
        packagesService = new PackagesServiceImpl(getActivity());

        initUI(v);

        getActivity().setTitle("Package Details");

        assignPackageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In the "all_available_package" flow no customer is chosen yet, so the customer
                // picker opens with the loaded package. packageListData is set only after the
                // fetch succeeds; until then a tap does nothing.
                if (packageListData == null) {
                    return;
                }

                if (screenType.equals("all_available_package")) {

                    CustomerListFragmentDialog cld = new CustomerListFragmentDialog();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("package_details",packageListData);
                    bundle.putString("package_type","all_available_package");

                    cld.setArguments(bundle);

                    // The picker replaces this fragment without addToBackStack, so unlike
                    // showDialog this transaction adds no back-stack entry.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages, cld).commit();

                } else {

                    showDialog();

                }

            }
        });

        return v;
    }

    private void initUI(View v) {

        screenType = getArguments().getString("package_type");
        packageID = getArguments().getString("package_id");
        customerName = getArguments().getString("customer_name");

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

        // Read from the arguments like the others; only showDialog uses it.
        customerID = getArguments().getString("customer_id");

        packageName = v.findViewById(R.id.packageName);
        packageDescription = v.findViewById(R.id.packageDescription);
        packageCost = v.findViewById(R.id.packageCost);
        walletAmount = v.findViewById(R.id.walletAmount);
        packageValidity = v.findViewById(R.id.packageValidity);
        startDate = v.findViewById(R.id.startDate);
        endDate = v.findViewById(R.id.endDate);
        assignPackageBtn = v.findViewById(R.id.assignPackageBtn);

        // The session's client id is sent as the user id together with packageID.
        String userId = QdcSessionManager.getInstance(getActivity()).getClientId();

        ((BaseActivity)getActivity()).showLoader();

        // Only the success path is handled. The first element is taken as the requested package;
        // an empty result leaves the screen unpopulated.
        packagesService.getAllPackagesList(userId, packageID, new GenericCallback<List<AllPackageListData>>() {
            @Override
            public void onSuccess(List<AllPackageListData> data) {

                if (data == null || data.isEmpty()) {
                    return;
                }

                // Logs the first package's toString for debugging.
                Log.d("ViewPackageDetail",data.get(0).toString());

                packageListData = data.get(0);

                // Runs only after packageListData is assigned, because populateAllData reads it
                // throughout.
                populateAllData();

            }
        });

    }

    private void populateAllData() {

        // parseInt throws on a null or non-integer string, so all three validity parts must be
        // whole numbers. Each later part is put in front, so the order is Year, Month, Day. For
        // example 1, 2 and 15 give "1 Year 2 Month 15 Day", and months 3 alone gives "3 Month "
        // with a trailing space.
        int validityDays = Integer.parseInt(packageListData.getValidityDays());
        int validityMonths = Integer.parseInt(packageListData.getValidityMonth());
        int validityYears = Integer.parseInt(packageListData.getValidityYear());

        String validity = "";

        if (validityDays > 0) {

            validity = ""+validityDays + " Day";

        }

        if (validityMonths > 0) {

            validity = ""+validityMonths + " Month "+validity;

        }

        if (validityYears > 0) {

            validity = ""+validityYears + " Year "+validity;

        }

        // All zero means no limit and gives "Unlimited"; negative parts skip every branch and
        // leave an empty string.
        if (validityDays == 0 && validityMonths == 0 && validityYears == 0) {

            validity = "Unlimited";

        }

        packageName.setText(""+packageListData.getPackageName());
        packageDescription.setText(""+packageListData.getPackageDescription());
        packageCost.setText(""+df2.format(Double.parseDouble(packageListData.getPackageCost())));
        walletAmount.setText(""+df2.format(Double.parseDouble(packageListData.getWalletAmount())));
        packageValidity.setText(""+validity);

        // Sale start and end dates are shown exactly as returned, with no "Unlimited" mapping for
        // the end date.
        startDate.setText( "" + packageListData.getSaleStartDate());

        endDate.setText(""+ packageListData.getSaleEndDate());

        servicesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //All Services
        if (packageListData.getIsAllService().equalsIgnoreCase("true")) {

            // "0" is a percentage and any other type a flat amount with the stored currency
            // appended; for example value "20" gives "All Services at 20% Discount".
            if (packageListData.getServiceDiscountType().equalsIgnoreCase("0")) {

                txtAllServiceDiscount.setText("All Services at " + packageListData.getServiceDiscountValue() + "% Discount");

            } else {

                txtAllServiceDiscount.setText("All Services at Flat " + df2.format(Double.parseDouble(packageListData.getServiceDiscountValue())) + AppSharedPrefrences.getAppSharedPrefrencesInstace().getCurrency());

            }

        } else if (!packageListData.getServiceList().isEmpty()) {

            allServiceWithDisc.setVisibility(View.VISIBLE);
            discountForAll.setVisibility(View.GONE);

            // The adapter keeps the package's own service list, so rows follow its order.
            servicesRecyclerView.setAdapter(new PackageServicesAdapter(packageListData.getServiceList()));

        } else {

            // No all-services discount and an empty service list: only the all-services line is
            // hidden.
            discountForAll.setVisibility(View.GONE);

        }

        //minimum Order Value
        if (packageListData.getIsMinOrderValue().equalsIgnoreCase("true")) {

            txtMiniOrderMsg.setText("* Minimum order value is " + df2.format(Double.parseDouble(packageListData.getMinOrderValue())));

        } else {

            // Hides the whole minimum-order row when the flag is anything other than "true".
            miniOrderLayout.setVisibility(View.GONE);

        }

        //Cost Type
        if (packageListData.getIsIncludeTax().equalsIgnoreCase("true")) {

            txtCostTaxMsg.setText("* Cost is including tax");

        } else {

            txtCostTaxMsg.setText("* Cost is excluding tax");

        }

        //Reminder Text
        List<MiscellaneousDataPackages> miscellaneous = packageListData.getMiscellaneous();

        // Only the first miscellaneous entry is used; for example day 5 and amount 100 give "*
        // Expiration reminder will be sent 5 Days before expiry OR when amount is less than 100."
        if (miscellaneous != null && !miscellaneous.isEmpty()) {

            txtReminderMsg.setText("* Expiration reminder will be sent " + miscellaneous.get(0).getRemainderDay()
                    + " Days before expiry OR when amount is less than " + miscellaneous.get(0).getRemainderAmount() + ".");

        } else {

            // A null or empty list hides the whole reminder row.
            reminderLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Renders each ServiceDataPackage as a row with its name (or code) and its discount, using the
     * list passed in by reference.
     */
    private class PackageServicesAdapter extends RecyclerView.Adapter<PackageServicesAdapter.ViewHolder>{

        private List<ServiceDataPackage> dataPackageList;

        public PackageServicesAdapter(List<ServiceDataPackage> dataPackageList) {

            this.dataPackageList = dataPackageList;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View view = getActivity().getLayoutInflater().inflate(R.layout.content_package_service_data,viewGroup,false);

            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            // The ViewHolder holds no view references, so these lookups repeat on every bind.
            TextView serviceName = (TextView)viewHolder.itemView.findViewById(R.id.serviceName);
            TextView serviceDisount = (TextView)viewHolder.itemView.findViewById(R.id.serviceDisount);

            ServiceDataPackage dataPackage = dataPackageList.get(i);

            // A null or empty name falls back to the service code.
            if (TextUtils.isEmpty(dataPackage.getServiceName()) || dataPackage.getServiceName() == null) {

                serviceName.setText(""+dataPackage.getServiceCode());

            } else {

                serviceName.setText(""+dataPackage.getServiceName());

            }

            // "0" with value "15" gives "15% off on current price"; any other type, with a flat
            // "40", gives "is on 40 only" with no currency.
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
     * Reached only through the click handler after its null check, so packageListData is set here.
     */
    private void showDialog() {

        AssignPackageInfo dialogInfo = new AssignPackageInfo();
        dialogInfo.setCustomerID(customerID);
        dialogInfo.setCustomerName(customerName);
        dialogInfo.setPackageName(packageListData.getPackageName());
        dialogInfo.setPackageCost(packageListData.getPackageCost());
        dialogInfo.setPackageID(packageListData.getPackageID());
        // The sale end and start dates are passed on as the package's expiry and start dates.
        dialogInfo.setPackageExpiry(packageListData.getSaleEndDate());
        dialogInfo.setPackageStartDate(packageListData.getSaleStartDate());
        dialogInfo.setWalletAmount(packageListData.getWalletAmount());

        PackagePaymentDetailFragment fragment = new PackagePaymentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("assign_package_data",dialogInfo);
        fragment.setArguments(bundle);

        // "all_available_package" targets the all-packages container and any other type targets
        // the customer package container; addToBackStack lets back return to this detail screen.
        if (screenType.equals("all_available_package")) {

            getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages,fragment).addToBackStack("").commit();

        } else {

            getFragmentManager().beginTransaction().replace(R.id.fragment_container_package,fragment).addToBackStack("").commit();

        }

    }

}
