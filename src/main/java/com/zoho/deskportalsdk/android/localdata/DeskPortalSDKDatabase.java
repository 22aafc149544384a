/*
 * Local SQLite cache for the help-desk portal SDK, built with Room. It declares the cached tables
 * and their upgrade steps, and hands out one shared database instance. Its helpers wrap the DAOs,
 * turning server responses into stored rows and back. Knowledge-base and community category trees
 * are flattened depth-first before storage. Ticket threads and comments are stored in separate
 * tables and merged back by time on read, and several update helpers read the stored row first so
 * its local row id and fields survive the write. Main-thread queries are enabled, so every helper
 * runs synchronously on the caller's thread.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zoho.deskportalsdk.android.entity.DeskSearchHistoryEntity;
import com.zoho.deskportalsdk.android.model.DeskDepartment;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskSolutionResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationsResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketsResponse;
import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each listed class becomes a table. Raising the version past 4 needs a new Migration added to the
 * builder below: no destructive fallback is set, and Room refuses to open a database it has no
 * upgrade path for.
 */
@Database(entities = {
        DeskCategoryResponse.class, DeskSolutionResponse.class,
        DeskCommunityResponse.class, DeskTicketResponse.class, DeskTicketThreadResponse.class,
        DeskTicketCommentResponse.class, DeskSearchHistoryEntity.class,
        DeskAttachmentResponse.class, DeskDepartment.class}
        , version = 4)
public abstract class DeskPortalSDKDatabase extends RoomDatabase {

    // Version 1 to 2 adds two nullable text columns to KBCategoryDetails and drops Departments, so
    // versions 2 and 3 have no Departments table.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  KBCategoryDetails ADD COLUMN logoUrl TEXT");
            database.execSQL("ALTER TABLE  KBCategoryDetails ADD COLUMN description TEXT");

            database.execSQL("DROP TABLE  Departments");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only accepts a NOT NULL column in ALTER TABLE when it has a non-null default.
            // The default 0 also gives every existing community category a not-following value.
            database.execSQL("ALTER TABLE  DeskCommunityCategory ADD COLUMN isFollowing INTEGER NOT NULL default 0");
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Recreates Departments for version 4. Room checks the migrated schema against the
            // DeskDepartment entity, so these columns and constraints must stay in step with that
            // class.
            database.execSQL("CREATE TABLE  Departments(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, photoURL TEXT,portalName TEXT,name TEXT,description TEXT,departmentId INTEGER NOT NULL)");
        }
    };

    // Single shared instance, created lazily by getInMemoryDatabase and cleared by
    // destroyInstance.
    private static DeskPortalSDKDatabase instance;

    // Room provides the implementations of these DAO accessors, and every helper below reaches its
    // table through them.
    public abstract DeskKBCategoryDAO deskKBDAO();

    public abstract DeskDepartmentDAO deskDepartmentDAO();

    public abstract DeskKBArticleDAO deskKBArticleDAO();

    public abstract DeskCommunityCategoryDAO deskCommunityCategoryDAO();

    public abstract DeskTicketDAO deskTicketDAO();

    public abstract DeskTicketThreadDAO deskTicketThreadDAO();

    public abstract DeskTicketCommentDAO deskTicketCommentDAO();

    public abstract DeskSearchHistoryDAO deskSearchHistoryDAO();

    public abstract DeskArticleAttachmentsDAO deskArticleAttachmentsDAO();

    // Returns the shared database, building it on the first call; later calls return the same
    // object whatever context they pass. The application context is used so the instance does not
    // hold on to an activity.
    public static DeskPortalSDKDatabase getInMemoryDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    DeskPortalSDKDatabase.class, "DeskPortalDB.db")
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .build();
        }
        return instance;
    }

    // Closes the database and drops the reference. The next get builds a new
    // instance.
    public static void destroyInstance() {
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }

    // Stores the server's category tree as a flat list, then deletes cached articles of categories
    // that dropped out of it.
    public void syncKBCategories(ArrayList<DeskCategoryResponse> categoryList) {
        // Read before the sync so it still holds the previously stored categories for the
        // comparison at the end.
        List<DeskCategoryResponse> dbList = deskKBDAO().getAllKBCategories();
        ArrayList<DeskCategoryResponse> catList = new ArrayList<>();
        catList = addChildrenCategories(categoryList, catList);
        deskKBDAO().kbCategorySync(catList);
        dropDisabledCategoryArticles(dbList, catList);
    }

    // Appends mainList's categories depth-first, each parent before its children, keeping only
    // those whose own articles plus all descendants' articles number more than zero. It recurses
    // into children whether or not the parent was kept. Example: a parent with 0 articles and two
    // leaf children with 0 and 3 gives a nested count of 3, so the parent and the second child are
    // added and the first child is not.
    private ArrayList<DeskCategoryResponse> addChildrenCategories(List<DeskCategoryResponse> mainList, ArrayList<DeskCategoryResponse> catList) {
        for (DeskCategoryResponse category : mainList) {
            int artCount = category.getArticlesCount();

            // A null or empty child list both count as a leaf, leaving artCount as the category's
            // own count.
            if (category.getChildCategoryList() != null && !category.getChildCategoryList().isEmpty()) {
                artCount = getNestedArticlesCount(category.getCategoryName(), category.getChildCategoryList(), category.getArticlesCount());
            }

            if (artCount > 0) {
                catList.add(category);
            }

            if (category.getChildCategoryList() != null && !category.getChildCategoryList().isEmpty()) {
                addChildrenCategories(category.getChildCategoryList(), catList);
            }
        }
        return catList;
    }

    // Returns artCount plus the article counts of every category under mainList, recursing into
    // each child's own children.
    private int getNestedArticlesCount(String subChildCategoryName, List<DeskCategoryResponse> mainList, int artCount) {
        for (DeskCategoryResponse category : mainList) {
            if (category.getChildCategoryList() != null && !category.getChildCategoryList().isEmpty()) {
                artCount += getNestedArticlesCount(category.getCategoryName(), category.getChildCategoryList(), category.getArticlesCount());
            }
            artCount += category.getArticlesCount();
        }
        return artCount;
    }

    // Returns the stored subcategories and articles for a category under the keys categoryList and
    // solutionList. A key is left out when its list is empty or null, so an empty map means
    // nothing is cached.
    public HashMap getCategoryAndSolutionList(long categId) {
        List<DeskCategoryResponse> categoryResponseList = deskKBDAO().getKBCategories(categId);
        List<DeskSolutionResponse> solutionList = deskKBArticleDAO().getKBArticles(categId);

        HashMap<String, Object> resultMap = new HashMap<>();

        if (categoryResponseList != null && categoryResponseList.size() > 0) {
            resultMap.put("categoryList", categoryResponseList);
        }

        if (solutionList != null && solutionList.size() > 0) {
            resultMap.put("solutionList", solutionList);
        }

        return resultMap;
    }

    // Syncs community categories unless categId is a positive number and subCategId is empty, in
    // which case nothing is stored. Example: categId "12" with no subCategId does nothing, while
    // categId "0" or an empty one syncs the whole list. A non-empty categId that is not a number
    // makes Long.valueOf throw NumberFormatException.
    public void syncCommunityCategories(List<DeskCommunityResponse> communityList, final String subCategId, String categId) {
        if (TextUtils.isEmpty(categId) || !(Long.valueOf(categId) > 0L) || !TextUtils.isEmpty(subCategId)) {
            if (TextUtils.isEmpty(subCategId)) {
                syncCommunityCategories(communityList);
            } else {
                // Only top-level entries are searched for subCategId. The matching entry and its
                // whole subtree are synced, and when none matches nothing is written.
                for (DeskCommunityResponse category : communityList) {
                    if (subCategId.equals(String.valueOf(category.getId()))) {
                        ArrayList<DeskCommunityResponse> list = new ArrayList<DeskCommunityResponse>();
                        list.add(category);
                        syncCommunityCategories(list);
                        break;
                    }
                }
            }
        }
    }

    private void syncCommunityCategories(List<DeskCommunityResponse> communityList) {
        ArrayList<DeskCommunityResponse> catList = new ArrayList<>();
        catList = addCommunityChildrenCategories(communityList, catList);
        deskCommunityCategoryDAO().communityCategorySync(catList);
    }

    // Flattens the tree depth-first like the knowledge-base version but keeps every category. It
    // stamps each with its number of direct children as the sub-forum count, changing the caller's
    // objects.
    private ArrayList<DeskCommunityResponse> addCommunityChildrenCategories(List<DeskCommunityResponse> mainList, ArrayList<DeskCommunityResponse> catList) {
        for (DeskCommunityResponse category : mainList) {
            category.setSubForumCount(category.getChildCategoryList() != null ? category.getChildCategoryList().size() : 0);
            catList.add(category);
            if (category.getChildCategoryList() != null && !category.getChildCategoryList().isEmpty()) {
                addCommunityChildrenCategories(category.getChildCategoryList(), catList);
            }
        }
        return catList;
    }

    // Stamps every conversation with ticketId and splits the list by type, since threads and
    // comments live in separate tables. Any entry that is not a thread is cast to a comment, so
    // another subtype would throw ClassCastException.
    public void insertTicketConversations(long ticketId, int syncType, ArrayList<DeskTicketConversationResponse> conversations) {
        ArrayList<DeskTicketThreadResponse> threadList = new ArrayList<>();
        ArrayList<DeskTicketCommentResponse> commentList = new ArrayList<>();

        for (int i = 0; i < conversations.size(); i++) {
            DeskTicketConversationResponse conversation = conversations.get(i);
            conversation.setTicketId(ticketId);

            if (conversation instanceof DeskTicketThreadResponse) {
                threadList.add((DeskTicketThreadResponse) conversation);
            } else {
                commentList.add((DeskTicketCommentResponse) conversation);
            }
        }

        // sync type 1 replaces the stored conversations, otherwise they are appended
        if (syncType == 1) {
            deskTicketThreadDAO().ticketThreadsSync(ticketId, threadList);
            deskTicketCommentDAO().ticketCommentsSync(ticketId, commentList);
        } else {
            deskTicketThreadDAO().insertTicketThreads(threadList);
            deskTicketCommentDAO().insertTicketComments(commentList);
        }
    }

    public DeskTicketsResponse getTicketsList() {
        DeskTicketsResponse deskTicketsResponse = new DeskTicketsResponse();
        deskTicketsResponse.setData(deskTicketDAO().getTickets());
        return deskTicketsResponse;
    }

    // Reads the ticket's threads and comments separately and interleaves them into one
    // time-ordered list with formConversations.
    public DeskTicketConversationsResponse getTicketConversations(long ticketId) {
        DeskTicketConversationsResponse deskConversationsResponse = new DeskTicketConversationsResponse();
        deskConversationsResponse.setData(formConversations(deskTicketThreadDAO().getTicketThreads(ticketId), deskTicketCommentDAO().getTicketComments(ticketId)));
        return deskConversationsResponse;
    }

    // The incoming thread must already be stored. Its row id, ticket id and type are copied from
    // the stored copy so the update hits the same row and keeps those local fields; if no row is
    // found, the lookup yields null and the copy throws NullPointerException.
    public void updateTicketThread(@NonNull DeskTicketThreadResponse deskTicketThreadResponse) {
        DeskTicketThreadResponse ticketThreadResponse = deskTicketThreadDAO().getTicketThread(Long.valueOf(deskTicketThreadResponse.getId()));
        deskTicketThreadResponse.setRowId(ticketThreadResponse.getRowId());
        deskTicketThreadResponse.setTicketId(ticketThreadResponse.getTicketId());
        deskTicketThreadResponse.setType(ticketThreadResponse.getType());
        deskTicketThreadDAO().updateTicketThread(deskTicketThreadResponse);
    }

    // Only the row id is carried over from the stored comment; every other column, including
    // ticketId, is written from the argument as given.
    public void updateTicketComment(@NonNull DeskTicketCommentResponse deskTicketCommentResponse) {
        DeskTicketCommentResponse ticketCommentResponse = deskTicketCommentDAO().getTicketComment(Long.valueOf(deskTicketCommentResponse.getId()));
        deskTicketCommentResponse.setRowId(ticketCommentResponse.getRowId());
        deskTicketCommentDAO().updateTicketComment(deskTicketCommentResponse);
    }

    // Merges two lists that are each expected in newest-first order; it does not sort them. Before
    // each thread it emits the remaining comments later than that thread's creation time, then it
    // appends any comments left over. Example: threads at 10:00 and 08:00 with comments at 11:00,
    // 09:00 and 07:00 give comment 11:00, thread 10:00, comment 09:00, thread 08:00, comment
    // 07:00.
    private ArrayList<DeskTicketConversationResponse> formConversations(List<DeskTicketThreadResponse> threadsList, List<DeskTicketCommentResponse> commentsList) {
        ArrayList<DeskTicketConversationResponse> mFinalArrList = new ArrayList<>();
        // Kept across threads, so each comment is examined from where the previous thread stopped
        // and emitted exactly once.
        int commentsIter = 0;

        for (DeskTicketThreadResponse threadObj : threadsList) {
            long threadTime = DeskUtil.convertTimeToLong(threadObj.getCreatedTime());

            for (; commentsIter < commentsList.size(); commentsIter++) {
                DeskTicketCommentResponse commentObj = commentsList.get(commentsIter);
                // A comment's modified time takes precedence; its commented time is used only when
                // no modified time is set.
                String commentTime = TextUtils.isEmpty(commentObj.getModifiedTime()) ? commentObj.getCommentedTime() : commentObj.getModifiedTime();
                long commentTimeInMillis = DeskUtil.convertTimeToLong(commentTime);

                // Strictly later only, so a comment with the same time as a thread is placed after
                // that thread.
                if (commentTimeInMillis > threadTime) {
                    mFinalArrList.add(commentObj);
                } else {
                    break;
                }
            }
            mFinalArrList.add(threadObj);
        }

        if (commentsIter < commentsList.size()) {
            for (; commentsIter < commentsList.size(); commentsIter++) {
                DeskTicketCommentResponse commentObj = commentsList.get(commentsIter);
                mFinalArrList.add(commentObj);
            }
        }
        return mFinalArrList;
    }

    // Stamps each attachment with articleId before the sync so the stored rows are tied to the
    // article being replaced.
    public void syncArticleAttachments(ArrayList<DeskAttachmentResponse> attachmentResponseList, long articleId) {
        ArrayList<DeskAttachmentResponse> list = new ArrayList<>();
        for (DeskAttachmentResponse att : attachmentResponseList) {
            att.setArticleId(articleId);
            list.add(att);
        }
        deskArticleAttachmentsDAO().articleAttachmentsSync(articleId, list);
    }

    // Looks up cached articles in categoryId that match the keywords and returns them under
    // solutionList. The map is empty when none match or no keywords are given.
    public HashMap getRelatedArticles(String[] keywordsArr, long categoryId) {
        HashMap<String, Object> resultMap = new HashMap<>();
        List<DeskSolutionResponse> solutionList = new ArrayList<>();

        if (keywordsArr != null && keywordsArr.length > 0) {
            for (int i = 0; i < keywordsArr.length; i++) {
                // Each keyword becomes a LIKE pattern with single quotes removed; for example
                // "can't" becomes "%cant%". This rewrites the caller's array in place.
                keywordsArr[i] = "%" + keywordsArr[i].replace("'", "") + "%";
            }

            // The DAO has overloads for one to five patterns, so with more than five keywords only
            // the first five are used.
            switch (keywordsArr.length) {
                case 1:
                    solutionList = deskKBArticleDAO().getRelatedArticles(categoryId, keywordsArr[0]);
                    break;
                case 2:
                    solutionList = deskKBArticleDAO().getRelatedArticles(categoryId, keywordsArr[0], keywordsArr[1]);
                    break;
                case 3:
                    solutionList = deskKBArticleDAO().getRelatedArticles(categoryId, keywordsArr[0], keywordsArr[1], keywordsArr[2]);
                    break;
                case 4:
                    solutionList = deskKBArticleDAO().getRelatedArticles(categoryId, keywordsArr[0], keywordsArr[1], keywordsArr[2], keywordsArr[3]);
                    break;
                default:
                    solutionList = deskKBArticleDAO().getRelatedArticles(categoryId, keywordsArr[0], keywordsArr[1], keywordsArr[2], keywordsArr[3], keywordsArr[4]);
                    break;
            }
        }

        if (solutionList != null && !solutionList.isEmpty()) {
            resultMap.put("solutionList", solutionList);
        }

        return resultMap;
    }

    // Wraps searchKey in % so it matches anywhere, then collects matching articles, past searches
    // and, when hasCategories is true, parent and child categories. Each list is put under its key
    // (solutionList, suggestList, categoryList, subcategoryList) only when non-empty.
    public HashMap searchSuggestion(String searchKey, boolean hasCategories) {
        searchKey = "%" + searchKey + "%";
        List<DeskSolutionResponse> solutionResponseList = deskKBArticleDAO().searchArticles(searchKey);
        List<DeskSearchHistoryEntity> searchHistoryList = deskSearchHistoryDAO().searchSearchHistory(searchKey);

        HashMap<String, Object> resultMap = new HashMap<>();

        if (hasCategories) {
            List<DeskCategoryResponse> parentCategoryList = deskKBDAO().searchKBParentCategories(searchKey);
            List<DeskCategoryResponse> subCategoryList = deskKBDAO().searchKBChildCategories(searchKey);

            if (parentCategoryList != null && !parentCategoryList.isEmpty()) {
                resultMap.put("categoryList", parentCategoryList);
            }

            if (subCategoryList != null && !subCategoryList.isEmpty()) {
                resultMap.put("subcategoryList", subCategoryList);
            }
        }

        if (searchHistoryList != null && !searchHistoryList.isEmpty()) {
            resultMap.put("suggestList", searchHistoryList);
        }

        if (solutionResponseList != null && !solutionResponseList.isEmpty()) {
            resultMap.put("solutionList", solutionResponseList);
        }

        return resultMap;
    }

    // Upserts by article id: an existing row gets its row id copied in and is updated, otherwise
    // the article is inserted. Returns the update's affected-row count, or 0 on the insert path.
    public int updateKBArticle(DeskSolutionResponse deskSolutionResponse) {
        int i = 0;
        DeskSolutionResponse existingArticle = deskKBArticleDAO().getKBArticle(deskSolutionResponse.getId());
        if (existingArticle != null) {
            deskSolutionResponse.setRowId(existingArticle.getRowId());
            i = deskKBArticleDAO().updateKBArticle(deskSolutionResponse);
        } else {
            deskKBArticleDAO().insertKBArticle(deskSolutionResponse);
        }

        return i;
    }

    // Adds one to the like or dislike count on every call and records the vote as 1 for like or 2
    // for dislike. The article must already be stored, or the null lookup throws.
    public void updateArticleVoteCount(long articleId, boolean isLike) {
        DeskSolutionResponse deskSolutionResponse = deskKBArticleDAO().getKBArticle(articleId);
        if (isLike) {
            deskSolutionResponse.setLikeCount(deskSolutionResponse.getLikeCount() + 1);
        } else {
            deskSolutionResponse.setDislikeCount(deskSolutionResponse.getDislikeCount() + 1);
        }

        deskSolutionResponse.setLikeOrDislike(isLike ? 1 : 2);
        deskKBArticleDAO().updateKBArticle(deskSolutionResponse);
    }

    // Only reportType 1 clears the stored tickets; other values leave them. Threads and comments
    // are untouched either way.
    public void clearTickets(int reportType) {
        if (reportType == 1) {
            deskTicketDAO().deleteTicketsList();
        }
    }

    // Returns the unlocked categories under categId for which getCountOfPublicCategory gives a
    // positive count or getCountOfCategory gives zero or less. This costs two queries per
    // category.
    public ArrayList<DeskCommunityResponse> getCreateTopicCommunityList(long categId) {
        List<DeskCommunityResponse> dbList = deskCommunityCategoryDAO().getCommunityCategories(categId);
        ArrayList<DeskCommunityResponse> finalList = new ArrayList<>();
        for (DeskCommunityResponse category : dbList) {
            int topicCount = deskCommunityCategoryDAO().getCountOfCategory(category.getId());
            int followerCount = deskCommunityCategoryDAO().getCountOfPublicCategory(category.getId());
            if ((followerCount > 0 || topicCount <= 0) && !category.isLocked()) {
                finalList.add(category);
            }
        }
        return finalList;
    }

    // Empties every cached table through its DAO except Departments, which deskDepartmentDAO is
    // not asked to clear.
    public void deleteAllData() {
        deskKBDAO().deleteKBCategories();
        deskKBArticleDAO().deleteKBArticles();
        deskCommunityCategoryDAO().deleteCommunityCategories();
        deskTicketDAO().deleteTicketsList();
        deskTicketThreadDAO().deleteTicketThreads();
        deskTicketCommentDAO().deleteTicketComments();
        deskSearchHistoryDAO().deleteSearchHistory();
        deskArticleAttachmentsDAO().deleteArticleAttachments();
    }

    // Follows parent links upward until a parent id of zero or less and returns the last category
    // reached. Example: 30 with parent 20, 20 with parent 10, and 10 with parent 0 returns 10.
    public long getParentCategId(long categId) {
        long parentCategId = deskKBDAO().getParentCategId(categId);
        if (parentCategId <= 0) {
            return categId;
        }
        return getParentCategId(parentCategId);
    }

    // Deletes cached articles of every stored category whose categoryId is absent from the server
    // list; the category rows themselves are not removed here. The comparison is a nested loop, so
    // its cost grows with the product of the two list sizes.
    public void dropDisabledCategoryArticles(List<DeskCategoryResponse> dbCategoryList, List<DeskCategoryResponse> serverCategoryList) {
        ArrayList<DeskCategoryResponse> resultList = new ArrayList<>();
        for (DeskCategoryResponse categ : dbCategoryList) {
            boolean contains = false;
            for (int i = 0; i < serverCategoryList.size(); i++) {
                if (categ.getCategoryId() == serverCategoryList.get(i).getCategoryId()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                resultList.add(categ);
            }
        }
        for (DeskCategoryResponse categ : resultList) {
            deskKBArticleDAO().deleteKBArticles(categ.getCategoryId());
        }
    }

    // Read-modify-write on the stored ticket. ticketId must parse as a long and the ticket must
    // exist, or this throws.
    public void updateTicketPriority(String ticketId, String priorityColor) {
        DeskTicketResponse deskTicketResponse = deskTicketDAO().getTicket(Long.valueOf(ticketId));
        deskTicketResponse.setPriority(priorityColor);
        deskTicketDAO().updateTicket(deskTicketResponse);
    }

    // Same read-modify-write pattern as the priority update, applied to the status.
    public void updateTicketStatus(String ticketId, String statusType) {
        DeskTicketResponse deskTicketResponse = deskTicketDAO().getTicket(Long.valueOf(ticketId));
        deskTicketResponse.setStatus(statusType);
        deskTicketDAO().updateTicket(deskTicketResponse);
    }

    // Same read-modify-write pattern; the category must already be stored, or the null lookup
    // throws.
    public void updateCommunityCategoryIsFollowing(long categoryId, boolean isFollow) {
        DeskCommunityResponse deskCommunityResponse = deskCommunityCategoryDAO().getCommunityCategory(categoryId);
        deskCommunityResponse.setIsFollowing(isFollow);
        deskCommunityCategoryDAO().updateCategory(deskCommunityResponse);
    }

    public DeskCommunityResponse getCommunityCategoryDetails(long categoryId) {
        return deskCommunityCategoryDAO().getCommunityCategory(categoryId);
    }

}
