package com.zoho.deskportalsdk.android.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.activity.DeskAttchmentsPagerActivity;
import com.zoho.deskportalsdk.android.activity.DeskBaseActivity;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the help-desk fragments: shows a failed or empty request on the fragment's error layout
 * (with a retry button that calls retry()), and reports screen events to the app.
 */
public class DeskBaseFragment extends Fragment {

    /**
     * The fragment's error / empty layout (desk_layout_error or one with the same children).
     */
    protected View mErrorLayout;
    /**
     * Message for a failed request; set by the fragment before handleError.
     */
    protected int serverMsgResource;
    /**
     * Message for a request that found nothing.
     */
    protected int emptyMsgResource;

    private MenuItem mSearchMenuItem;

    /**
     * With content on screen the error is a toast; otherwise the error layout shows it.
     */
    public void handleError(DeskErrorModel errorModel, boolean hasContent) {
        if (!isAdded()) {
            return;
        }
        DeskBaseActivity.showError(getContext(), mErrorLayout, errorModel, hasContent, serverMsgResource, emptyMsgResource,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry();
                    }
                });
    }

    /**
     * Retry on the error layout; fragments hide the layout and repeat their request.
     */
    protected void retry() {
    }

    /**
     * Puts the search in the toolbar: a submitted query goes to search, closing it to closeSearch.
     */
    protected void addSearchMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.desk_search_menu, menu);
        mSearchMenuItem = menu.findItem(R.id.desk_menu_search);
        SearchView searchView = (SearchView) mSearchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.DeskPortal_Label_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                closeSearch();
                return true;
            }
        });
    }

    /**
     * Back on top of the screen stack: the search is offered again, closed.
     */
    public void checkAndShowSearch() {
        if (!isAdded()) {
            return;
        }
        closeSearch();
        if (mSearchMenuItem != null) {
            mSearchMenuItem.setVisible(true);
            mSearchMenuItem.collapseActionView();
        }
    }

    /**
     * A query submitted in the toolbar search.
     */
    protected void search(String query) {
    }

    /**
     * The toolbar search is closed: its results go away.
     */
    protected void closeSearch() {
    }

    public void triggerAnEvent(ZDeskEvents.ScreenName screenName, ZDeskEvents.Event event, ZDeskEvents.SourceOfTheEvent source,
                               ZDeskEvents.ActionName actionName, String data, String extraData) {
        if (getContext() == null) {
            return;
        }
        ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext())
                .checkAndTriggerEvent(screenName, event, source, actionName, data, extraData);
    }

    /**
     * Adds one row per attachment; a tap opens the attachments screen at that attachment.
     * attachmentType, id and subId are as DeskAttchmentsPagerActivity expects them.
     */
    protected void addAttachmentRows(LinearLayout container, final List<DeskAttachmentResponse> attachments,
                                     final int attachmentType, final long id, final long subId) {
        if (attachments == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < attachments.size(); i++) {
            DeskAttachmentResponse attachment = attachments.get(i);
            View row = inflater.inflate(R.layout.layout_desk_attachment_row, container, false);
            ((ImageView) row.findViewById(R.id.attachment_image_type)).setImageResource(DeskUtil.getAttachmentResource(attachment.getName()));
            ((TextView) row.findViewById(R.id.tvAttachmentName)).setText(attachment.getName());
            ((TextView) row.findViewById(R.id.tvAttachmentSize)).setText(DeskUtil.readableFileSize(attachment.getSize()));
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), DeskAttchmentsPagerActivity.class);
                    intent.putExtra("attachmentType", attachmentType);
                    intent.putExtra("attachmentId1", id);
                    intent.putExtra("attachmentId2", subId);
                    intent.putParcelableArrayListExtra(getString(R.string.desk_library_community_topic_attachment_data), new ArrayList<>(attachments));
                    intent.putExtra(getString(R.string.desk_library_community_topic_attachment_selected_pos), position);
                    startActivity(intent);
                }
            });
            container.addView(row);
        }
    }

    /**
     * Ids of tickets, threads and comments come as strings; 0 when one is not a number.
     */
    protected static long toId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
