/*
 * Moves ticket thread records between DeskTicketThreadResponse objects and rows of the
 * DeskTicketThread table. The constructor builds an insertion adapter, an update adapter and two
 * reusable delete statements once, all on the shared RoomDatabase. The write methods drive them
 * between beginTransaction and endTransaction, calling setTransactionSuccessful only after the
 * work returns. The two read methods bind a pooled query, walk the cursor and copy each column
 * into a new response object through its setters, turning stored 1/0 back into booleans. The
 * column lists in the SQL strings, the bind positions and the column names read back must stay in
 * step.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of DeskTicketThreadDAO over the DeskTicketThread table. Every write
 * runs in its own transaction, so a failure part way through leaves the table as it was.
 */
@SuppressWarnings("unchecked")
public class DeskTicketThreadDAO_Impl extends DeskTicketThreadDAO {
  /**
   * Database that every statement and transaction in this class runs on; the adapters and shared
   * statements below are tied to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT below for one entity, or for each entity of a list; both insert methods share
   * it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskTicketThreadResponse;

  /**
   * Runs the UPDATE below for one entity and reports how many rows it changed; only
   * updateTicketThread uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeskTicketThreadResponse;

  /**
   * Compiled once and reused: acquire hands out the statement and release must give it back, so
   * each use pairs them in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTicketThreads;

  /**
   * Same acquire/release rule as the per-ticket delete, for the statement that empties the whole
   * table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTicketThreads_1;

  public DeskTicketThreadDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskTicketThreadResponse = new EntityInsertionAdapter<DeskTicketThreadResponse>(__db) {
      @Override
      public String createQuery() {
        // A row id of 0 is written as NULL so SQLite assigns a new _id; OR REPLACE lets a row that
        // clashes on a unique column (the server id) take the old row's place.
        return "INSERT OR REPLACE INTO `DeskTicketThread`(`_id`,`threadId`,`type`,`content`,`summary`,`isDraft`,`createdTime`,`direction`,`hasAttach`,`responderId`,`channel`,`ticketId`,`fromEmail`,`isShowing`,`attachment`,`isLoaded`,`responderName`,`responderPhotoURL`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 18 placeholders in the order of the column list above; changing one without the
      // other writes values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeskTicketThreadResponse value) {
        // Example: row id 0 turns into NULL through nullif, so SQLite picks the next _id; row id 7
        // targets _id 7 and, under OR REPLACE, takes the place of any row already there.
        stmt.bindLong(1, value.getRowId());
        // Null strings are stored as SQL NULL and come back as null from getString in the read
        // methods.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSummary());
        }
        final int _tmp;
        // True is stored as 1 and false as 0; the reads treat any nonzero value as true.
        _tmp = value.isDraft() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getCreatedTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedTime());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDirection());
        }
        // hasAttach is already an int and is stored as it is, not mapped like the booleans.
        stmt.bindLong(9, value.getHasAttachVal());
        if (value.getResponderId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResponderId());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChannel());
        }
        // ticketId is a primitive long, so it is never NULL; the per-ticket delete and
        // getTicketThreads match on this value.
        stmt.bindLong(12, value.getTicketId());
        if (value.getFromEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFromEmail());
        }
        final int _tmp_1;
        _tmp_1 = value.isShowing() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        // The attachment column takes the attachments as one string; this class does not look
        // inside it.
        if (value.getAttachmentsString() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttachmentsString());
        }
        final int _tmp_2;
        _tmp_2 = value.isLoaded() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getResponderName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResponderName());
        }
        if (value.getResponderURL() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getResponderURL());
        }
      }
    };
    this.__updateAdapterOfDeskTicketThreadResponse = new EntityDeletionOrUpdateAdapter<DeskTicketThreadResponse>(__db) {
      @Override
      public String createQuery() {
        // Keyed on _id: the entity must carry the stored row id, or nothing is updated.
        return "UPDATE OR REPLACE `DeskTicketThread` SET `_id` = ?,`threadId` = ?,`type` = ?,`content` = ?,`summary` = ?,`isDraft` = ?,`createdTime` = ?,`direction` = ?,`hasAttach` = ?,`responderId` = ?,`channel` = ?,`ticketId` = ?,`fromEmail` = ?,`isShowing` = ?,`attachment` = ?,`isLoaded` = ?,`responderName` = ?,`responderPhotoURL` = ? WHERE `_id` = ?";
      }

      // Binds the same 18 columns in the same order as the insert, then the row id again for the
      // WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeskTicketThreadResponse value) {
        // Positions 1 and 19 both take getRowId, so _id is set to its own value and the key never
        // moves.
        stmt.bindLong(1, value.getRowId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSummary());
        }
        final int _tmp;
        _tmp = value.isDraft() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getCreatedTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedTime());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDirection());
        }
        stmt.bindLong(9, value.getHasAttachVal());
        if (value.getResponderId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResponderId());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChannel());
        }
        stmt.bindLong(12, value.getTicketId());
        if (value.getFromEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFromEmail());
        }
        final int _tmp_1;
        _tmp_1 = value.isShowing() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        if (value.getAttachmentsString() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttachmentsString());
        }
        final int _tmp_2;
        _tmp_2 = value.isLoaded() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getResponderName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResponderName());
        }
        if (value.getResponderURL() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getResponderURL());
        }
        // The row to change is picked by row id alone, not by threadId or ticketId.
        stmt.bindLong(19, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteTicketThreads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every thread of one ticket; a ticket with no rows deletes nothing and raises no
        // error.
        final String _query = "DELETE FROM DeskTicketThread WHERE ticketId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTicketThreads_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: rows of every ticket are removed.
        final String _query = "DELETE FROM DeskTicketThread";
        return _query;
      }
    };
  }

  /**
   * Each list item is inserted in turn inside one transaction; if any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written. An
   * empty list writes nothing.
   */
  @Override
  public void insertTicketThreads(List<DeskTicketThreadResponse> deskTicketThreadResponse) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskTicketThreadResponse.insert(deskTicketThreadResponse);
      // Must come after the insert and before endTransaction; without it endTransaction discards
      // the work.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern for one entity; under OR REPLACE a clash replaces the old row instead of failing.
   */
  @Override
  public void insertTicketThread(DeskTicketThreadResponse deskTicketThreadResponse) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskTicketThreadResponse.insert(deskTicketThreadResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, 0 when no row has the entity's _id.
   */
  @Override
  public int updateTicketThread(DeskTicketThreadResponse deskTicketThreadResponse) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the UPDATE once for this entity, and its changed-row count is added to the
      // starting 0.
      _total +=__updateAdapterOfDeskTicketThreadResponse.handle(deskTicketThreadResponse);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction, already marked
      // successful, commits before the caller gets the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void ticketThreadsSync(long ticketId,
      ArrayList<DeskTicketThreadResponse> deskTicketCommentResponses) {
    // The base-class sync runs inside this one transaction, so its delete and insert commit
    // together.
    __db.beginTransaction();
    try {
      // Runs on the caller's thread while this transaction is open; a throw from it skips
      // setTransactionSuccessful, so none of its writes are kept.
      super.ticketThreadsSync(ticketId, deskTicketCommentResponses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTicketThreads(long ticketId) {
    // Acquired before the transaction starts and released in finally after it ends, so the
    // statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicketThreads.acquire();
    __db.beginTransaction();
    try {
      // Index 1 is the only placeholder, ticketId= ?.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, ticketId);
      // The count of deleted rows is dropped; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTicketThreads.release(_stmt);
    }
  }

  @Override
  public void deleteTicketThreads() {
    // Nothing to bind: this statement has no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicketThreads_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTicketThreads_1.release(_stmt);
    }
  }

  @Override
  public List<DeskTicketThreadResponse> getTicketThreads(long ticketId) {
    // Reads outside any transaction, and with no ORDER BY the rows come in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM DeskTicketThread WHERE ticketId = ?";
    // Takes a query object with room for 1 argument from a pool; release in the finally block
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ticketId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name, before the loop; getColumnIndexOrThrow throws
      // if a name is missing, so these names must match the ones the INSERT writes.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("threadId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfHasAttachVal = _cursor.getColumnIndexOrThrow("hasAttach");
      final int _cursorIndexOfResponderId = _cursor.getColumnIndexOrThrow("responderId");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticketId");
      final int _cursorIndexOfFromEmail = _cursor.getColumnIndexOrThrow("fromEmail");
      final int _cursorIndexOfIsShowing = _cursor.getColumnIndexOrThrow("isShowing");
      final int _cursorIndexOfAttachmentsString = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfIsLoaded = _cursor.getColumnIndexOrThrow("isLoaded");
      final int _cursorIndexOfResponderName = _cursor.getColumnIndexOrThrow("responderName");
      final int _cursorIndexOfResponderURL = _cursor.getColumnIndexOrThrow("responderPhotoURL");
      // Sized to the row count; no matching rows give an empty list, never null.
      final List<DeskTicketThreadResponse> _result = new ArrayList<DeskTicketThreadResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskTicketThreadResponse _item;
        _item = new DeskTicketThreadResponse();
        final int _tmpRowId;
        // _id is read as an int to match setRowId.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final boolean _tmpIsDraft;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDraft);
        // Any nonzero value reads as true, the reverse of the 1/0 written by bind.
        _tmpIsDraft = _tmp != 0;
        _item.setDraft(_tmpIsDraft);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final int _tmpHasAttachVal;
        _tmpHasAttachVal = _cursor.getInt(_cursorIndexOfHasAttachVal);
        // Kept as the raw int, the same way it was stored.
        _item.setHasAttachVal(_tmpHasAttachVal);
        final String _tmpResponderId;
        _tmpResponderId = _cursor.getString(_cursorIndexOfResponderId);
        _item.setResponderId(_tmpResponderId);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _item.setChannel(_tmpChannel);
        final long _tmpTicketId;
        // Read as a long, the same width it was bound with.
        _tmpTicketId = _cursor.getLong(_cursorIndexOfTicketId);
        _item.setTicketId(_tmpTicketId);
        final String _tmpFromEmail;
        _tmpFromEmail = _cursor.getString(_cursorIndexOfFromEmail);
        _item.setFromEmail(_tmpFromEmail);
        final boolean _tmpIsShowing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowing);
        _tmpIsShowing = _tmp_1 != 0;
        _item.setShowing(_tmpIsShowing);
        final String _tmpAttachmentsString;
        _tmpAttachmentsString = _cursor.getString(_cursorIndexOfAttachmentsString);
        _item.setAttachmentsString(_tmpAttachmentsString);
        final boolean _tmpIsLoaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLoaded);
        _tmpIsLoaded = _tmp_2 != 0;
        _item.setLoaded(_tmpIsLoaded);
        final String _tmpResponderName;
        _tmpResponderName = _cursor.getString(_cursorIndexOfResponderName);
        _item.setResponderName(_tmpResponderName);
        final String _tmpResponderURL;
        _tmpResponderURL = _cursor.getString(_cursorIndexOfResponderURL);
        _item.setResponderURL(_tmpResponderURL);
        // Items are added in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released; both steps run even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeskTicketThreadResponse getTicketThread(long threadId) {
    // Matches on the threadId column, not on the _id primary key.
    final String _sql = "SELECT * FROM DeskTicketThread WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("threadId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfHasAttachVal = _cursor.getColumnIndexOrThrow("hasAttach");
      final int _cursorIndexOfResponderId = _cursor.getColumnIndexOrThrow("responderId");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticketId");
      final int _cursorIndexOfFromEmail = _cursor.getColumnIndexOrThrow("fromEmail");
      final int _cursorIndexOfIsShowing = _cursor.getColumnIndexOrThrow("isShowing");
      final int _cursorIndexOfAttachmentsString = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfIsLoaded = _cursor.getColumnIndexOrThrow("isLoaded");
      final int _cursorIndexOfResponderName = _cursor.getColumnIndexOrThrow("responderName");
      final int _cursorIndexOfResponderURL = _cursor.getColumnIndexOrThrow("responderPhotoURL");
      // Declared final and set in both branches below, so every path assigns it exactly once.
      final DeskTicketThreadResponse _result;
      // Only the first row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new DeskTicketThreadResponse();
        final int _tmpRowId;
        // Same column-by-column copy as getTicketThreads, for a single row.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final boolean _tmpIsDraft;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp != 0;
        _result.setDraft(_tmpIsDraft);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final int _tmpHasAttachVal;
        _tmpHasAttachVal = _cursor.getInt(_cursorIndexOfHasAttachVal);
        _result.setHasAttachVal(_tmpHasAttachVal);
        final String _tmpResponderId;
        _tmpResponderId = _cursor.getString(_cursorIndexOfResponderId);
        _result.setResponderId(_tmpResponderId);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _result.setChannel(_tmpChannel);
        final long _tmpTicketId;
        _tmpTicketId = _cursor.getLong(_cursorIndexOfTicketId);
        _result.setTicketId(_tmpTicketId);
        final String _tmpFromEmail;
        _tmpFromEmail = _cursor.getString(_cursorIndexOfFromEmail);
        _result.setFromEmail(_tmpFromEmail);
        final boolean _tmpIsShowing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowing);
        _tmpIsShowing = _tmp_1 != 0;
        _result.setShowing(_tmpIsShowing);
        final String _tmpAttachmentsString;
        _tmpAttachmentsString = _cursor.getString(_cursorIndexOfAttachmentsString);
        _result.setAttachmentsString(_tmpAttachmentsString);
        final boolean _tmpIsLoaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLoaded);
        _tmpIsLoaded = _tmp_2 != 0;
        _result.setLoaded(_tmpIsLoaded);
        final String _tmpResponderName;
        _tmpResponderName = _cursor.getString(_cursorIndexOfResponderName);
        _result.setResponderName(_tmpResponderName);
        final String _tmpResponderURL;
        _tmpResponderURL = _cursor.getString(_cursorIndexOfResponderURL);
        _result.setResponderURL(_tmpResponderURL);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The pooled query goes back after the cursor is closed, whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }
}
