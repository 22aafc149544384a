/*
 * Declares the Room queries over KBCategoryDetails, where the two search queries split rows on a
 * parentCategoryId of -1 to tell top-level categories from nested ones. kbCategorySync replaces
 * the whole stored set in one transaction.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DeskKBCategoryDAO {


    @Query("SELECT * FROM KBCategoryDetails WHERE parentCategoryId = :parentCategId")
    public abstract List<DeskCategoryResponse> getKBCategories(long parentCategId);

    /**
     * Only top-level rows, with parentCategoryId -1, are searched; the caller supplies any LIKE
     * wildcards.
     */
    @Query("SELECT * FROM KBCategoryDetails WHERE title LIKE :searchString  AND parentCategoryId=-1")
    public abstract List<DeskCategoryResponse> searchKBParentCategories(String searchString);

    @Query("SELECT * FROM KBCategoryDetails WHERE title LIKE :searchString AND parentCategoryId!=-1")
    public abstract List<DeskCategoryResponse> searchKBChildCategories(String searchString);



    /**
     * Yields one value; a top-level category gives back -1.
     */
    @Query("SELECT parentCategoryId FROM KBCategoryDetails WHERE categoryId=:categId")
    public abstract long getParentCategId(long categId);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertKBCategories(ArrayList<DeskCategoryResponse> department);

    @Query("DELETE FROM KBCategoryDetails")
    public abstract void deleteKBCategories();

    /**
     * Clears every category first, so categories missing from the new list disappear; both steps
     * commit or roll back together.
     */
    @Transaction
    public void kbCategorySync(final ArrayList<DeskCategoryResponse> categories)
    {
        deleteKBCategories();
        insertKBCategories(categories);
    }
    @Query("SELECT * FROM KBCategoryDetails")
    public abstract List<DeskCategoryResponse> getAllKBCategories();

}
