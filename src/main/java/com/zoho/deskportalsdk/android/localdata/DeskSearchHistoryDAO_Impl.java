/*
 * Implements the search-history DAO over a RoomDatabase. An insertion adapter binds entity fields
 * to one INSERT OR REPLACE statement, and a shared statement runs the delete. The search acquires
 * a pooled query and maps cursor rows back into entities. Each write runs in its own transaction
 * that is ended in finally, so a thrown error leaves it uncommitted.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.entity.DeskSearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class DeskSearchHistoryDAO_Impl implements DeskSearchHistoryDAO {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfDeskSearchHistoryEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistory;

    public DeskSearchHistoryDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeskSearchHistoryEntity = new EntityInsertionAdapter<DeskSearchHistoryEntity>(__db) {
            public String createQuery() {
                // nullif(?, 0) turns a row id of 0 into NULL so SQLite assigns a fresh _id; any
                // other id replaces the row that has that id.
                return "INSERT OR REPLACE INTO `SearchHistory`(`_id`,`value`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            // Parameter indexes 1 to 3 follow the column order in the statement above, and null
            // strings are bound as SQL NULL.
            public void bind(SupportSQLiteStatement stmt, DeskSearchHistoryEntity value) {
                stmt.bindLong(1, value.getRowId());
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }

                if (value.getTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTime());
                }

            }
        };
        // Compiled once and reused across calls, so every acquire must be paired with a release.
        this.__preparedStmtOfDeleteSearchHistory = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM SearchHistory";
            }
        };
    }

    public void insertSearchHistory(List<DeskSearchHistoryEntity> users) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfDeskSearchHistoryEntity.insert(users);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void insertSearchHistory(DeskSearchHistoryEntity searchHistory) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfDeskSearchHistoryEntity.insert(searchHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void deleteSearchHistory() {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteSearchHistory.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released in finally so the statement goes back for reuse even if the delete throws.
            this.__preparedStmtOfDeleteSearchHistory.release(_stmt);
        }

    }

    public List<DeskSearchHistoryEntity> searchSearchHistory(String searchHistory) {
        String _sql = "SELECT * FROM SearchHistory WHERE value LIKE ?";
        // Taken from Room's query pool with one argument slot, and released in finally once the
        // cursor has been read.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (searchHistory == null) {
            // NULL LIKE anything is never true in SQL, so a null pattern returns an empty list.
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, searchHistory);
        }

        Cursor _cursor = this.__db.query(_statement);

        List<DeskSearchHistoryEntity> _resultList;
        try {
            // Indexes are looked up once before the loop, and a missing column throws
            // IllegalArgumentException.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            List<DeskSearchHistoryEntity> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                DeskSearchHistoryEntity _item = new DeskSearchHistoryEntity();
                _item.setRowId(_cursor.getInt(_cursorIndexOfId));
                _item.setValue(_cursor.getString(_cursorIndexOfValue));
                _item.setTime(_cursor.getString(_cursorIndexOfTime));
                _result.add(_item);
            }

            _resultList = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _resultList;
    }
}
