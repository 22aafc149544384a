/*
 * Room DAO for the DeskTickets table: reads tickets with the most recently modified first, writes
 * them with replace-on-conflict, and swaps out the whole cached list in one transaction through
 * ticketsSync.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.zoho.deskportalsdk.android.network.DeskTicketResponse;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class DeskTicketDAO {

    @Query("SELECT * FROM DeskTickets ORDER BY modifiedTime DESC ")
    public abstract List<DeskTicketResponse> getTickets();


    /**
     * If several rows share the ticketId, the returned object is the first row, the one with the
     * latest modifiedTime; with no match it is null.
     */
    @Query("SELECT * FROM DeskTickets WHERE ticketId = :ticketId ORDER BY modifiedTime DESC ")
    public abstract DeskTicketResponse getTicket(long ticketId);

    @Insert(onConflict = REPLACE)
    public abstract void insertTicketsList(List<DeskTicketResponse> deskTicketResponseList);

    @Update(onConflict = REPLACE)
    public abstract void updateTicket(DeskTicketResponse deskTicketResponse);

    @Query("DELETE FROM DeskTickets")
    public abstract void deleteTicketsList();

    @Transaction
    public void ticketsSync(List<DeskTicketResponse> deskTicketResponseList)
    {
        deleteTicketsList();
        insertTicketsList(deskTicketResponseList);
    }
}
