/*
 * Implements the community-category DAO over a RoomDatabase by binding DeskCommunityResponse
 * fields into prepared SQL and mapping cursor rows back into new objects. The constructor builds
 * one insertion adapter, one update adapter and one shared delete statement, all tied to the same
 * database, and every write runs in its own transaction. communityCategorySync wraps the inherited
 * delete-then-insert in an outer transaction. The inner transactions nest in it, so a failure in
 * either step leaves the old rows in place. Reads close the cursor and release the query in all
 * cases.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;

import java.util.ArrayList;
import java.util.List;

public class DeskCommunityCategoryDAO_Impl extends DeskCommunityCategoryDAO {
  private final RoomDatabase __db;

  /**
   * Writes one or many rows with INSERT OR REPLACE; used by both insertCommunityCategories and
   * insertCommunityCategory.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskCommunityResponse;

  /**
   * Runs the UPDATE OR REPLACE statement for updateCategory, matching the row by its _id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeskCommunityResponse;

  /**
   * Reused statement that empties the table; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCommunityCategories;

  public DeskCommunityCategoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskCommunityResponse = new EntityInsertionAdapter<DeskCommunityResponse>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a row id of 0 into NULL, so when _id is the integer primary key SQLite
        // assigns a fresh id instead of storing 0.
        return "INSERT OR REPLACE INTO `DeskCommunityCategory`(`_id`,`photoUrl`,`lock`,`name`,`desc`,`postCount`,`parentId`,`categoryId`,`commentCount`,`forumCount`,`isFollowing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskCommunityResponse value) {
        // Binding indexes 1 to 11 must match the column order in the INSERT above; reordering
        // either side writes values into the wrong columns.
        stmt.bindLong(1, value.getRowId());
        // Null strings are bound as SQL NULL, since binding null through bindString is rejected.
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhotoUrl());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, the values that the lock=0 and isFollowing = 1 queries
        // compare against.
        _tmp = value.isCommunityLocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        stmt.bindLong(6, value.getPostCount());
        stmt.bindLong(7, value.getParentCategoryId());
        // getId fills the categoryId column, the column that the single-category lookup and the
        // followed-ids query read, while getRowId fills _id.
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getCommentCount());
        stmt.bindLong(10, value.getSubForumCount());
        final int _tmp_1;
        _tmp_1 = value.getIsFollowing() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    this.__updateAdapterOfDeskCommunityResponse = new EntityDeletionOrUpdateAdapter<DeskCommunityResponse>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values collide with another row on a unique
        // constraint, SQLite deletes that other row rather than failing. Because the WHERE clause
        // uses _id, an object whose rowId matches no stored row changes nothing.
        return "UPDATE OR REPLACE `DeskCommunityCategory` SET `_id` = ?,`photoUrl` = ?,`lock` = ?,`name` = ?,`desc` = ?,`postCount` = ?,`parentId` = ?,`categoryId` = ?,`commentCount` = ?,`forumCount` = ?,`isFollowing` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskCommunityResponse value) {
        stmt.bindLong(1, value.getRowId());
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhotoUrl());
        }
        final int _tmp;
        _tmp = value.isCommunityLocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        stmt.bindLong(6, value.getPostCount());
        stmt.bindLong(7, value.getParentCategoryId());
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getCommentCount());
        stmt.bindLong(10, value.getSubForumCount());
        final int _tmp_1;
        _tmp_1 = value.getIsFollowing() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // The twelfth placeholder is the WHERE _id, bound from the same rowId as the first, so the
        // row keeps its key.
        stmt.bindLong(12, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteCommunityCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeskCommunityCategory";
        return _query;
      }
    };
  }

  @Override
  public void insertCommunityCategories(List<DeskCommunityResponse> deskCommunityCategories) {
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so either the whole list is written or none of it.
      __insertionAdapterOfDeskCommunityResponse.insert(deskCommunityCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCommunityCategory(DeskCommunityResponse deskCommunityResponse) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskCommunityResponse.insert(deskCommunityResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCategory(DeskCommunityResponse deskCommunityResponse) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one object inside the surrounding transaction.
      __updateAdapterOfDeskCommunityResponse.handle(deskCommunityResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void communityCategorySync(ArrayList<DeskCommunityResponse> deskCommunityCategories) {
    __db.beginTransaction();
    try {
      // The outer transaction makes the emptying of the table and the refill commit together, so
      // readers never see an empty table left behind by a failed insert.
      super.communityCategorySync(deskCommunityCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCommunityCategories() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommunityCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCommunityCategories.release(_stmt);
    }
  }

  @Override
  public List<DeskCommunityResponse> getCommunityCategories(long categoryId) {
    // Lists the direct children of one parent: the argument is matched against parentId, not
    // categoryId.
    final String _sql = "SELECT * FROM DeskCommunityCategory WHERE parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop, so the mapping does not rely
      // on the order SELECT * returns; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photoUrl");
      final int _cursorIndexOfCommunityLocked = _cursor.getColumnIndexOrThrow("lock");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfPostCount = _cursor.getColumnIndexOrThrow("postCount");
      final int _cursorIndexOfParentCategoryId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfSubForumCount = _cursor.getColumnIndexOrThrow("forumCount");
      final int _cursorIndexOfIsFollowing = _cursor.getColumnIndexOrThrow("isFollowing");
      final List<DeskCommunityResponse> _result = new ArrayList<DeskCommunityResponse>(_cursor.getCount());
      // Each row becomes a new object; with no matching rows the loop never runs and an empty
      // list, not null, is returned.
      while(_cursor.moveToNext()) {
        final DeskCommunityResponse _item;
        _item = new DeskCommunityResponse();
        final int _tmpRowId;
        // _id is read as an int although it is bound as a long.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpPhotoUrl;
        _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _item.setPhotoUrl(_tmpPhotoUrl);
        final boolean _tmpCommunityLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCommunityLocked);
        // Any nonzero lock value reads back as locked: 1 gives true and 0 gives false.
        _tmpCommunityLocked = _tmp != 0;
        _item.setCommunityLocked(_tmpCommunityLocked);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        _item.setPostCount(_tmpPostCount);
        final long _tmpParentCategoryId;
        _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
        _item.setParentCategoryId(_tmpParentCategoryId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.setCommentCount(_tmpCommentCount);
        final int _tmpSubForumCount;
        _tmpSubForumCount = _cursor.getInt(_cursorIndexOfSubForumCount);
        _item.setSubForumCount(_tmpSubForumCount);
        final boolean _tmpIsFollowing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpIsFollowing = _tmp_1 != 0;
        _item.setIsFollowing(_tmpIsFollowing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeskCommunityResponse getCommunityCategory(long categoryId) {
    final String _sql = "SELECT * FROM DeskCommunityCategory WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photoUrl");
      final int _cursorIndexOfCommunityLocked = _cursor.getColumnIndexOrThrow("lock");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfPostCount = _cursor.getColumnIndexOrThrow("postCount");
      final int _cursorIndexOfParentCategoryId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfSubForumCount = _cursor.getColumnIndexOrThrow("forumCount");
      final int _cursorIndexOfIsFollowing = _cursor.getColumnIndexOrThrow("isFollowing");
      final DeskCommunityResponse _result;
      // Only the first matching row is mapped; when no category has this categoryId the method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new DeskCommunityResponse();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final String _tmpPhotoUrl;
        _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _result.setPhotoUrl(_tmpPhotoUrl);
        final boolean _tmpCommunityLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCommunityLocked);
        _tmpCommunityLocked = _tmp != 0;
        _result.setCommunityLocked(_tmpCommunityLocked);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        _result.setPostCount(_tmpPostCount);
        final long _tmpParentCategoryId;
        _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
        _result.setParentCategoryId(_tmpParentCategoryId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _result.setCommentCount(_tmpCommentCount);
        final int _tmpSubForumCount;
        _tmpSubForumCount = _cursor.getInt(_cursorIndexOfSubForumCount);
        _result.setSubForumCount(_tmpSubForumCount);
        final boolean _tmpIsFollowing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpIsFollowing = _tmp_1 != 0;
        _result.setIsFollowing(_tmpIsFollowing);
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
  public int getCountOfCategory(long categoryId) {
    // With three categories under parentId 5, one of them locked, this returns 3 while
    // getCountOfPublicCategory(5) returns 2.
    final String _sql = "SELECT COUNT(*) from DeskCommunityCategory WHERE parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, so an unknown parent gives 0; the else
      // branch also gives 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountOfPublicCategory(long categoryId) {
    final String _sql = "SELECT COUNT(*) from DeskCommunityCategory WHERE parentId = ? AND lock=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getFollowingCommunityCategories() {
    final String _sql = "SELECT categoryId FROM DeskCommunityCategory WHERE isFollowing = 1";
    // The query takes no arguments, hence a bind count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL categoryId in a followed row becomes a null element in the list rather than being
        // skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
