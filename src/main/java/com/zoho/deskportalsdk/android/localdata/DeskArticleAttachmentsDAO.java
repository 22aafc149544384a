/*
 * Declares the Room queries for cached article attachments in the ArticleAttachments table, keyed
 * by articleId. articleAttachmentsSync replaces one article's rows by deleting them and then
 * inserting the new list, both inside a single transaction.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DeskArticleAttachmentsDAO {

    /**
     * Rows that clash on a key are overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertArticleAttachments(ArrayList<DeskAttachmentResponse> deskCommunitySearch);

    @Query("SELECT * FROM ArticleAttachments WHERE articleId=:articleId" )
    public abstract List<DeskAttachmentResponse> getArticleAttchments(long articleId);

    @Query("DELETE FROM ArticleAttachments WHERE articleId= :articleId")
    public abstract void deleteArticleAttachments(long articleId);

    @Query("DELETE FROM ArticleAttachments")
    public abstract void deleteArticleAttachments();

    @Transaction
    public void articleAttachmentsSync(long articleId, ArrayList<DeskAttachmentResponse> deskCommunitySearches) {
        // Deleting first means attachments missing from the new list do not linger for this
        // article.
        deleteArticleAttachments(articleId);
        insertArticleAttachments(deskCommunitySearches);
    }

}
