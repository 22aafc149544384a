/*
 * Serves Gson and Room at once: Gson fills the @Expose fields from the JSON keys named in
 * @SerializedName, and Room maps every field to the column named in @ColumnInfo. rowId has no
 * @SerializedName, so it stays local and the server never sets it.
 */
package com.zoho.deskportalsdk.android.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A department of the portal, as the server sends it and as the Departments table keeps it. The
 * server "id" goes to column departmentId, not to the primary key.
 */
@Entity(tableName = "Departments")
public class DeskDepartment {

    /**
     * With autoGenerate, inserting a rowId of 0, which is what JSON parsing leaves, lets SQLite
     * assign the next _id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int rowId;

    @SerializedName("photoURL")
    @Expose
    @ColumnInfo(name = "photoURL")
    private String photoURL;

    @SerializedName("portalName")
    @Expose
    @ColumnInfo(name = "portalName")
    private String portalName;

    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "name")
    private String name;

    @SerializedName("description")
    @Expose
    @ColumnInfo(name = "description")
    private String description;

    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "departmentId")
    private long id;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPortalName() {
        return portalName;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the server id kept in departmentId, which is not the local key returned by getRowId.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
