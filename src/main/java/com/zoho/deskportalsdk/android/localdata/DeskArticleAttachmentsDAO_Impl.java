/*
 * Implements the article-attachment DAO over a RoomDatabase. The constructor prepares one
 * insertion adapter and two shared delete statements, and each write method wraps its work in a
 * transaction. getArticleAttchments maps cursor rows into new DeskAttachmentResponse objects.
 * articleAttachmentsSync opens an outer transaction around the inherited delete-then-insert, so
 * both inner transactions nest inside it and the article's old rows survive if the insert throws.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;

import java.util.ArrayList;
import java.util.List;

public class DeskArticleAttachmentsDAO_Impl extends DeskArticleAttachmentsDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDeskAttachmentResponse;

  /**
   * Deletes the rows of one article; the articleId is bound before each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticleAttachments;

  /**
   * Deletes every attachment row, whatever its article.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticleAttachments_1;

  public DeskArticleAttachmentsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskAttachmentResponse = new EntityInsertionAdapter<DeskAttachmentResponse>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a row id of 0 into NULL, so when _id is the integer primary key SQLite
        // assigns a new one instead of storing 0.
        return "INSERT OR REPLACE INTO `ArticleAttachments`(`_id`,`size`,`name`,`attachmentId`,`articleId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskAttachmentResponse value) {
        // Binding indexes 1 to 5 follow the column list of the INSERT above; reordering either
        // side puts values in the wrong columns.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getSize());
        // Null names and ids are bound as SQL NULL, since bindString rejects null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        stmt.bindLong(5, value.getArticleId());
      }
    };
    this.__preparedStmtOfDeleteArticleAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArticleAttachments WHERE articleId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteArticleAttachments_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArticleAttachments";
        return _query;
      }
    };
  }

  @Override
  public void insertArticleAttachments(ArrayList<DeskAttachmentResponse> deskCommunitySearch) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part-way keeps none of it.
      __insertionAdapterOfDeskAttachmentResponse.insert(deskCommunitySearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void articleAttachmentsSync(long articleId, ArrayList<DeskAttachmentResponse> deskCommunitySearches) {
    __db.beginTransaction();
    try {
      super.articleAttachmentsSync(articleId, deskCommunitySearches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteArticleAttachments(long articleId) {
    // Acquiring before the transaction and releasing in finally hands the shared statement back
    // for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticleAttachments.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, articleId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticleAttachments.release(_stmt);
    }
  }

  @Override
  public void deleteArticleAttachments() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticleAttachments_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticleAttachments_1.release(_stmt);
    }
  }

  @Override
  public List<DeskAttachmentResponse> getArticleAttchments(long articleId) {
    final String _sql = "SELECT * FROM ArticleAttachments WHERE articleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once, before the loop, so the mapping does not depend on the
      // order SELECT * returns; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("attachmentId");
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("articleId");
      final List<DeskAttachmentResponse> _result = new ArrayList<DeskAttachmentResponse>(_cursor.getCount());
      // With no rows for the article the loop is skipped and an empty list is returned, never
      // null.
      while(_cursor.moveToNext()) {
        final DeskAttachmentResponse _item;
        _item = new DeskAttachmentResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpName;
        // getString gives null for a NULL column, matching the bindNull used on insert.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpArticleId;
        _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
        _item.setArticleId(_tmpArticleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, closing the cursor and returning the query to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
