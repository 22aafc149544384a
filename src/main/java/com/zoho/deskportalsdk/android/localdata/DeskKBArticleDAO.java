/*
 * Declares the Room queries over the SolutionDetails table, which holds knowledge-base articles
 * grouped by categoryId and keyed by solutionId. Reads fetch articles by category or by id. The
 * search methods match caller-supplied LIKE patterns against summary, solution and solutionTitle.
 * articlesSync pairs the per-category delete with a bulk insert in one transaction, so a
 * category's articles are swapped as a whole rather than left half-refreshed.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.zoho.deskportalsdk.android.network.DeskSolutionResponse;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DeskKBArticleDAO {





    @Query("SELECT * FROM SolutionDetails WHERE categoryId = :categoryId")
    public abstract List<DeskSolutionResponse> getKBArticles(long categoryId);

    @Query("SELECT * FROM SolutionDetails WHERE solutionId = :articleId")
    public abstract DeskSolutionResponse getKBArticle(long articleId);

    /**
     * REPLACE means an article that clashes with a stored row on a unique key overwrites that row
     * instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertKBArticles(ArrayList<DeskSolutionResponse> deskSolutions);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertKBArticle(DeskSolutionResponse deskSolution);

    /**
     * Clears only one category's articles; the overload without an argument below empties the
     * whole table.
     */
    @Query("DELETE FROM SolutionDetails WHERE categoryId = :categoryId")
    public abstract void deleteKBArticles(long categoryId);

    @Query("DELETE FROM SolutionDetails")
    public abstract void deleteKBArticles();

    /**
     * Deleting first drops articles the caller no longer lists for that category; since both calls
     * share one transaction, a failed insert also restores the deleted rows.
     */
    @Transaction
    public void articlesSync(long categoryId,ArrayList<DeskSolutionResponse> solutionDetails)
    {
        deleteKBArticles(categoryId);
        insertKBArticles(solutionDetails);
    }
    /**
     * Returns the number of rows changed, which is 0 when no stored row matches the entity's key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract int updateKBArticle(DeskSolutionResponse deskSolution);

    /**
     * The same searchStr is bound to all three LIKE comparisons, and wildcards must come from the
     * caller: "%printer%" matches any of the three fields containing printer, while "printer"
     * matches only a field equal to it.
     */
    @Query("SELECT * FROM SolutionDetails WHERE summary LIKE :searchStr  or solution LIKE :searchStr or solutionTitle LIKE :searchStr")
    public abstract List<DeskSolutionResponse> searchArticles(String searchStr);

   /**
    * Same three-field match as searchArticles, but skips the row whose solutionId equals
    * articleId, so an article is never returned as related to itself.
    */
   @Query("SELECT * FROM SolutionDetails WHERE (summary LIKE :searchStr  or solution LIKE :searchStr or solutionTitle LIKE :searchStr) AND (solutionId!= :articleId)")
   public abstract List<DeskSolutionResponse> getRelatedArticles(long articleId,String searchStr);

    /**
     * The overloads take one to five patterns; an article matches if any pattern hits any of the
     * three fields, so two patterns give six OR-ed comparisons.
     */
    @Query("SELECT * FROM SolutionDetails WHERE (summary LIKE :searchStr  OR solution LIKE :searchStr OR solutionTitle LIKE :searchStr OR summary LIKE :searchStr1  OR solution LIKE :searchStr1 OR solutionTitle LIKE :searchStr1) AND (solutionId!= :articleId)")
    public abstract List<DeskSolutionResponse> getRelatedArticles(long articleId,String searchStr,String searchStr1);

    @Query("SELECT * FROM SolutionDetails WHERE (summary LIKE :searchStr  or solution LIKE :searchStr or solutionTitle LIKE :searchStr or summary LIKE :searchStr1  or solution LIKE :searchStr1 or solutionTitle LIKE :searchStr1 or summary LIKE :searchStr2  or solution LIKE :searchStr2 or solutionTitle LIKE :searchStr2) AND (solutionId!= :articleId)")
    public abstract List<DeskSolutionResponse> getRelatedArticles(long articleId,String searchStr,String searchStr1,String searchStr2);

    @Query("SELECT * FROM SolutionDetails WHERE (summary LIKE :searchStr  or solution LIKE :searchStr or solutionTitle LIKE :searchStr or summary LIKE :searchStr1  or solution LIKE :searchStr1 or solutionTitle LIKE :searchStr1 or summary LIKE :searchStr2  or solution LIKE :searchStr2 or solutionTitle LIKE :searchStr2 or summary LIKE :searchStr3  or solution LIKE :searchStr3 or solutionTitle LIKE :searchStr3) AND (solutionId!= :articleId)")
    public abstract List<DeskSolutionResponse> getRelatedArticles(long articleId,String searchStr,String searchStr1,String searchStr2,String searchStr3);

    /**
     * With five patterns this is fifteen comparisons; a pattern bound as NULL makes its
     * comparisons NULL, so it adds no matches but does not stop the others from matching.
     */
    @Query("SELECT * FROM SolutionDetails WHERE (summary LIKE :searchStr  or solution LIKE :searchStr or solutionTitle LIKE :searchStr or summary LIKE :searchStr1  or solution LIKE :searchStr1 or solutionTitle LIKE :searchStr1 or summary LIKE :searchStr2  or solution LIKE :searchStr2 or solutionTitle LIKE :searchStr2 or summary LIKE :searchStr3  or solution LIKE :searchStr3 or solutionTitle LIKE :searchStr3 or summary LIKE :searchStr4  or solution LIKE :searchStr4 or solutionTitle LIKE :searchStr4) AND (solutionId!= :articleId)")
    public abstract List<DeskSolutionResponse> getRelatedArticles(long articleId,String searchStr,String searchStr1,String searchStr2,String searchStr3,String searchStr4);



}
