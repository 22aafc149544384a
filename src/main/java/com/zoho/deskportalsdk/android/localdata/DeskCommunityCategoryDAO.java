/*
 * Declares the Room operations on the DeskCommunityCategory table. Categories are looked up by
 * their own categoryId, or listed and counted by parentId. Single rows can be inserted or updated,
 * and the ids of followed categories can be listed. communityCategorySync clears the whole table
 * before inserting the new list, all in one transaction.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DeskCommunityCategoryDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertCommunityCategories(List<DeskCommunityResponse> deskCommunityCategories);

    @Query("SELECT * FROM DeskCommunityCategory WHERE parentId = :categoryId" )
    public abstract List<DeskCommunityResponse> getCommunityCategories(long categoryId);

    /**
     * Returns null when no row matches; if several match, only the first row the cursor yields is
     * used.
     */
    @Query("SELECT * FROM DeskCommunityCategory WHERE categoryId = :categoryId" )
    public abstract DeskCommunityResponse getCommunityCategory(long categoryId);

    @Query("DELETE FROM DeskCommunityCategory")
    public abstract void deleteCommunityCategories();

    @Query("SELECT COUNT(*) from DeskCommunityCategory WHERE parentId = :categoryId")
    public abstract int getCountOfCategory(long categoryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertCommunityCategory(DeskCommunityResponse deskCommunityResponse);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void updateCategory(DeskCommunityResponse deskCommunityResponse);

    /**
     * Counts only children whose lock column is 0, that is, categories not marked locked.
     */
    @Query("SELECT COUNT(*) from DeskCommunityCategory WHERE parentId = :categoryId AND lock=0")
    public abstract int getCountOfPublicCategory(long categoryId);

    @Query("SELECT categoryId FROM DeskCommunityCategory WHERE isFollowing = 1" )
    public abstract List<Long> getFollowingCommunityCategories();

    @Transaction
    public void communityCategorySync(ArrayList<DeskCommunityResponse> deskCommunityCategories) {
        // Clears every category, not only those under one parent, so the list passed in must be
        // the complete set.
        deleteCommunityCategories();
        insertCommunityCategories(deskCommunityCategories);
    }
}
