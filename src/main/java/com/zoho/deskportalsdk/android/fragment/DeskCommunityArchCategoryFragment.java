package com.zoho.deskportalsdk.android.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskBaseActivity;
import com.zoho.deskportalsdk.android.adapter.DeskCommunityCategoryAdapter;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCommunityListResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.viewmodel.DeskCommunityCategoryViewModel;

/**
 * The community's categories. A tap opens the category's topics; the topics list tells this
 * screen to reload (onActivityResult) when a topic was added there.
 */
public class DeskCommunityArchCategoryFragment extends DeskCommunityBaseFragment {

    private View mProgressBar;
    private RecyclerView mCategoryList;
    private DeskCommunityCategoryAdapter mCategoryAdapter;
    private DeskCommunityCategoryViewModel mCategoryViewModel;

    public DeskCommunityArchCategoryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.desk_fragment_list, container, false);
        mErrorLayout = rootView.findViewById(R.id.desk_error_layout);
        mProgressBar = rootView.findViewById(R.id.desk_list_loader);
        emptyMsgResource = R.string.DeskPortal_Nodatamsg_categories;

        mCategoryList = rootView.findViewById(R.id.desk_list);
        mCategoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategoryAdapter = new DeskCommunityCategoryAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeskCommunityResponse category = (DeskCommunityResponse) view.getTag();
                if (mDeskFragmentInteractionListener != null) {
                    mDeskFragmentInteractionListener.onCommunityCategoryItemSelected(category.getId(), category.getName(),
                            category.getPostCount(), 0, Boolean.TRUE.equals(category.isLocked()));
                }
            }
        });
        mCategoryList.setAdapter(mCategoryAdapter);

        RecyclerView searchList = rootView.findViewById(R.id.desk_search_list);
        searchList.setLayoutManager(new LinearLayoutManager(getContext()));
        setSearchViews(searchList);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCategoryViewModel = ViewModelProviders.of(this).get(DeskCommunityCategoryViewModel.class);
        mCategoryViewModel.init(DeskBaseRepository.getInstance(getContext().getApplicationContext()));
        fetchCategories();
    }

    private void fetchCategories() {
        mCategoryViewModel.getCommunityList().observe(this, new Observer<DeskModelWrapper<DeskCommunityListResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskCommunityListResponse> result) {
                if (result == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                serverMsgResource = R.string.DeskPortal_Errormsg_categories_fetch_failed;
                if (result.getData() != null && result.getData().getData() != null) {
                    mCategoryAdapter.setCategories(result.getData().getData());
                }
                boolean hasContent = mCategoryAdapter.getSize() > 0;
                mCategoryList.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                isEmptyPageShowing = !hasContent;
                if (hasContent) {
                    mErrorLayout.setVisibility(View.GONE);
                }
                if (result.getErrorModel() != null) {
                    isNoNetWork = result.getErrorModel().getErrorCode() == DeskErrorModel.NO_NETWORK;
                    handleError(result.getErrorModel(), hasContent);
                } else if (!hasContent) {
                    handleError(new DeskErrorModel(DeskBaseActivity.ERROR_CODE_NO_CONTENT, null), false);
                }
            }
        });
    }

    @Override
    protected void retry() {
        super.retry();
        mProgressBar.setVisibility(View.VISIBLE);
        fetchCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A topic was added below: the topic counts changed.
        if (resultCode == Activity.RESULT_OK) {
            fetchCategories();
        }
    }
}
