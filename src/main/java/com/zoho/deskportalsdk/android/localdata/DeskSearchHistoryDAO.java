/*
 * Declares search-history access: a LIKE search on the value column, replace-on-conflict inserts
 * of one or many entries, and deletion of every row.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.zoho.deskportalsdk.android.entity.DeskSearchHistoryEntity;

import java.util.List;

@Dao
public interface DeskSearchHistoryDAO {

    /**
     * The argument is the whole LIKE pattern, so callers supply the % wildcards themselves, as
     * searchSuggestion does.
     */
    @Query("SELECT * FROM SearchHistory WHERE value LIKE :searchHistory")
    List<DeskSearchHistoryEntity> searchSearchHistory(String searchHistory);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSearchHistory(List<DeskSearchHistoryEntity> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSearchHistory(DeskSearchHistoryEntity searchHistory);

    @Query("DELETE FROM SearchHistory")
    void deleteSearchHistory();

}
