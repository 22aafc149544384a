/*
 * Shows a customer's active packages, read from the shared CustomerPackageItems holder rather than
 * fetched here. The arguments supply customer_id, customer_name and package_type, which are kept
 * in fields and copied into the detail screen's bundle. When the shared list is null or empty,
 * only the no-package text is shown. Otherwise each card shows name, description, expiry and
 * balance. A tap swaps ViewActivePackageDetailsFragment into one of two containers, chosen by
 * package_type.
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
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;

import java.io.Serializable;
import java.util.List;

public class CustomerActivePackagesFragment extends Fragment {
    private RecyclerView packageRecycler;
    private TextView txtNoPackage;
    private String customerID, customerName, screenType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_active_packages, container, false);
        packageRecycler = view.findViewById(R.id.packageRecycler);
        txtNoPackage = view.findViewById(R.id.txtNoPackage);

        // getArguments must not be null; any missing key simply leaves its field null.
        customerID = getArguments().getString("customer_id");
        customerName = getArguments().getString("customer_name");
        screenType = getArguments().getString("package_type");

        // The null check comes first, so size() is never called on a null list.
        if (CustomerPackageItems.getActivePackges() == null || CustomerPackageItems.getActivePackges().size() == 0) {
            txtNoPackage.setVisibility(View.VISIBLE);
        } else {
            // The layout manager and adapter are set only when packages exist; in the empty case
            // the recycler stays without an adapter.
            packageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            packageRecycler.setAdapter(new ActivePackageAdapter(CustomerPackageItems.getActivePackges()));
        }
        return view;
    }


    private class ActivePackageAdapter extends RecyclerView.Adapter<ActivePackageAdapter.ViewHolder> {

        private List<CustomerActivePackges> packagesList;

        public ActivePackageAdapter(List<CustomerActivePackges> list) {
            this.packagesList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.content_active_package_items, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
            CardView cardView = viewHolder.itemView.findViewById(R.id.packageItemCard);
            TextView packageName = viewHolder.itemView.findViewById(R.id.packageName);
            TextView packageDescription = viewHolder.itemView.findViewById(R.id.packageDescription);
            TextView packageExpiry = viewHolder.itemView.findViewById(R.id.packageExpiry);
            TextView packageBalance = viewHolder.itemView.findViewById(R.id.walletAmount);
            TextView btnRecharge = viewHolder.itemView.findViewById(R.id.rechargePackage);

            packageName.setText("" + packagesList.get(i).getPackageName());
            packageDescription.setText("" + packagesList.get(i).getPackageDescription());
            // The fixed end date in this literal, matched ignoring case, is shown as "Unlimited";
            // any other end date is prefixed with "Expire On".
            if (packagesList.get(i).getEndDate().equalsIgnoreCase("31 Dec 9999")) {
                packageExpiry.setText("Unlimited");
            } else {
                packageExpiry.setText("Expire On " + packagesList.get(i).getEndDate());
            }
            // The balance is shown with no label, and a null value prints as "null".
            packageBalance.setText("" + packagesList.get(i).getPackageBalance());

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewActivePackageDetailsFragment activePackageDetailsFragment = new ViewActivePackageDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("customer_id", customerID);
                    bundle.putString("customer_name", customerName);
                    bundle.putString("package_type", screenType);
                    // The whole package object is passed to the detail screen, so
                    // CustomerActivePackges must implement Serializable or this cast throws
                    // ClassCastException.
                    bundle.putSerializable("package_details", (Serializable) packagesList.get(i));
                    activePackageDetailsFragment.setArguments(bundle);


                    // The value "customer_avaialable_package", spelled as here, selects
                    // fragment_container_package; any other value uses
                    // fragment_container_allpackages.
                    if (screenType.equals("customer_avaialable_package")) {
                        // addToBackStack lets the back key return to this list.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_package, activePackageDetailsFragment).addToBackStack("").commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages, activePackageDetailsFragment).addToBackStack("").commit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return packagesList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
