/*
 * Shows the packages offered at the current branch in a scrolling list. When the view is created
 * it shows the activity loader and asks PackagesService for every package of the session's client.
 * When the callback returns, only packages marked for all stores or listing the session branch are
 * kept, and that list goes to an inner adapter. Each card shows name, description, cost, wallet
 * amount and a duration built from the validity fields. Tapping a card, or the customer-list
 * button, swaps a new fragment into the fragment_container_allpackages container.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AllPackageListData;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.StoreDataPackages;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.ArrayList;
import java.util.List;

public class AllPackagesListFragment extends BaseFragment {

    private RecyclerView packagesRecycler;
    private TextView customerListBtn;
    private PackagesService packagesService;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_packages_list, container, false);
        // The title is set on each view creation, so returning from the back stack restores it.
        getActivity().setTitle("Available Packages");
        initUI(view);
        return view;
    }

    private void initUI(View v) {

        packagesRecycler = v.findViewById(R.id.allPackageRecycler);
        customerListBtn = v.findViewById(R.id.customersDialog);
        // The service is built with the hosting activity as its context each time the view is
        // created.
        packagesService = new PackagesServiceImpl(getActivity());

        // The client ID is read once from the session and passed as the request key below.
        String clientID = QdcSessionManager.getInstance(getActivity()).getClientId();


        packagesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The customer list is swapped in as a plain fragment rather than shown as a dialog, and
        // its arguments carry package_type "test".
        customerListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerListFragmentDialog customerListFragmentDialog = new CustomerListFragmentDialog();
                Bundle bundle = new Bundle();
                bundle.putString("package_type", "test");
                customerListFragmentDialog.setArguments(bundle);
                // addToBackStack lets the back key return to this package list.
                getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages, customerListFragmentDialog).addToBackStack("").commit();
            }
        });

        ((BaseActivity) getActivity()).showLoader();

        // Only onSuccess is handled here; the raw result goes straight to the branch filter below.
        packagesService.getAllPackagesList(clientID, "", new GenericCallback<List<AllPackageListData>>() {
            @Override
            public void onSuccess(List<AllPackageListData> result) {
                populatePackageListStorewise(result);

            }
        });
    }


    // Keeps packages offered at all stores or at the current branch
    private void populatePackageListStorewise(List<AllPackageListData> result) {

        // The filter builds a new list, so the service's result list is left as it was.
        List<AllPackageListData> allPackageListDataList = new ArrayList<>();

        for (AllPackageListData packageDetails : result) {

            // The flag is compared to "true" ignoring case, so "TRUE" also counts; any other value
            // falls through to the store check.
            if (packageDetails.getIsAllStore().equalsIgnoreCase("true")) {
                allPackageListDataList.add(packageDetails);
            } else {


                // A package is added once for each entry in its store list whose branch ID equals
                // the session branch ID, compared ignoring case.
                for (StoreDataPackages storeDataPackages : packageDetails.getStoreList()) {

                    if (storeDataPackages.getBranchId().equalsIgnoreCase(QdcSessionManager.getInstance(getActivity()).getBranchId())) {
                        allPackageListDataList.add(packageDetails);
                    }
                }
            }
        }
        // A new adapter is attached on each callback, which replaces any list shown before.
        packagesRecycler.setAdapter(new AllPackagesAdapter(allPackageListDataList));
    }



    /**
     * Binds each filtered package to a card and opens the package detail screen on tap.
     */
    private class AllPackagesAdapter extends RecyclerView.Adapter<AllPackagesAdapter.ViewHolder> {

        private List<AllPackageListData> list;

        public AllPackagesAdapter(List<AllPackageListData> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.content_available_package_items, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
            CardView cardView = viewHolder.itemView.findViewById(R.id.packageItemCard);
            TextView packageName = viewHolder.itemView.findViewById(R.id.packageName);
            TextView packageDescription = viewHolder.itemView.findViewById(R.id.packageDescription);
            TextView packageAmount = viewHolder.itemView.findViewById(R.id.packageAmount);
            TextView walletAmount = viewHolder.itemView.findViewById(R.id.walletAmount);
            TextView packageValidity = viewHolder.itemView.findViewById(R.id.packageValidity);

            // Each validity part must be a numeric string, because Integer.parseInt throws
            // NumberFormatException otherwise.
            int year = Integer.parseInt(list.get(i).getValidityYear());
            int month = Integer.parseInt(list.get(i).getValidityMonth());
            int days = Integer.parseInt(list.get(i).getValidityDays());

            String validity = "";
            String validitymonth = "";
            String valdityyear = "";
            // Parts are prepended in the order day, month, year. For example, year 1, month 2 and
            // days 0 gives "1 Year 2 Month " with a trailing space, while days 10 alone gives "10
            // Day".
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

            // This case applies only when all three parts are zero; it replaces the empty string
            // with "No Expiry".
            if (days == 0 && month == 0 && year == 0) {
                validity = "No Expiry";
            }
            // Concatenating with "" turns a null field into the text "null" instead of failing.
            packageName.setText("" + list.get(i).getPackageName());
            packageDescription.setText("" + list.get(i).getPackageDescription());
            packageAmount.setText("Cost " + list.get(i).getPackageCost());
            walletAmount.setText("Wallet Amount " + list.get(i).getWalletAmount());
            packageValidity.setText("Duration " + validity);

            // The listener captures the bind position i, so it reads whichever item sat at that
            // index when the card was bound.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewPackageDetailFragment viewPackageDetailFragment = new ViewPackageDetailFragment();
                    Bundle bundle = new Bundle();
                    // The detail screen receives package_type "all_available_package" and the
                    // package ID, but no customer.
                    bundle.putString("package_type", "all_available_package");
                    bundle.putString("package_id", list.get(i).getPackageID());
                    viewPackageDetailFragment.setArguments(bundle);

                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages, viewPackageDetailFragment).addToBackStack("").commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because the filter always passes in a new list.
            return list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
