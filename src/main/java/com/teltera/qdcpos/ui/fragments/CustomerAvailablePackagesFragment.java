/*
 * Shows the packages a customer can take: the suggested packages from the shared
 * CustomerPackageItems holder, followed by its available ones, joined into one list. The arguments
 * give customer_id, customer_name and package_type. Cards are filled in the same format as the
 * all-packages list, including the duration built from the validity fields. A tap opens
 * ViewPackageDetailFragment in a container chosen by package_type.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.CustomerPackageItems;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageDetails;

import java.util.ArrayList;
import java.util.List;

public class CustomerAvailablePackagesFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView noAvailPackage;
    private String customerID, customerName, packageType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_available_packages, container, false);
        recyclerView = view.findViewById(R.id.packageRecycler);
        noAvailPackage = view.findViewById(R.id.txtNoPackage);
        // initUI runs after the views are found, because it writes to them.
        initUI();


        return view;
    }

    private void initUI() {

        // getArguments must not be null; the three values are kept in fields for the click
        // handlers.
        customerID = getArguments().getString("customer_id");
        customerName = getArguments().getString("customer_name");
        packageType = getArguments().getString("package_type");
        // The shown list is a copy, so the shared suggested list is left as it is. Suggested
        // entries always come first.
        List<PackageDetails> packageDetailsList = new ArrayList<>(CustomerPackageItems.getSuggestedPackages());
        // Both holder getters must return non-null lists, because the ArrayList constructor and
        // addAll throw NullPointerException on null.
        packageDetailsList.addAll(CustomerPackageItems.getAvailablePackages());

        // With no packages, only the no-package text is shown and the recycler gets no adapter.
        if (packageDetailsList.size() == 0 || packageDetailsList == null) {
            noAvailPackage.setVisibility(View.VISIBLE);
        } else {

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new AvailablePackageAdapter(packageDetailsList));
        }
    }

    private class AvailablePackageAdapter extends RecyclerView.Adapter<AvailablePackageAdapter.ViewHolder> {

        private List<PackageDetails> detailsList;

        public AvailablePackageAdapter(List<PackageDetails> list) {
            this.detailsList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.content_available_package_items, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // The item is held in a final local so the click listener uses the package bound to
            // this row.
            final PackageDetails detail = detailsList.get(i);

            CardView cardView = viewHolder.itemView.findViewById(R.id.packageItemCard);
            TextView packageName = viewHolder.itemView.findViewById(R.id.packageName);
            TextView packageDescription = viewHolder.itemView.findViewById(R.id.packageDescription);
            TextView packageAmount = viewHolder.itemView.findViewById(R.id.packageAmount);
            TextView walletAmount = viewHolder.itemView.findViewById(R.id.walletAmount);
            TextView packageValidity = viewHolder.itemView.findViewById(R.id.packageValidity);

            // Each validity part must be a numeric string, because Integer.parseInt throws
            // NumberFormatException otherwise.
            int year = Integer.parseInt(detail.getValidityYear());
            int month = Integer.parseInt(detail.getValidityMonth());
            int days = Integer.parseInt(detail.getValidityDays());

            String validity = "";
            String validitymonth = "";
            String valdityyear = "";
            // For example, days 30 with month and year at 0 gives "30 Day", while year 1 alone
            // gives "1 Year " because the empty day text leaves a trailing space.
            if (days > 0) {
                validity = days + " Day";

            }

            if (month > 0) {
                validitymonth = month + " Month";
                validity = validitymonth + " " + validity;
            }
            if (year > 0) {
                valdityyear = year + " Year";
                validity = valdityyear + " " + validity;
            }
            // "No Expiry" is used only when all three parts are zero.
            if (days == 0 && month == 0 && year == 0) {
                validity = "No Expiry";
            }
            // Concatenating with "" prints a null name or description as "null".
            packageName.setText("" + detail.getPackageName());
            packageDescription.setText("" + detail.getPackageDescription());
            packageAmount.setText("Cost " + detail.getPackageCost());
            walletAmount.setText("Wallet Amount " + detail.getWalletAmount());
            packageValidity.setText("Duration " + validity);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewPackageDetailFragment viewPackageDetailFragment = new ViewPackageDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("customer_id", customerID);
                    // Every card here sends "customer_avaialable_package" as package_type, along
                    // with the customer and package IDs.
                    bundle.putString("package_type", "customer_avaialable_package");
                    bundle.putString("customer_name", customerName);
                    bundle.putString("package_id", detail.getPackageID());
                    viewPackageDetailFragment.setArguments(bundle);

                    // The incoming package_type, not the one sent above, picks the container;
                    // "customer_avaialable_package" uses fragment_container_package and any other
                    // value uses fragment_container_allpackages.
                    if (packageType.equals("customer_avaialable_package")) {
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_package, viewPackageDetailFragment).addToBackStack("").commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages, viewPackageDetailFragment).addToBackStack("").commit();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because initUI always builds a new one.
            return detailsList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
