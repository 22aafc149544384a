/*
 * Room DAO for the DeskTicketComment table. Each abstract method's SQL comes from its annotation,
 * and ticketCommentsSync combines a per-ticket delete and a bulk insert into one transaction.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DeskTicketCommentDAO {

    /**
     * Deleting first drops comments missing from the new list. Because both steps are one
     * transaction, a failed insert rolls back and the ticket keeps its old comments.
     */
    @Transaction
    public void ticketCommentsSync(long ticketId, ArrayList<DeskTicketCommentResponse> ticketCommentArrList) {
        deleteTicketComments(ticketId);
        insertTicketComments(ticketCommentArrList);
    }
    @Query("SELECT * FROM DeskTicketComment WHERE commentId = :commentId")
    public abstract DeskTicketCommentResponse getTicketComment(long commentId);

    @Query("SELECT * FROM DeskTicketComment WHERE ticketId = :ticketId")
    public abstract List<DeskTicketCommentResponse> getTicketComments(long ticketId);

    /**
     * REPLACE overwrites a stored row whose key conflicts with an incoming comment instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertTicketComments(List<DeskTicketCommentResponse> ticketComments);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertTicketComment(DeskTicketCommentResponse ticketComments);

    @Query("DELETE FROM DeskTicketComment WHERE ticketId= :ticketId")
    public abstract void deleteTicketComments(long ticketId);

    @Query("DELETE FROM DeskTicketComment WHERE commentId= :commentId")
    public abstract void deleteTicketComment(long commentId);

    @Query("DELETE FROM DeskTicketComment")
    public abstract void deleteTicketComments();

    /**
     * Matches on the entity's primary key, so the argument must carry the stored row id, as
     * updateTicketComment in the database class sets it.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void updateTicketComment(DeskTicketCommentResponse deskTicketCommentResponse);
}
