/*
 * Room entity for the SearchHistory table, one row per search holding its text and its time, both
 * stored as strings.
 */
package com.zoho.deskportalsdk.android.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A help-center search the user made: the text and when it was searched.
 */
@Entity(tableName = "SearchHistory")
public class DeskSearchHistoryEntity {

    /**
     * With autoGenerate, Room assigns a new _id when a row is inserted with rowId left at 0, the
     * int default.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int rowId;

    @ColumnInfo(name = "value")
    private String value;

    @ColumnInfo(name = "time")
    private String time;

    public DeskSearchHistoryEntity() {
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
