/*
 * Lists tickets in a paging RecyclerView, each bound into the shared RowHolder. The subject is the
 * title, the number, status and priority form the subtitle, and the time elapsed since creation is
 * the meta text. setData replaces the whole list and refreshes it.
 */
package com.zoho.deskportalsdk.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tickets: subject, number and status, and when each was created. A row's tag is its
 * DeskTicketResponse, for the click listener.
 */
public class DeskTicketsListAdapter extends DeskLoadmoreAdapter {

    private final Context context;
    private final List<DeskTicketResponse> tickets = new ArrayList<>();
    /**
     * Set after construction; rows bound before it is set keep a null listener until rebound.
     */
    private View.OnClickListener onItemClickListener;

    public DeskTicketsListAdapter(Context context, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        super(recyclerView, loadMoreListener);
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list; the repository hands over every page loaded so far.
     */
    public void setData(List<DeskTicketResponse> data) {
        tickets.clear();
        tickets.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<DeskTicketResponse> getData() {
        return tickets;
    }

    public int getSize() {
        return tickets.size();
    }

    @Override
    protected int getDataCount() {
        return tickets.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeskTicketResponse ticket = tickets.get(position);
        DeskUtil deskUtil = DeskUtil.getInstance(context);
        String number = "#" + ticket.getTicketNumber();
        // Example: ticket number 101, status Open, priority High gives "#101 · Open · High"; an
        // empty status with priority "-None-" gives just "#101".
        String status = TextUtils.isEmpty(ticket.getStatus()) ? number : number + " · " + ticket.getStatus();
        if (!"-None-".equals(ticket.getPriority())) {
            status += " · " + ticket.getPriority();
        }
        // An empty created time gives null, which hides the meta text; otherwise the time is
        // converted for display and shown as time elapsed.
        String time = TextUtils.isEmpty(ticket.getCreatedTime()) ? null
                : deskUtil.calculateTimeElapsed(context, deskUtil.getDisplayTime(ticket.getCreatedTime()), true);
        ((RowHolder) holder).bind(ticket.getSubject(), status, time);
        holder.itemView.setTag(ticket);
        holder.itemView.setOnClickListener(onItemClickListener);
    }
}
