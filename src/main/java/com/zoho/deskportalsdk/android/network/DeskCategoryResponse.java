/*
 * Holds one knowledge-base category both as Gson parses it from the server and as Room stores it.
 * Gson fills the fields from the JSON keys in @SerializedName and nests sub-categories in
 * childCategoryList. Room maps the same fields to the columns in @ColumnInfo but skips that list,
 * so a row read back from the table has no children, and the tree can be traced there only through
 * parentCategoryId.
 */
package com.zoho.deskportalsdk.android.network;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A knowledge-base category. The server sends the categories as a tree (children under "child");
 * the KBCategoryDetails table keeps them flat, each row pointing at its parent. A top-level
 * category has parentCategoryId -1.
 */
@Entity(tableName = "KBCategoryDetails")
public class DeskCategoryResponse {

    /**
     * This is a local row key: Room assigns it on insert while it is 0, so the same category
     * inserted twice gets two rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int rowId;

    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "categoryId")
    private long categoryId;

    /**
     * Gson creates the object through its no-argument constructor, so when the JSON has no
     * parentCategoryId, or a null one, the field keeps -1.
     */
    @SerializedName("parentCategoryId")
    @Expose
    @ColumnInfo(name = "parentCategoryId")
    private long parentCategoryId = -1;

    /**
     * Read from the JSON key name and stored in column title.
     */
    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "title")
    private String categoryName;

    @SerializedName("level")
    @Expose
    @ColumnInfo(name = "level")
    private int level;

    @SerializedName("departmentId")
    @Expose
    @ColumnInfo(name = "departmentId")
    private long departmentId;

    @SerializedName("articlesCount")
    @Expose
    @ColumnInfo(name = "articlesCount")
    private int articlesCount;

    @SerializedName("logoUrl")
    @Expose
    @ColumnInfo(name = "logoUrl")
    private String logoUrl;

    @SerializedName("description")
    @Expose
    @ColumnInfo(name = "description")
    private String description;

    @SerializedName("child")
    @Expose
    @Ignore
    private List<DeskCategoryResponse> childCategoryList = new ArrayList<>();

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public int getArticlesCount() {
        return articlesCount;
    }

    public void setArticlesCount(int articlesCount) {
        this.articlesCount = articlesCount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this category.
     */
    public List<DeskCategoryResponse> getChildCategoryList() {
        return childCategoryList;
    }
}
