/*
 * Maps DeskSolutionResponse objects to and from rows of the SolutionDetails table on the
 * RoomDatabase passed to the constructor. Writes use two entity adapters and two shared delete
 * statements that the constructor builds once and every call reuses. Each read takes a pooled
 * RoomSQLiteQuery, binds it, runs it, and copies each cursor row field by field into a new
 * DeskSolutionResponse. The search methods test summary, solution and solutionTitle with LIKE
 * against each term exactly as passed, so any wildcards must already be in the term. The
 * related-article variants also leave out the article being viewed.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.network.DeskSolutionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of DeskKBArticleDAO over the SolutionDetails table. Every write runs
 * in its own transaction; the LIKE patterns of the searches are bound as parameters.
 */
@SuppressWarnings("unchecked")
public class DeskKBArticleDAO_Impl extends DeskKBArticleDAO {
  /**
   * Every adapter, statement and query here runs on this database. Transactions begun on it nest:
   * a write method called while another transaction is open joins it, and a failure inside rolls
   * back the outer transaction too.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with the INSERT OR REPLACE statement below; the list insert and the
   * single insert share this one instance.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskSolutionResponse;

  /**
   * Updates the row whose _id equals the entity's row id, setting every column from the entity;
   * its handle call returns how many rows changed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeskSolutionResponse;

  /**
   * A reused statement that deletes one category's articles. Every acquire must be matched by a
   * release, or later callers cannot take this statement back for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteKBArticles;

  /**
   * The same reuse scheme for clearing the whole table; this statement takes no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteKBArticles_1;

  /**
   * Builds the four helpers as anonymous subclasses: createQuery supplies the SQL and bind
   * supplies the values. They are made once per DAO and shared by every call below.
   */
  public DeskKBArticleDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskSolutionResponse = new EntityInsertionAdapter<DeskSolutionResponse>(__db) {
      @Override
      public String createQuery() {
        // A row id of 0 is written as NULL so SQLite assigns a new _id; OR REPLACE lets a row that
        // clashes on a unique column (the server id) take the old row's place.
        return "INSERT OR REPLACE INTO `SolutionDetails`(`_id`,`disLikeVotes`,`createdTime`,`likeVotes`,`solutionId`,`solutionTitle`,`categoryId`,`solution`,`summary`,`modifiedTime`,`modifiedTimeInMillis`,`createdTimeInMillis`,`likeOrDislike`,`createdName`,`createdId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskSolutionResponse value) {
        // Parameter n fills the n-th column named in createQuery, so this order must follow that
        // list: 1 _id, 5 solutionId, 7 categoryId, 15 createdId. A new column has to go in at the
        // same position in both places.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getDislikeCount());
        // Nullable strings go through bindNull, so a null field is stored as SQL NULL. The numeric
        // getters are bound with bindLong without any null check.
        if (value.getCreatedTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedTime());
        }
        stmt.bindLong(4, value.getLikeCount());
        // getId is the server's article id and is stored in solutionId. getKBArticle and the
        // related-article exclusion look articles up by this column, not by _id.
        stmt.bindLong(5, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        stmt.bindLong(7, value.getCategoryId());
        if (value.getAnswer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnswer());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSummary());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModifiedTime());
        }
        stmt.bindLong(11, value.getModifiedTimeInMillis());
        stmt.bindLong(12, value.getCreatedTimeInMillis());
        stmt.bindLong(13, value.getLikeOrDislike());
        if (value.getCreatedUserName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreatedUserName());
        }
        // createdId is the 15th value, matching the 15 columns and 15 placeholders of the INSERT;
        // a count mismatch would make the statement fail when bound.
        stmt.bindLong(15, value.getCreatedUserId());
      }
    };
    this.__updateAdapterOfDeskSolutionResponse = new EntityDeletionOrUpdateAdapter<DeskSolutionResponse>(__db) {
      @Override
      public String createQuery() {
        // Keyed on _id: the entity must carry the stored row id, or nothing is updated.
        return "UPDATE OR REPLACE `SolutionDetails` SET `_id` = ?,`disLikeVotes` = ?,`createdTime` = ?,`likeVotes` = ?,`solutionId` = ?,`solutionTitle` = ?,`categoryId` = ?,`solution` = ?,`summary` = ?,`modifiedTime` = ?,`modifiedTimeInMillis` = ?,`createdTimeInMillis` = ?,`likeOrDislike` = ?,`createdName` = ?,`createdId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskSolutionResponse value) {
        // Binds the same 15 values in the same order as the insert adapter, then the row id once
        // more as the WHERE key.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getDislikeCount());
        if (value.getCreatedTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedTime());
        }
        stmt.bindLong(4, value.getLikeCount());
        stmt.bindLong(5, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        stmt.bindLong(7, value.getCategoryId());
        if (value.getAnswer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnswer());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSummary());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModifiedTime());
        }
        stmt.bindLong(11, value.getModifiedTimeInMillis());
        stmt.bindLong(12, value.getCreatedTimeInMillis());
        stmt.bindLong(13, value.getLikeOrDislike());
        if (value.getCreatedUserName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreatedUserName());
        }
        stmt.bindLong(15, value.getCreatedUserId());
        // Slot 16 feeds WHERE _id = ?. Because slot 1 binds the same row id, _id is rewritten with
        // its own value. A row id of 0 matches no row: nullif stops the insert from storing 0, and
        // auto-assigned ids start at 1, so handle then returns 0.
        stmt.bindLong(16, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteKBArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by category only; articles in every other category stay cached.
        final String _query = "DELETE FROM SolutionDetails WHERE categoryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKBArticles_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every cached article goes, whatever its category.
        final String _query = "DELETE FROM SolutionDetails";
        return _query;
      }
    };
  }

  @Override
  public void insertKBArticles(ArrayList<DeskSolutionResponse> deskSolutions) {
    // If any element fails, setTransactionSuccessful is skipped and endTransaction rolls back the
    // rows already written, so the list goes in whole or not at all.
    __db.beginTransaction();
    try {
      // Runs the prepared INSERT OR REPLACE once per element; an empty list commits an empty
      // transaction and changes nothing.
      __insertionAdapterOfDeskSolutionResponse.insert(deskSolutions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertKBArticle(DeskSolutionResponse deskSolution) {
    __db.beginTransaction();
    try {
      // The same all-or-nothing pattern, for a single entity.
      __insertionAdapterOfDeskSolutionResponse.insert(deskSolution);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateKBArticle(DeskSolutionResponse deskSolution) {
    // Starts at 0 and receives the number of rows the update changed: 1 when the entity's row id
    // exists, 0 when it does not.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDeskSolutionResponse.handle(deskSolution);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block. Success was marked first, so
      // endTransaction commits rather than rolls back.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void articlesSync(long categoryId, ArrayList<DeskSolutionResponse> solutionDetails) {
    // The base-class sync runs inside this one transaction, so its delete and insert commit
    // together.
    __db.beginTransaction();
    try {
      super.articlesSync(categoryId, solutionDetails);
      // Reached only if the base sync returns normally. An exception skips this line, and
      // endTransaction then rolls back everything the sync changed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKBArticles(long categoryId) {
    // The statement is taken before the transaction and returned in finally after the transaction
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKBArticles.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding slot 1 replaces whatever the previous user of this shared statement left there.
      _stmt.bindLong(_argIndex, categoryId);
      // executeUpdateDelete returns the number of deleted rows, but that count is not passed on. A
      // category with no rows deletes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteKBArticles.release(_stmt);
    }
  }

  @Override
  public void deleteKBArticles() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKBArticles_1.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. Afterwards getKBArticles and the searches return empty lists until
      // articles are inserted again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteKBArticles_1.release(_stmt);
    }
  }

  @Override
  public List<DeskSolutionResponse> getKBArticles(long categoryId) {
    // Unlike the deletes, each read takes a query object from Room's pool, sized by its argument
    // count (here 1), instead of holding one in a field.
    final String _sql = "SELECT * FROM SolutionDetails WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query, before the loop. getColumnIndexOrThrow
      // throws if the table lacks a column, for example after a schema change renames one.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      // The list is sized to the row count up front; a category with no rows gives an empty list,
      // never null.
      final List<DeskSolutionResponse> _result = new ArrayList<DeskSolutionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskSolutionResponse _item;
        _item = new DeskSolutionResponse();
        final int _tmpRowId;
        // _id is read with getInt and stored through setRowId. It is the value the update adapter
        // later binds as its key, so results from here can be passed straight to updateKBArticle.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _item.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        // For a NULL text column getString returns null, so nulls written by the insert adapter
        // come back as null fields.
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        // categoryId is copied back, so each result still records its category; in this method it
        // always equals the argument.
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        // Column names differ from the setters: solution feeds setAnswer, solutionTitle feeds
        // setTitle, createdName feeds setCreatedUserName and disLikeVotes feeds setDislikeCount.
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _item.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _item.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _item.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _item.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _item.setCreatedUserId(_tmpCreatedUserId);
        // Rows are added in the order SQLite returns them. There is no ORDER BY, so that order is
        // not fixed.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even if the mapping throws;
      // without the release the query object would stay out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeskSolutionResponse getKBArticle(long articleId) {
    final String _sql = "SELECT * FROM SolutionDetails WHERE solutionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The bound value is compared with solutionId, the server id written from getId, not with the
    // local _id.
    _statement.bindLong(_argIndex, articleId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      final DeskSolutionResponse _result;
      // Only the first row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new DeskSolutionResponse();
        final int _tmpRowId;
        // The same field-by-field copy as in getKBArticles, applied to the one row read.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _result.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _result.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _result.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _result.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _result.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _result.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _result.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _result.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _result.setCreatedUserId(_tmpCreatedUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskSolutionResponse> searchArticles(String searchStr) {
    // One term is tested against three columns. A row that matches in several of them is still
    // returned once, not once per matching column.
    final String _sql = "SELECT * FROM SolutionDetails WHERE summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // searchStr is bound unchanged to all three slots, so LIKE matches substrings only if the
    // caller added %. For example, "%refund%" matches any text containing refund, while "refund"
    // matches only text equal to it, ignoring ASCII case.
    if (searchStr == null) {
      // A null term binds NULL. LIKE NULL is never true, so every test fails and the result is an
      // empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 2;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 3;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    // There is no categoryId filter, so matches come from every cached category.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      final List<DeskSolutionResponse> _result = new ArrayList<DeskSolutionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskSolutionResponse _item;
        _item = new DeskSolutionResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _item.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _item.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _item.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _item.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _item.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _item.setCreatedUserId(_tmpCreatedUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskSolutionResponse> getRelatedArticles(long articleId, String searchStr) {
    // The parentheses matter: AND binds tighter than OR. Without them the exclusion would apply
    // only to the solutionTitle test, and the viewed article could still match on summary or
    // solution.
    final String _sql = "SELECT * FROM SolutionDetails WHERE (summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ?) AND (solutionId!= ?)";
    // Four parameters: three LIKE slots for the term, then the article id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 2;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 3;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 4;
    // Slot 4 holds the viewed article's solutionId, which drops that article from its own related
    // list; an id that matches no row excludes nothing.
    _statement.bindLong(_argIndex, articleId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      final List<DeskSolutionResponse> _result = new ArrayList<DeskSolutionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskSolutionResponse _item;
        _item = new DeskSolutionResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _item.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _item.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _item.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _item.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _item.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _item.setCreatedUserId(_tmpCreatedUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskSolutionResponse> getRelatedArticles(long articleId, String searchStr,
      String searchStr1) {
    // Two terms, three columns each: a row is related if either term matches any of the three
    // columns, as long as it is not the viewed article.
    final String _sql = "SELECT * FROM SolutionDetails WHERE (summary LIKE ?  OR solution LIKE ? OR solutionTitle LIKE ? OR summary LIKE ?  OR solution LIKE ? OR solutionTitle LIKE ?) AND (solutionId!= ?)";
    // 7 = 2 terms × 3 columns + 1 id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 2;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 3;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 4;
    // searchStr1 fills slots 4 to 6, in the same column order (summary, solution, solutionTitle)
    // that searchStr uses in slots 1 to 3.
    if (searchStr1 == null) {
      // A null term turns off only its own three tests. For example, searchStr "%login%" with
      // searchStr1 null returns the same rows as the one-term variant.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 5;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 6;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 7;
    // The exclusion id is always the last slot. Moving a term slot would bind the id into a LIKE
    // and a term into the id test.
    _statement.bindLong(_argIndex, articleId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      // A row that matches both terms still appears once in the list.
      final List<DeskSolutionResponse> _result = new ArrayList<DeskSolutionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskSolutionResponse _item;
        _item = new DeskSolutionResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _item.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _item.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _item.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _item.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _item.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _item.setCreatedUserId(_tmpCreatedUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskSolutionResponse> getRelatedArticles(long articleId, String searchStr,
      String searchStr1, String searchStr2) {
    // Three terms give nine LIKE tests joined by OR inside the parentheses, followed by the
    // exclusion.
    final String _sql = "SELECT * FROM SolutionDetails WHERE (summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ?) AND (solutionId!= ?)";
    // Ten slots: the terms take 1–3, 4–6 and 7–9, and the article id takes 10.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 2;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 3;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 4;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 5;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 6;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 7;
    // searchStr2 takes slots 7 to 9, again in the order summary, solution, solutionTitle.
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 8;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 9;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 10;
    // For n terms the id sits at slot 3n + 1; here 3 × 3 + 1 = 10.
    _statement.bindLong(_argIndex, articleId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      // Rows that match several terms are still one entry each, in no fixed order, as in the
      // shorter variants.
      final List<DeskSolutionResponse> _result = new ArrayList<DeskSolutionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskSolutionResponse _item;
        _item = new DeskSolutionResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _item.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _item.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _item.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _item.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _item.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _item.setCreatedUserId(_tmpCreatedUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskSolutionResponse> getRelatedArticles(long articleId, String searchStr,
      String searchStr1, String searchStr2, String searchStr3) {
    // Four terms give twelve LIKE tests, followed by the exclusion.
    final String _sql = "SELECT * FROM SolutionDetails WHERE (summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ?) AND (solutionId!= ?)";
    // 13 = 4 × 3 + 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 13);
    int _argIndex = 1;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 2;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 3;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 4;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 5;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 6;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 7;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 8;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 9;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 10;
    // searchStr3 fills slots 10 to 12.
    if (searchStr3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr3);
    }
    _argIndex = 11;
    if (searchStr3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr3);
    }
    _argIndex = 12;
    if (searchStr3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr3);
    }
    _argIndex = 13;
    // The article id goes in slot 13.
    _statement.bindLong(_argIndex, articleId);
    // Terms are joined by OR, so each extra term can only widen the match, never narrow it.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      final List<DeskSolutionResponse> _result = new ArrayList<DeskSolutionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskSolutionResponse _item;
        _item = new DeskSolutionResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _item.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _item.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _item.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _item.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _item.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _item.setCreatedUserId(_tmpCreatedUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskSolutionResponse> getRelatedArticles(long articleId, String searchStr,
      String searchStr1, String searchStr2, String searchStr3, String searchStr4) {
    // Five terms, the largest variant here: fifteen LIKE tests, then the exclusion.
    final String _sql = "SELECT * FROM SolutionDetails WHERE (summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ? or summary LIKE ?  or solution LIKE ? or solutionTitle LIKE ?) AND (solutionId!= ?)";
    // 16 = 5 × 3 + 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 16);
    int _argIndex = 1;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 2;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 3;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    _argIndex = 4;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 5;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 6;
    if (searchStr1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr1);
    }
    _argIndex = 7;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 8;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 9;
    if (searchStr2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr2);
    }
    _argIndex = 10;
    if (searchStr3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr3);
    }
    _argIndex = 11;
    if (searchStr3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr3);
    }
    _argIndex = 12;
    if (searchStr3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr3);
    }
    _argIndex = 13;
    // searchStr4 fills slots 13 to 15. With all five terms null, every LIKE gives NULL and no row
    // matches.
    if (searchStr4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr4);
    }
    _argIndex = 14;
    if (searchStr4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr4);
    }
    _argIndex = 15;
    if (searchStr4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr4);
    }
    _argIndex = 16;
    // Slot 16 carries the id of the article to exclude.
    _statement.bindLong(_argIndex, articleId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDislikeCount = _cursor.getColumnIndexOrThrow("disLikeVotes");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeVotes");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("solutionTitle");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("solution");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfModifiedTimeInMillis = _cursor.getColumnIndexOrThrow("modifiedTimeInMillis");
      final int _cursorIndexOfCreatedTimeInMillis = _cursor.getColumnIndexOrThrow("createdTimeInMillis");
      final int _cursorIndexOfLikeOrDislike = _cursor.getColumnIndexOrThrow("likeOrDislike");
      final int _cursorIndexOfCreatedUserName = _cursor.getColumnIndexOrThrow("createdName");
      final int _cursorIndexOfCreatedUserId = _cursor.getColumnIndexOrThrow("createdId");
      final List<DeskSolutionResponse> _result = new ArrayList<DeskSolutionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskSolutionResponse _item;
        // Each row is copied into a new object, so changing a result does not touch the stored row
        // until it is written back through updateKBArticle.
        _item = new DeskSolutionResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpDislikeCount;
        _tmpDislikeCount = _cursor.getInt(_cursorIndexOfDislikeCount);
        _item.setDislikeCount(_tmpDislikeCount);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final long _tmpModifiedTimeInMillis;
        _tmpModifiedTimeInMillis = _cursor.getLong(_cursorIndexOfModifiedTimeInMillis);
        _item.setModifiedTimeInMillis(_tmpModifiedTimeInMillis);
        final long _tmpCreatedTimeInMillis;
        _tmpCreatedTimeInMillis = _cursor.getLong(_cursorIndexOfCreatedTimeInMillis);
        _item.setCreatedTimeInMillis(_tmpCreatedTimeInMillis);
        final int _tmpLikeOrDislike;
        _tmpLikeOrDislike = _cursor.getInt(_cursorIndexOfLikeOrDislike);
        _item.setLikeOrDislike(_tmpLikeOrDislike);
        final String _tmpCreatedUserName;
        _tmpCreatedUserName = _cursor.getString(_cursorIndexOfCreatedUserName);
        _item.setCreatedUserName(_tmpCreatedUserName);
        final long _tmpCreatedUserId;
        _tmpCreatedUserId = _cursor.getLong(_cursorIndexOfCreatedUserId);
        _item.setCreatedUserId(_tmpCreatedUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
