package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;

import static com.teltera.qdcpos.TestBackend.find;
import static com.teltera.qdcpos.TestBackend.next;

/**
 * Customers-area test support: the customer list reached from the home drawer, its search view
 * and rows, a customer's order tabs and the form's SUBMIT action.
 */
final class CustomersTestSupport {

    private CustomersTestSupport() {
    }

    /** The drawer's customers option, and the list it opens once the first load has arrived. */
    static CustomersActivity openCustomers(MainActivity main) {
        main.findViewById(R.id.customersListOption).performClick();
        final CustomersActivity customers = next(main, CustomersActivity.class);
        TestBackend.waitUntil("the customers", () -> customers.customersRv.getAdapter() != null && searchView(customers).getVisibility() == View.VISIBLE);
        return customers;
    }

    static SearchView searchView(Activity activity) {
        return find(activity.getWindow().getDecorView(), SearchView.class, null);
    }

    /** Types a query into the list's search view and submits it. */
    static void search(CustomersActivity customers, String query) {
        searchView(customers).setQuery(query, true);
    }

    /** Binds the list row at the position as the list shows it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The list of the order tab showing the given fragment, once its view exists. */
    static RecyclerView list(CustomerOrderDetailsActivity orders, Class<? extends Fragment> tab) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null)
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** Taps the form's SUBMIT action in the action bar. */
    static void submit(Activity form) {
        find(form.getWindow().getDecorView(), TextView.class, "SUBMIT").performClick();
    }
}
