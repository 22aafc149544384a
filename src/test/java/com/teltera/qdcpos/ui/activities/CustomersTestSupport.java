package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.auth.QdcSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customers-area test support: the old-version store's log-in, the screens reached from the
 * home drawer, their search view, list rows and the form's SUBMIT action.
 */
final class CustomersTestSupport {
    /** The seed data's store whose API base URL holds "7.0" (the old server version). */
    static final String OLD_STORE_CODE = "FP70";

    private CustomersTestSupport() {
    }

    /** Marks the device activated for the old-version store and logs in there. */
    static MainActivity loginToOldVersionStore() {
        QdcSessionManager.getInstance(RuntimeEnvironment.getApplication())
                .activateApp(new ArrayList<>(Collections.singletonList(OLD_STORE_CODE)));
        final LoginActivity login = TestBackend.submitLogin(OLD_STORE_CODE, TestBackend.USER, TestBackend.PASSWORD);
        TestBackend.waitUntil("LoginActivity to open the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The drawer's customers option, and the list it opens once the first load has arrived. */
    static CustomersActivity openCustomers(MainActivity main) {
        main.findViewById(R.id.customersListOption).performClick();
        final CustomersActivity customers = next(main, CustomersActivity.class);
        TestBackend.waitUntil("the customers", () -> customers.customersRv.getAdapter() != null && searchView(customers).getVisibility() == View.VISIBLE);
        return customers;
    }

    /** Starts the activity the given one started last, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the form's SUBMIT action in the action bar. */
    static void submit(Activity form) {
        find(form.getWindow().getDecorView(), TextView.class, "SUBMIT").performClick();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
