/*
 * Stores and reads department records in the Departments table through Room. The constructor
 * builds one insertion adapter and one shared delete statement, and insertDepartments and
 * deleteDepartments reuse them on every call. getDepartments acquires a fresh query each time.
 * Each write runs inside a database transaction that commits only after setTransactionSuccessful.
 * departmentsSync wraps the parent class's own sync logic in one such transaction, so all its
 * writes commit together or none do.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.model.DeskDepartment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DeskDepartmentDAO_Impl extends DeskDepartmentDAO {
  private final RoomDatabase __db;

  /**
   * Reused for every insert; binds one DeskDepartment per row into the INSERT OR REPLACE statement
   * built below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskDepartment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDepartments;

  public DeskDepartmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskDepartment = new EntityInsertionAdapter<DeskDepartment>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound row id of 0 into NULL, so rowId 0 is written as NULL while rowId 7
        // is written as 7; OR REPLACE overwrites any stored row that clashes on a unique key
        // instead of failing.
        return "INSERT OR REPLACE INTO `Departments`(`_id`,`photoURL`,`portalName`,`name`,`description`,`departmentId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskDepartment value) {
        // Bind positions follow the column list in createQuery, starting at 1; the four text
        // columns bind NULL when their getter returns null.
        stmt.bindLong(1, value.getRowId());
        if (value.getPhotoURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhotoURL());
        }
        if (value.getPortalName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortalName());
        }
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
        stmt.bindLong(6, value.getId());
      }
    };
    // The DELETE has no WHERE clause, so running it empties the whole Departments table.
    this.__preparedStmtOfDeleteDepartments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Departments";
        return _query;
      }
    };
  }

  @Override
  public void insertDepartments(ArrayList<DeskDepartment> mDepartments) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole list, so no partial batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskDepartment.insert(mDepartments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void departmentsSync(final ArrayList<DeskDepartment> mDepartments) {
    __db.beginTransaction();
    try {
      // Any inserts or deletes the parent method makes join this outer transaction and commit only
      // when it is marked successful.
      super.departmentsSync(mDepartments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDepartments() {
    // The shared statement is taken here and handed back in the finally block after the
    // transaction ends, so the next call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDepartments.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDepartments.release(_stmt);
    }
  }

  @Override
  public List<DeskDepartment> getDepartments() {
    // The query has no placeholders, so it is acquired with an argument count of 0.
    final String _sql = "SELECT * FROM Departments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop; a missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfPhotoURL = _cursor.getColumnIndexOrThrow("photoURL");
      final int _cursorIndexOfPortalName = _cursor.getColumnIndexOrThrow("portalName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("departmentId");
      // Presized to the row count; an empty table yields an empty list rather than null.
      final List<DeskDepartment> _result = new ArrayList<DeskDepartment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeskDepartment _item;
        _item = new DeskDepartment();
        // _id and departmentId are separate columns: _id fills the row id, and departmentId fills
        // the entity's id further down.
        _item.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        _item.setPhotoURL(_cursor.getString(_cursorIndexOfPhotoURL));
        _item.setPortalName(_cursor.getString(_cursorIndexOfPortalName));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
