/*
 * Lists the subcategories and articles under one parent category, reached either by id and name or
 * by a help-center permalink. With a permalink, fetchCategoryDetails waits for one emission of the
 * root list, resolves the permalink to a category id and title, and only then calls
 * fetchCategoriesAndSolutions; without one, onActivityCreated and retry call that method directly.
 * fetchCategoriesAndSolutions observes the category's map of subcategories and solutions, updating
 * the toolbar progress, the adapter's load-more flag and solutionsListSize before handing the map
 * to setCategoryAndSolution. The load-more listener asks the view model for the solutions after
 * solutionsListSize; its result is not observed here.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.adapter.DeskCategoryAdapter;
import com.zoho.deskportalsdk.android.adapter.DeskLoadmoreAdapter;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskFragmentInteraction;
import com.zoho.deskportalsdk.android.viewmodel.DeskKBCategoryAndSolutionViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * A fragment representing a list of Sub category under Parent Category.
 */
public class DeskKBArchSubCategoryFragment extends DeskKBArchBaseFragment {

    private static final int VISIBLE_THRESHOLD = 5;

    /**
     * Either taken from the arguments or, with a permalink, filled in once the permalink lookup
     * succeeds.
     */
    private long mHelpCenterCategoryId;

    private String mHelpCenterPermalink;

    /**
     * Count of solutions in the last emission; the load-more listener starts the next page just
     * after it.
     */
    private int solutionsListSize = 0;

    public DeskKBArchSubCategoryFragment() {
    }

    /**
     * Builds the fragment for a known category; the arguments are read back in onCreate.
     */
    public static DeskKBArchSubCategoryFragment newInstance(String parentCategoryName, long parentCategoryId) {
        DeskKBArchSubCategoryFragment fragment = new DeskKBArchSubCategoryFragment();
        Bundle args = new Bundle();
        args.putLong("helpCenterCategoryId", parentCategoryId);
        args.putString("helpCenterCategoryTitle", parentCategoryName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for a category known only by its permalink; the id and title stay unset
     * until fetchCategoryDetails resolves them.
     */
    public static DeskKBArchSubCategoryFragment newInstance(String helpCenterPermalink) {
        DeskKBArchSubCategoryFragment fragment = new DeskKBArchSubCategoryFragment();
        Bundle args = new Bundle();
        args.putString("helpcenterPermalink", helpCenterPermalink);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getLong yields 0 when the permalink factory was used, and the lookup later replaces
            // it.
            mHelpCenterCategoryId = getArguments().getLong("helpCenterCategoryId");
            mCurrentCategoryTitle = getArguments().getString("helpCenterCategoryTitle", "");
            mHelpCenterPermalink = getArguments().getString("helpcenterPermalink");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((DeskCategoryAdapter) mDeskHelpCenterRecyclerView.getAdapter()).setHasLoadMoreData(false);
        ((DeskCategoryAdapter) mDeskHelpCenterRecyclerView.getAdapter()).setLoadMoreListener(loadMoreListener);
        return view;
    }

    /**
     * Overridden method to retry the fetch operation
     */
    @Override
    public void retry() {
        super.retry();
        // A non-empty permalink means the category id may still be unknown, so the lookup is
        // repeated first.
        if (!TextUtils.isEmpty(mHelpCenterPermalink)) {
            fetchCategoryDetails();
        } else {
            fetchCategoriesAndSolutions();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DeskBaseRepository repository = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        categoryAndSolutionViewModel = ViewModelProviders.of(this).get(DeskKBCategoryAndSolutionViewModel.class);
        categoryAndSolutionViewModel.init(repository);
        if (!TextUtils.isEmpty(mHelpCenterPermalink)) {
            fetchCategoryDetails();
        } else {
            fetchCategoriesAndSolutions();
        }
    }

    private void fetchCategoryDetails() {
        // The root list (parent -1) serves only as a trigger here; its data is not read.
        final LiveData<DeskModelWrapper<HashMap>> outerList = categoryAndSolutionViewModel.getSubCategoryAndSolution(-1);
        outerList.observe(this, new Observer<DeskModelWrapper<HashMap>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<HashMap> objectMap) {
                outerList.removeObserver(this);
                // The permalink lookup starts only after the outer list first emits, and only
                // that first emission registers a lookup observer.
                categoryAndSolutionViewModel.getKBCategoryDetailsByPermalink(mHelpCenterPermalink).observe(DeskKBArchSubCategoryFragment.this, new Observer<DeskModelWrapper<DeskCategoryResponse>>() {
                    @Override
                    public void onChanged(@Nullable DeskModelWrapper<DeskCategoryResponse> deskCategoryResponseDeskResponseWrapper) {
                        // On success, the resolved id and title are stored before the fetch that
                        // depends on them. On a lookup error, the message resource is set first so
                        // handleError shows the article-fetch text, and false marks that no
                        // content is shown. An emission with neither data nor an error changes
                        // nothing.
                        if (deskCategoryResponseDeskResponseWrapper != null && deskCategoryResponseDeskResponseWrapper.getData() != null) {
                            mHelpCenterCategoryId = deskCategoryResponseDeskResponseWrapper.getData().getCategoryId();
                            mCurrentCategoryTitle = deskCategoryResponseDeskResponseWrapper.getData().getCategoryName();
                            fetchCategoriesAndSolutions();
                        } else if (deskCategoryResponseDeskResponseWrapper != null && deskCategoryResponseDeskResponseWrapper.getErrorModel() != null) {
                            serverMsgResource = R.string.DeskPortal_Errormsg_article_fetch_failed;
                            handleError(deskCategoryResponseDeskResponseWrapper.getErrorModel(), false);
                        }
                    }
                });
            }
        });
    }

    private void fetchCategoriesAndSolutions() {
        // Observes the map for mHelpCenterCategoryId, which must already be resolved when a
        // permalink is used.
        categoryAndSolutionViewModel.getSubCategoryAndSolution(mHelpCenterCategoryId).observe(this, new Observer<DeskModelWrapper<HashMap>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<HashMap> objectMap) {
                ((DeskCategoryAdapter) mDeskHelpCenterRecyclerView.getAdapter()).setLoadMoreFinished();
                HashMap map = objectMap.getData();

                // The toolbar spinner shows only while the map holds a Boolean true under
                // isBgRunning; a missing key or a null map hides it.
                if (getActivity() instanceof DeskFragmentInteraction) {
                    ((DeskFragmentInteraction) getActivity()).showHideToolbarProgress(map != null && map.get("isBgRunning") != null && ((Boolean) map.get("isBgRunning")), false);
                }
                if (map != null && map.get("solutionList") != null) {
                    List solutions = (List) map.get("solutionList");
                    ((DeskCategoryAdapter) mDeskHelpCenterRecyclerView.getAdapter()).setHasLoadMoreData("true".equals(String.valueOf(map.get("isLoadMoreAvail"))));
                    solutionsListSize = solutions.size();
                }
                setCategoryAndSolution(objectMap);
            }
        });
    }

    /**
     * For example, with 20 solutions shown, the request passes 21 as the start position for the
     * same category.
     */
    private DeskLoadmoreAdapter.OnLoadMoreListener loadMoreListener = new DeskLoadmoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            categoryAndSolutionViewModel.getSolutionsList(mHelpCenterCategoryId, solutionsListSize + 1);
        }
    };
}
