/*
 * Room DAO for the DeskTicketThread table: reads and writes threads per ticket, and
 * ticketThreadsSync replaces one ticket's threads at a time.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;

import java.util.ArrayList;
import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class DeskTicketThreadDAO {

    @Insert(onConflict = REPLACE)
    public abstract void insertTicketThreads(List<DeskTicketThreadResponse> deskTicketThreadResponse);

    @Insert(onConflict = REPLACE)
    public abstract void insertTicketThread(DeskTicketThreadResponse deskTicketThreadResponse);

    /**
     * Returns the number of rows updated, which is 0 when no stored thread matches the entity's
     * key.
     */
    @Update(onConflict = REPLACE)
    public abstract int updateTicketThread(DeskTicketThreadResponse deskTicketThreadResponse);

    @Transaction
    public void ticketThreadsSync(long ticketId, ArrayList<DeskTicketThreadResponse> deskTicketCommentResponses)
    {
        deleteTicketThreads(ticketId);
        insertTicketThreads(deskTicketCommentResponses);
    }

    @Query("DELETE FROM DeskTicketThread WHERE ticketId= :ticketId")
    public abstract void deleteTicketThreads(long ticketId);

    /**
     * This overload takes no argument and clears the threads of every ticket, not just one.
     */
    @Query("DELETE FROM DeskTicketThread")
    public abstract void deleteTicketThreads();

    @Query("SELECT * FROM DeskTicketThread WHERE ticketId = :ticketId")
    public abstract List<DeskTicketThreadResponse> getTicketThreads(long ticketId);

    @Query("SELECT * FROM DeskTicketThread WHERE threadId = :threadId")
    public abstract DeskTicketThreadResponse getTicketThread(long threadId);
}
