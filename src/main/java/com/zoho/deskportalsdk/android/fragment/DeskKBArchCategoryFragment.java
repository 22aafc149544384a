/*
 * Shows the top-level help-center categories and opens the only category directly when exactly one
 * exists. onActivityCreated builds the shared category-and-solution view model from the repository
 * singleton and calls fetchCategories. fetchCategories observes the list for parent id -1 and
 * hands each emission to setCategoryAndSolution in the base fragment. A flag stored in the saved
 * instance state keeps the automatic jump from repeating once it has happened, even after the
 * fragment is recreated. retry runs the base retry and then reissues the same fetch.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.viewmodel.DeskKBCategoryAndSolutionViewModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * A fragment representing a list of Items.
 * </p>
 */
public class DeskKBArchCategoryFragment extends DeskKBArchBaseFragment {

    /**
     * Set once the single-category jump has fired; restored in onActivityCreated so a recreated
     * fragment does not navigate again.
     */
    private boolean isSubCategoryOpened = false;

    public DeskKBArchCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fixed title for the root list; there is no parent category name at this level.
        mCurrentCategoryTitle = getString(R.string.DeskPortal_Title_categories);
        return view;
    }

    /**
     * Method override to retry the failed request
     */
    @Override
    public void retry() {
        super.retry();
        fetchCategories();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restore the flag before fetchCategories runs, since the first emission can trigger
        // navigation.
        if (savedInstanceState != null) {
            isSubCategoryOpened = savedInstanceState.getBoolean("isSubCategoryOpened");
        }

        DeskBaseRepository repository = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        categoryAndSolutionViewModel = ViewModelProviders.of(this).get(DeskKBCategoryAndSolutionViewModel.class);
        categoryAndSolutionViewModel.init(repository);
        fetchCategories();
    }

    private void fetchCategories() {
        // Parent id -1 requests the root category list.
        categoryAndSolutionViewModel.getSubCategoryAndSolution(-1).observe(this, new Observer<DeskModelWrapper<HashMap>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<HashMap> objectMap) {
                setCategoryAndSolution(objectMap);

                // setCategoryAndSolution has already rendered the emission; this block only
                // decides whether to jump.
                if (objectMap.getData() != null && objectMap.getData().containsKey("categoryList")) {
                    ArrayList<DeskCategoryResponse> categories = (ArrayList<DeskCategoryResponse>) objectMap.getData().get("categoryList");
                    // For example, a list with one category and the flag false sets the flag, logs
                    // AUTO_NAVIGATE and opens that category; a list with two categories, or a
                    // later emission, does nothing.
                    if (categories.size() == 1 && !isSubCategoryOpened) {
                        isSubCategoryOpened = true;
                        DeskCategoryResponse category = categories.get(0);
                        triggerAnEvent(ZDeskEvents.ScreenName.KB_CATEGORIES, ZDeskEvents.Event.AUTO_NAVIGATE,
                                ZDeskEvents.SourceOfTheEvent.KB_CATEGORIES_LIST, ZDeskEvents.ActionName.KB_CATEGORY_CLICK,
                                String.valueOf(category.getCategoryId()), category.getCategoryName());
                        mDeskFragmentInteractionListener.openHelpcenterSubCategory(category.getCategoryName(), category.getCategoryId());
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSubCategoryOpened", isSubCategoryOpened);
    }
}
