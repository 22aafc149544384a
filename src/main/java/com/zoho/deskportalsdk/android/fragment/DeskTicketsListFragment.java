/*
 * Shows the user's tickets in a paged list with a loader and an empty or error view. onCreateView
 * wires the list, its adapter, the item-click listener and the load-more listener;
 * onActivityCreated builds the ticket view model from the repository singleton and calls
 * initFetch. initFetch requests the first page and registers a single observer that toggles the
 * loader, list and error view from each emission. Retry, a RESULT_OK activity result and load-more
 * each call getTicketsList again, and the list is updated through that observer. Item clicks are
 * passed to the host activity when it implements DeskFragmentInteraction.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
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
import com.zoho.deskportalsdk.android.adapter.DeskLoadmoreAdapter;
import com.zoho.deskportalsdk.android.adapter.DeskTicketsListAdapter;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketsResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskFragmentInteraction;
import com.zoho.deskportalsdk.android.viewmodel.DeskNewTicketViewModel;

import java.util.List;

/**
 * <p>
 * Listview with toolbar showing the list of tickets
 * </p>
 */
public class DeskTicketsListFragment extends DeskBaseFragment {

    private RecyclerView mTicketsList;
    private DeskTicketsListAdapter mTicketsListAdapter;

    private boolean isFromSavedInstanceState;
    private DeskBaseRepository repository;
    private DeskNewTicketViewModel newTicketViewModel;
    private View mProgressBar;

    public DeskTicketsListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_desk_tickets_list, container, false);

        mProgressBar = rootView.findViewById(R.id.desk_tickets_list_loader);
        // The base fragment shows errors and empty states in this view, using the message
        // resources set here and in the observer.
        mErrorLayout = rootView.findViewById(R.id.desk_tickets_empty_view);
        emptyMsgResource = R.string.DeskPortal_Nodatamsg_tickets;

        // Set the adapter
        mTicketsList = (RecyclerView) rootView.findViewById(R.id.desk_tickets_list);
        // Set the layout manager
        mTicketsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the load-more listener and the list it serves.
        mTicketsListAdapter = new DeskTicketsListAdapter(getContext(), mTicketsList, loadMoreListener);
        mTicketsListAdapter.setOnItemClickListener(mTicketsListClickListener);
        mTicketsList.setAdapter(mTicketsListAdapter);

        // True when the view is being rebuilt from saved state.
        isFromSavedInstanceState = savedInstanceState != null;

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        repository = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        newTicketViewModel = ViewModelProviders.of(this).get(DeskNewTicketViewModel.class);
        newTicketViewModel.init(repository);
        initFetch();
    }

    /**
     * Method to fetch the list of tickets
     */
    private void initFetch() {
        // Start position 1 with true requests the first page.
        LiveData<DeskModelWrapper<DeskTicketsResponse>> liveData = newTicketViewModel.getTicketsList(1, true);
        // When the LiveData already has an observer, such as one from an earlier initFetch call on
        // retry, a second registration would handle each emission twice; getTicketsList has
        // already been called, so only the registration is skipped.
        if (liveData.hasObservers()) {
            return;
        }
        liveData.observe(this, new Observer<DeskModelWrapper<DeskTicketsResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskTicketsResponse> objectMap) {
                // Any emission, data or error, ends the initial loader and a pending load-more.
                mProgressBar.setVisibility(View.GONE);
                mTicketsListAdapter.setLoadMoreFinished();
                serverMsgResource = R.string.DeskPortal_Errormsg_ticket_fetch_failed;
                boolean isContentAvailable = false;

                // A null wrapper or a wrapper without data hides the list; an empty ticket list
                // hides it as well, leaving the empty view to the base handling.
                if (objectMap != null && objectMap.getData() != null) {
                    if (getActivity() instanceof DeskFragmentInteraction)
                        ((DeskFragmentInteraction) getActivity()).showHideToolbarProgress(objectMap.getData() != null && objectMap.getData().isBackgroundFetching(), false);
                    List<DeskTicketResponse> tickets = objectMap.getData().getData();
                    if (tickets.size() > 0) {
                        mTicketsListAdapter.getSize();
                        // The load-more flag is updated before setData, so the adapter draws the
                        // new list with the current flag.
                        mTicketsListAdapter.setHasLoadMoreData(objectMap.getData().hasLoadMoreData());
                        mTicketsListAdapter.setData(tickets);
                        mTicketsList.setVisibility(View.VISIBLE);
                        isContentAvailable = true;
                    } else {
                        mTicketsList.setVisibility(View.GONE);
                    }
                } else {
                    mTicketsList.setVisibility(View.GONE);
                }

                // Errors are handled apart from data; isContentAvailable tells handleError whether
                // tickets are still on screen from this emission.
                if (objectMap != null && objectMap.getErrorModel() != null) {
                    handleError(objectMap.getErrorModel(), isContentAvailable);
                }
            }
        });
    }

    @Override
    protected void retry() {
        // The error view is hidden and the loader shown before refetching, and the observer hides
        // the loader again when the result arrives.
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        initFetch();
    }

    /**
     * Listener for click event on tickets item
     */
    private View.OnClickListener mTicketsListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag is expected to hold the DeskTicketResponse for that row.
            if (getActivity() instanceof DeskFragmentInteraction)
                ((DeskFragmentInteraction) getActivity()).onTicketItemSelected((DeskTicketResponse) v.getTag());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK causes a refetch; every other result code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                //Refetch the tickets on a successful result
                newTicketViewModel.getTicketsList(1, true);
                break;
        }
    }

    private DeskLoadmoreAdapter.OnLoadMoreListener loadMoreListener = new DeskLoadmoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The next page starts after the loaded tickets, e.g. 10 loaded gives 11; false
            // distinguishes this from the first-page request in initFetch.
            newTicketViewModel.getTicketsList(mTicketsListAdapter.getData().size() + 1, false);
        }
    };

}
