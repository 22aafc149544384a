/*
 * Stores and reads ticket comments in the DeskTicketComment table through Room, implementing the
 * abstract DeskTicketCommentDAO. The constructor builds, against the given RoomDatabase, one
 * reusable insert adapter, one update adapter and three shared delete statements. Each write
 * method opens a transaction, runs its statement, marks success and ends the transaction in
 * finally, so a thrown exception rolls the write back. Reads bind the id into a pooled
 * RoomSQLiteQuery and copy every column of each cursor row into a new DeskTicketCommentResponse.
 * They then close the cursor and return the query to its pool.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;

import java.util.ArrayList;
import java.util.List;

public class DeskTicketCommentDAO_Impl extends DeskTicketCommentDAO {
  /**
   * Database shared by every adapter and statement below; all transactions and queries in this
   * class go through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many comments with INSERT OR REPLACE, so a row that clashes on a unique or
   * primary key replaces the stored row instead of raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskTicketCommentResponse;

  /**
   * Rewrites an existing comment found by its _id row id; only updateTicketComment uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeskTicketCommentResponse;

  /**
   * Compiled once and reused across calls: deletes all comments belonging to one ticketId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTicketComments;

  /**
   * Reused statement that deletes rows by the commentId column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTicketComment;

  /**
   * Reused statement with no parameters that empties the table, backing the no-argument
   * deleteTicketComments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTicketComments_1;

  public DeskTicketCommentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskTicketCommentResponse = new EntityInsertionAdapter<DeskTicketCommentResponse>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row id of 0 into NULL, so an entity whose row id was never set is
        // not stored with _id 0; a row id of 5 passes through as 5. The column order here fixes
        // the bind indexes used below.
        return "INSERT OR REPLACE INTO `DeskTicketComment`(`_id`,`commenterId`,`content`,`commentId`,`commentedTime`,`direction`,`modifiedTime`,`type`,`ticketId`,`commenterName`,`commenterPhotoURL`,`attachment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskTicketCommentResponse value) {
        // Parameters are 1-based and follow the column list: 1 is _id, 4 is commentId (taken from
        // getId), 9 is ticketId and 12 is attachment (taken from getAttachmentsString).
        stmt.bindLong(1, value.getRowId());
        // Each nullable string field gets an explicit NULL bind when absent and a string bind
        // otherwise; the row id and ticket id are primitives and are always bound as longs.
        if (value.getCommenterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommenterId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getCommentedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommentedTime());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDirection());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModifiedTime());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        stmt.bindLong(9, value.getTicketId());
        if (value.getCommenterName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCommenterName());
        }
        if (value.getCommenterPhotoURL() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCommenterPhotoURL());
        }
        if (value.getAttachmentsString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAttachmentsString());
        }
      }
    };
    this.__updateAdapterOfDeskTicketCommentResponse = new EntityDeletionOrUpdateAdapter<DeskTicketCommentResponse>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including _id itself, and the 13th parameter picks the row by
        // its current row id. OR REPLACE makes a clash with another row's unique key replace that
        // row instead of failing.
        return "UPDATE OR REPLACE `DeskTicketComment` SET `_id` = ?,`commenterId` = ?,`content` = ?,`commentId` = ?,`commentedTime` = ?,`direction` = ?,`modifiedTime` = ?,`type` = ?,`ticketId` = ?,`commenterName` = ?,`commenterPhotoURL` = ?,`attachment` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskTicketCommentResponse value) {
        stmt.bindLong(1, value.getRowId());
        if (value.getCommenterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommenterId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getCommentedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommentedTime());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDirection());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModifiedTime());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        stmt.bindLong(9, value.getTicketId());
        if (value.getCommenterName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCommenterName());
        }
        if (value.getCommenterPhotoURL() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCommenterPhotoURL());
        }
        if (value.getAttachmentsString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAttachmentsString());
        }
        // The WHERE parameter gets the same row id as parameter 1, so the matched row keeps its
        // _id.
        stmt.bindLong(13, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteTicketComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM DeskTicketComment WHERE ticketId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTicketComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM DeskTicketComment WHERE commentId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTicketComments_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM DeskTicketComment";
        return _query;
      }
    };
  }

  @Override
  public void insertTicketComments(final List<DeskTicketCommentResponse> ticketComments) {
    // The whole list goes in under one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and the rows already written are rolled back. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskTicketCommentResponse.insert(ticketComments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTicketComment(final DeskTicketCommentResponse ticketCommentResponse) {
    __db.beginTransaction();
    try {
      // A single insert still runs inside its own transaction, so it commits or rolls back on its
      // own.
      __insertionAdapterOfDeskTicketCommentResponse.insert(ticketCommentResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTicketComment(final DeskTicketCommentResponse ticketCommentResponse) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this entity; if no stored row has its row id, nothing changes
      // and no error is raised.
      __updateAdapterOfDeskTicketCommentResponse.handle(ticketCommentResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void ticketCommentsSync(final long ticketId, final ArrayList<DeskTicketCommentResponse> ticketComments) {
    __db.beginTransaction();
    try {
      // Runs the base class's sync steps inside one transaction on this database. They commit
      // together, or all roll back if any step throws.
      super.ticketCommentsSync(ticketId, ticketComments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTicketComments(final long ticketId) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicketComments.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // ticketId fills the only placeholder; a ticket with no comments deletes zero rows and the
      // transaction still commits.
      _stmt.bindLong(_argIndex, ticketId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTicketComments.release(_stmt);
    }
  }

  @Override
  public void deleteTicketComment(final long commentId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicketComment.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Removes rows whose commentId column equals this value; if nothing matches, the table is
      // left unchanged.
      _stmt.bindLong(_argIndex, commentId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTicketComment.release(_stmt);
    }
  }

  @Override
  public void deleteTicketComments() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicketComments_1.acquire();
    __db.beginTransaction();
    try {
      // No parameters are bound here: one statement clears the whole table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTicketComments_1.release(_stmt);
    }
  }

  @Override
  public List<DeskTicketCommentResponse> getTicketComments(long ticketId) {
    final String _sql = "SELECT * FROM DeskTicketComment WHERE ticketId = ?";
    // Takes a pooled query sized for one argument; the finally block below releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ticketId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query rather than once per row;
      // getColumnIndexOrThrow throws if the table lacks any of these columns.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCommenterId = _cursor.getColumnIndexOrThrow("commenterId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("commentId");
      final int _cursorIndexOfCommentedTime = _cursor.getColumnIndexOrThrow("commentedTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticketId");
      final int _cursorIndexOfCommenterName = _cursor.getColumnIndexOrThrow("commenterName");
      final int _cursorIndexOfCommenterPhotoURL = _cursor.getColumnIndexOrThrow("commenterPhotoURL");
      final int _cursorIndexOfAttachmentsString = _cursor.getColumnIndexOrThrow("attachment");
      // The list is sized to the row count up front; a ticket with no comments yields an empty
      // list, never null.
      final List<DeskTicketCommentResponse> _result = new ArrayList<DeskTicketCommentResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskTicketCommentResponse _item;
        _item = new DeskTicketCommentResponse();
        final int _tmpRowId;
        // _id is read as an int to match setRowId, while ticketId below is read as a long.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpCommenterId;
        _tmpCommenterId = _cursor.getString(_cursorIndexOfCommenterId);
        _item.setCommenterId(_tmpCommenterId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCommentedTime;
        _tmpCommentedTime = _cursor.getString(_cursorIndexOfCommentedTime);
        _item.setCommentedTime(_tmpCommentedTime);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpTicketId;
        _tmpTicketId = _cursor.getLong(_cursorIndexOfTicketId);
        _item.setTicketId(_tmpTicketId);
        final String _tmpCommenterName;
        _tmpCommenterName = _cursor.getString(_cursorIndexOfCommenterName);
        _item.setCommenterName(_tmpCommenterName);
        final String _tmpCommenterPhotoURL;
        _tmpCommenterPhotoURL = _cursor.getString(_cursorIndexOfCommenterPhotoURL);
        _item.setCommenterPhotoURL(_tmpCommenterPhotoURL);
        final String _tmpAttachmentsString;
        _tmpAttachmentsString = _cursor.getString(_cursorIndexOfAttachmentsString);
        _item.setAttachmentsString(_tmpAttachmentsString);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup or setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeskTicketCommentResponse getTicketComment(long commentId) {
    final String _sql = "SELECT * FROM DeskTicketComment WHERE commentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCommenterId = _cursor.getColumnIndexOrThrow("commenterId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("commentId");
      final int _cursorIndexOfCommentedTime = _cursor.getColumnIndexOrThrow("commentedTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticketId");
      final int _cursorIndexOfCommenterName = _cursor.getColumnIndexOrThrow("commenterName");
      final int _cursorIndexOfCommenterPhotoURL = _cursor.getColumnIndexOrThrow("commenterPhotoURL");
      final int _cursorIndexOfAttachmentsString = _cursor.getColumnIndexOrThrow("attachment");
      final DeskTicketCommentResponse _result;
      // Only the first matching row is used and any later rows with the same commentId are
      // ignored; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DeskTicketCommentResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final String _tmpCommenterId;
        _tmpCommenterId = _cursor.getString(_cursorIndexOfCommenterId);
        _result.setCommenterId(_tmpCommenterId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCommentedTime;
        _tmpCommentedTime = _cursor.getString(_cursorIndexOfCommentedTime);
        _result.setCommentedTime(_tmpCommentedTime);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _result.setModifiedTime(_tmpModifiedTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final long _tmpTicketId;
        _tmpTicketId = _cursor.getLong(_cursorIndexOfTicketId);
        _result.setTicketId(_tmpTicketId);
        final String _tmpCommenterName;
        _tmpCommenterName = _cursor.getString(_cursorIndexOfCommenterName);
        _result.setCommenterName(_tmpCommenterName);
        final String _tmpCommenterPhotoURL;
        _tmpCommenterPhotoURL = _cursor.getString(_cursorIndexOfCommenterPhotoURL);
        _result.setCommenterPhotoURL(_tmpCommenterPhotoURL);
        final String _tmpAttachmentsString;
        _tmpAttachmentsString = _cursor.getString(_cursorIndexOfAttachmentsString);
        _result.setAttachmentsString(_tmpAttachmentsString);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
