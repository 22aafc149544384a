/*
 * Lists the community's categories from DeskCommunityCategoryViewModel and marks the ones the user
 * follows. onActivityCreated sets up the view model, asks for the community preferences and runs
 * fetchCategories; its observer hides the loader, fills the adapter, starts showFollowing and then
 * chooses between the list and the inherited error layout. A long press runs showCategoryDetails,
 * whose dialog can call followCategory, and a follow the server accepts reruns showFollowing to
 * refresh the marks. retry and a RESULT_OK in onActivityResult both run fetchCategories again. The
 * search list goes to the community base class, so its toolbar search can cover this screen.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.activity.DeskBaseActivity;
import com.zoho.deskportalsdk.android.adapter.DeskCommunityCategoryAdapter;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCommunityListResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskCommunityCategoryViewModel;

import java.util.List;

/**
 * The community's categories. A tap opens the category's topics; the topics list tells this
 * screen to reload (onActivityResult) when a topic was added there. The categories the user follows
 * are marked; a long press shows a category's details, with Follow or Unfollow for a signed-in
 * user.
 */
public class DeskCommunityArchCategoryFragment extends DeskCommunityBaseFragment {

    /**
     * Loader shown until the first categories result arrives, and shown again by retry.
     */
    private View mProgressBar;
    private RecyclerView mCategoryList;
    /**
     * Holds the categories and the followed ids; whether the screen has content is read from its
     * size.
     */
    private DeskCommunityCategoryAdapter mCategoryAdapter;
    /**
     * Created in onActivityCreated, so nothing that uses it may run before that.
     */
    private DeskCommunityCategoryViewModel mCategoryViewModel;

    public DeskCommunityArchCategoryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.desk_fragment_list, container, false);
        // The field handleError and the base class's search messages both draw on.
        mErrorLayout = rootView.findViewById(R.id.desk_error_layout);
        mProgressBar = rootView.findViewById(R.id.desk_list_loader);
        // Only the empty message is set here; the failure message is set when each result arrives.
        emptyMsgResource = R.string.DeskPortal_Nodatamsg_categories;

        mCategoryList = rootView.findViewById(R.id.desk_list);
        mCategoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategoryAdapter = new DeskCommunityCategoryAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter must tag each row with its DeskCommunityResponse.
                // Boolean.TRUE.equals makes a null lock flag count as unlocked.
                DeskCommunityResponse category = (DeskCommunityResponse) view.getTag();
                if (mDeskFragmentInteractionListener != null) {
                    mDeskFragmentInteractionListener.onCommunityCategoryItemSelected(category.getId(), category.getName(),
                            category.getPostCount(), 0, Boolean.TRUE.equals(category.isLocked()));
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCategoryDetails(((DeskCommunityResponse) view.getTag()).getId());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        mCategoryList.setAdapter(mCategoryAdapter);

        // setSearchViews must run before the options menu is built, since the base class only adds
        // the search menu once searchRecyclerView is set.
        RecyclerView searchList = rootView.findViewById(R.id.desk_search_list);
        searchList.setLayoutManager(new LinearLayoutManager(getContext()));
        setSearchViews(searchList);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the view model outlives a configuration change of the view.
        mCategoryViewModel = ViewModelProviders.of(this).get(DeskCommunityCategoryViewModel.class);
        mCategoryViewModel.init(DeskBaseRepository.getInstance(getContext().getApplicationContext()));
        // The portal's topic types are kept for the topics filter and the new-topic screen.
        mCategoryViewModel.getCommunityPreferences();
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
                // Set before handleError, which reads it when it shows a failure.
                serverMsgResource = R.string.DeskPortal_Errormsg_categories_fetch_failed;
                // A result without data keeps the categories already shown. A later failure then
                // still counts as having content.
                if (result.getData() != null && result.getData().getData() != null) {
                    mCategoryAdapter.setCategories(result.getData().getData());
                    showFollowing();
                }
                // Measured on the adapter, not on this result. Example: 5 categories shown, then a
                // refetch fails for want of network: hasContent is true, the list stays and
                // handleError shows the error as a toast instead of on the layout.
                boolean hasContent = mCategoryAdapter.getSize() > 0;
                mCategoryList.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                // Read by the base class when a search message goes away, to decide whether the
                // empty page comes back.
                isEmptyPageShowing = !hasContent;
                if (hasContent) {
                    mErrorLayout.setVisibility(View.GONE);
                }
                if (result.getErrorModel() != null) {
                    // Remembers whether this failure came from having no network.
                    isNoNetWork = result.getErrorModel().getErrorCode() == DeskErrorModel.NO_NETWORK;
                    handleError(result.getErrorModel(), hasContent);
                } else if (!hasContent) {
                    // No error and nothing to list: a no-content error puts emptyMsgResource on
                    // the error layout.
                    handleError(new DeskErrorModel(DeskBaseActivity.ERROR_CODE_NO_CONTENT, null), false);
                }
            }
        });
    }

    private void showFollowing() {
        mCategoryViewModel.getFollowingCategoriesList().observe(this, new Observer<DeskModelWrapper<List<Long>>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<List<Long>> following) {
                // A result without data leaves the earlier follow marks in place.
                if (following != null && following.getData() != null) {
                    mCategoryAdapter.setFollowing(following.getData());
                }
            }
        });
    }

    private void showCategoryDetails(long categoryId) {
        mCategoryViewModel.getCommunityCategoryDetails(categoryId).observe(this, new Observer<DeskModelWrapper<DeskCommunityResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskCommunityResponse> result) {
                // The dialog needs the fragment's context, so a detached fragment ignores the
                // answer.
                if (result == null || !isAdded()) {
                    return;
                }
                if (result.getData() == null) {
                    // With a null layout and hasContent true, the failure is not put on the error
                    // layout; this also returns before any dialog is built.
                    DeskBaseActivity.showError(getContext(), null, result.getErrorModel(), true, R.string.DeskPortal_Errormsg_categories_fetch_failed, 0, null);
                    return;
                }
                final DeskCommunityResponse category = result.getData();
                AlertDialog.Builder builder = DeskUtil.isDarkTheme(getContext()) ? new AlertDialog.Builder(getContext(), R.style.desk_AlertDialog_Dark) : new AlertDialog.Builder(getContext());
                builder.setTitle(category.getName())
                        .setMessage(category.getDescription() + "\n" + getString(R.string.DeskPortal_Community_category_topics, category.getPostCount()))
                        .setNegativeButton(R.string.DeskPortal_Options_cancel, null);
                // Follow and Unfollow are offered only to a signed-in user. The label and the
                // requested state come from the category as it was fetched for this dialog.
                if (ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).isUserSignedIn()) {
                    builder.setPositiveButton(category.getIsFollowing() ? R.string.DeskPortal_Options_unfollow : R.string.DeskPortal_Options_follow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks for the opposite of the current state: following true sends
                            // follow false, an unfollow.
                            followCategory(category.getId(), !category.getIsFollowing());
                        }
                    });
                }
                builder.show();
            }
        });
    }

    private void followCategory(long categoryId, boolean follow) {
        mCategoryViewModel.followCategory(categoryId, follow).observe(this, new Observer<DeskModelWrapper<Boolean>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<Boolean> result) {
                // An error shows the action-failed message. Any other non-null answer reloads the
                // followed ids so the marks match the server.
                if (result != null && result.getErrorModel() != null) {
                    DeskBaseActivity.showError(getContext(), null, result.getErrorModel(), true, R.string.DeskPortal_Errormsg_community_action_failed, 0, null);
                } else if (result != null) {
                    showFollowing();
                }
            }
        });
    }

    @Override
    protected void retry() {
        // The base class hides the error layout; then the loader shows until the refetch answers.
        super.retry();
        mProgressBar.setVisibility(View.VISIBLE);
        fetchCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A topic was added below: the topic counts changed.
        if (resultCode == Activity.RESULT_OK) {
            // Only the result code is checked; any request that ends with RESULT_OK reloads the
            // categories and their topic counts.
            fetchCategories();
        }
    }
}
