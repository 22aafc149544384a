/*
 * Implements DeskKBCategoryDAO against the KBCategoryDetails table using Room's statement helpers.
 * The constructor builds one insertion adapter and one shared delete statement, and every insert
 * and delete call reuses them. Each read acquires a query, binds its arguments, walks the cursor
 * and maps each row into a new DeskCategoryResponse. Writes run inside transactions that commit
 * only after setTransactionSuccessful. kbCategorySync opens an outer transaction around the
 * parent's delete-then-insert, so the nested transactions of deleteKBCategories and
 * insertKBCategories take effect only when the outer one commits.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DeskKBCategoryDAO_Impl extends DeskKBCategoryDAO {
  /**
   * Every statement, query and transaction in this class runs against this one database.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insertKBCategories for every row it writes.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskCategoryResponse;

  /**
   * Reused by deleteKBCategories; each acquire is paired with a release so the statement is free
   * for the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteKBCategories;

  public DeskKBCategoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskCategoryResponse = new EntityInsertionAdapter<DeskCategoryResponse>(__db) {
      @Override
      public String createQuery() {
        // nullif binds a row id of 0 as NULL, so a DeskCategoryResponse with rowId 0 is written
        // with a NULL _id while rowId 12 is written as 12; OR REPLACE overwrites any stored row
        // that clashes on a unique key.
        return "INSERT OR REPLACE INTO `KBCategoryDetails`(`_id`,`categoryId`,`parentCategoryId`,`title`,`level`,`departmentId`,`articlesCount`,`logoUrl`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskCategoryResponse value) {
        // Positions follow the column list above: 1 is the row id, 2 the category id, 3 the parent
        // id, and so on through 9 for the description.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getParentCategoryId());
        // The entity's category name is stored in the title column, which the search queries match
        // against; text fields bind NULL when their getter returns null.
        if (value.getCategoryName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryName());
        }
        // level, departmentId and articlesCount are numeric and bound directly, with no null
        // check.
        stmt.bindLong(5, value.getLevel());
        stmt.bindLong(6, value.getDepartmentId());
        stmt.bindLong(7, value.getArticlesCount());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogoUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteKBCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM KBCategoryDetails";
        return _query;
      }
    };
  }

  @Override
  public void insertKBCategories(ArrayList<DeskCategoryResponse> department) {
    // A failure partway through the list skips setTransactionSuccessful, so endTransaction
    // discards every row written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskCategoryResponse.insert(department);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void kbCategorySync(final ArrayList<DeskCategoryResponse> categories) {
    __db.beginTransaction();
    try {
      // The parent deletes all categories and then inserts the new list; each step opens its own
      // transaction nested in this one, and nothing is committed until this outer call marks
      // success and ends.
      super.kbCategorySync(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKBCategories() {
    // Taken before the transaction begins and released in finally after it ends, even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKBCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteKBCategories.release(_stmt);
    }
  }

  @Override
  public List<DeskCategoryResponse> getKBCategories(long parentCategId) {
    // Returns the direct children of parentCategId; passing -1 returns the rows the parent search
    // treats as top-level.
    final String _sql = "SELECT * FROM KBCategoryDetails WHERE parentCategoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentCategId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per call; a missing column makes
      // getColumnIndexOrThrow throw before any row is mapped.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfParentCategoryId = _cursor.getColumnIndexOrThrow("parentCategoryId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfArticlesCount = _cursor.getColumnIndexOrThrow("articlesCount");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logoUrl");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      // Presized to the cursor's row count; no matching rows gives an empty list, never null.
      final List<DeskCategoryResponse> _result = new ArrayList<DeskCategoryResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskCategoryResponse _item;
        _item = new DeskCategoryResponse();
        _item.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
        _item.setParentCategoryId(_cursor.getLong(_cursorIndexOfParentCategoryId));
        // title maps back into categoryName, mirroring bind above; level and articlesCount are
        // read as int, and the ids as long.
        _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setDepartmentId(_cursor.getLong(_cursorIndexOfDepartmentId));
        _item.setArticlesCount(_cursor.getInt(_cursorIndexOfArticlesCount));
        _item.setLogoUrl(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released on every exit, including when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskCategoryResponse> searchKBParentCategories(String searchString) {
    final String _sql = "SELECT * FROM KBCategoryDetails WHERE title LIKE ?  AND parentCategoryId=-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search string is bound as NULL; title LIKE NULL is never true, so the query then
    // returns an empty list.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Each of the four list-returning reads maps columns on its own, so a field added to
    // DeskCategoryResponse needs its own setter line in every loop.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfParentCategoryId = _cursor.getColumnIndexOrThrow("parentCategoryId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfArticlesCount = _cursor.getColumnIndexOrThrow("articlesCount");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logoUrl");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final List<DeskCategoryResponse> _result = new ArrayList<DeskCategoryResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskCategoryResponse _item;
        _item = new DeskCategoryResponse();
        _item.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
        _item.setParentCategoryId(_cursor.getLong(_cursorIndexOfParentCategoryId));
        _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setDepartmentId(_cursor.getLong(_cursorIndexOfDepartmentId));
        _item.setArticlesCount(_cursor.getInt(_cursorIndexOfArticlesCount));
        _item.setLogoUrl(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeskCategoryResponse> searchKBChildCategories(String searchString) {
    // Same as the parent search, but keeps only rows whose parentCategoryId is not -1, that is,
    // every nested category.
    final String _sql = "SELECT * FROM KBCategoryDetails WHERE title LIKE ? AND parentCategoryId!=-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfParentCategoryId = _cursor.getColumnIndexOrThrow("parentCategoryId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfArticlesCount = _cursor.getColumnIndexOrThrow("articlesCount");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logoUrl");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final List<DeskCategoryResponse> _result = new ArrayList<DeskCategoryResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskCategoryResponse _item;
        _item = new DeskCategoryResponse();
        _item.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
        _item.setParentCategoryId(_cursor.getLong(_cursorIndexOfParentCategoryId));
        _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setDepartmentId(_cursor.getLong(_cursorIndexOfDepartmentId));
        _item.setArticlesCount(_cursor.getInt(_cursorIndexOfArticlesCount));
        _item.setLogoUrl(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getParentCategId(long categId) {
    // Only the parent id column is selected, so the result is read from position 0 rather than by
    // name.
    final String _sql = "SELECT parentCategoryId FROM KBCategoryDetails WHERE categoryId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // Only the first matching row is read; when nothing matches, the method returns 0, the same
      // value a stored parent id of 0 would give.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public List<DeskCategoryResponse> getAllKBCategories() {
    // No filter: returns every stored category, top-level and nested, in whatever order the
    // database yields them.
    final String _sql = "SELECT * FROM KBCategoryDetails";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfParentCategoryId = _cursor.getColumnIndexOrThrow("parentCategoryId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfArticlesCount = _cursor.getColumnIndexOrThrow("articlesCount");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logoUrl");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final List<DeskCategoryResponse> _result = new ArrayList<DeskCategoryResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskCategoryResponse _item;
        _item = new DeskCategoryResponse();
        _item.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
        _item.setParentCategoryId(_cursor.getLong(_cursorIndexOfParentCategoryId));
        _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setDepartmentId(_cursor.getLong(_cursorIndexOfDepartmentId));
        _item.setArticlesCount(_cursor.getInt(_cursorIndexOfArticlesCount));
        _item.setLogoUrl(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block frees the cursor and the statement on every exit path.
      _cursor.close();
      _statement.release();
    }
  }
}
