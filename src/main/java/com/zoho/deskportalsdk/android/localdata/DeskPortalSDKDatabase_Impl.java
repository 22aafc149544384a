/*
 * Defines the SQLite schema for the portal SDK's local cache and hands out its data-access
 * objects. createOpenHelper builds a RoomOpenHelper whose delegate creates the tables on a new
 * file and drops them for a destructive rebuild. After a migration, the delegate compares every
 * table with its expected shape and fails on the first difference. onOpen records the open
 * connection and starts the invalidation tracker, which watches the tables listed in
 * createInvalidationTracker. clearAllTables empties all nine tables in one transaction, and each
 * DAO accessor lazily builds one implementation bound to this database under this object's lock.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of DeskPortalSDKDatabase, found by Room.databaseBuilder through its name.
 * It creates the nine tables of schema version 4, checks an opened database against them, and
 * hands out one instance of each DAO implementation.
 */
@SuppressWarnings("unchecked")
public class DeskPortalSDKDatabase_Impl extends DeskPortalSDKDatabase {
  /**
   * Each DAO field starts null and is written once, under the lock on this object, by its
   * accessor. Being volatile lets an accessor's unlocked first read see a fully built instance
   * written by another thread, so after the first call no locking is needed.
   */
  private volatile DeskKBCategoryDAO _deskKBCategoryDAO;

  private volatile DeskDepartmentDAO _deskDepartmentDAO;

  private volatile DeskKBArticleDAO _deskKBArticleDAO;

  private volatile DeskCommunityCategoryDAO _deskCommunityCategoryDAO;

  private volatile DeskTicketDAO _deskTicketDAO;

  private volatile DeskTicketThreadDAO _deskTicketThreadDAO;

  private volatile DeskTicketCommentDAO _deskTicketCommentDAO;

  private volatile DeskSearchHistoryDAO _deskSearchHistoryDAO;

  private volatile DeskArticleAttachmentsDAO _deskArticleAttachmentsDAO;

  /**
   * The Room base class calls this while the database is being initialised. The helper it returns
   * opens the file lazily, so the delegate methods below run on the first request for a readable
   * or writable database, not here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 is stored in the file, and on open RoomOpenHelper compares it with the file's
    // version to choose create, upgrade or plain open. The two hash strings passed after the
    // delegate are the identity hash, which must equal the one written to room_master_table in
    // createAllTables, and an older hash that is also accepted. A schema change here needs a new
    // version, a new hash and matching migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs only when the file has no schema yet. Each CREATE UNIQUE INDEX follows the table it
      // indexes, because the index needs that table to exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KBCategoryDetails` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `parentCategoryId` INTEGER NOT NULL, `title` TEXT, `level` INTEGER NOT NULL, `departmentId` INTEGER NOT NULL, `articlesCount` INTEGER NOT NULL, `logoUrl` TEXT, `description` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SolutionDetails` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `disLikeVotes` INTEGER NOT NULL, `createdTime` TEXT, `likeVotes` INTEGER NOT NULL, `solutionId` INTEGER NOT NULL, `solutionTitle` TEXT, `categoryId` INTEGER NOT NULL, `solution` TEXT, `summary` TEXT, `modifiedTime` TEXT, `modifiedTimeInMillis` INTEGER NOT NULL, `createdTimeInMillis` INTEGER NOT NULL, `likeOrDislike` INTEGER NOT NULL, `createdName` TEXT, `createdId` INTEGER NOT NULL)");
        // The unique index allows at most one row per solutionId. A second insert with the same
        // solutionId conflicts with the existing row instead of adding a new one, while _id stays
        // the row's own autoincrement key.
        _db.execSQL("CREATE UNIQUE INDEX `index_SolutionDetails_solutionId` ON `SolutionDetails` (`solutionId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeskCommunityCategory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photoUrl` TEXT, `lock` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `postCount` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `forumCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_DeskCommunityCategory_categoryId` ON `DeskCommunityCategory` (`categoryId`)");
        // _id sits in the middle of this column list. ticketId is nullable TEXT, and SQLite treats
        // NULLs as distinct in a unique index, so several rows with a null ticketId can coexist
        // while two rows with ticketId "5" cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeskTickets` (`ticketnumber` TEXT, `ticketId` TEXT, `contactId` TEXT, `assigneeId` TEXT, `departmentId` TEXT, `category` TEXT, `subject` TEXT, `dueDate` TEXT, `channel` TEXT, `threadCount` TEXT, `descriptionData` TEXT, `priority` TEXT, `createdTime` TEXT, `closedTime` TEXT, `modifiedTime` TEXT, `phone` TEXT, `resolution` TEXT, `classification` TEXT, `commentCount` TEXT, `status` TEXT, `responseDueDate` TEXT, `productId` TEXT, `email` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creatorName` TEXT, `creatorPhotoURL` TEXT, `assigneeName` TEXT, `assigneephotoURL` TEXT, `modifiedByUsername` TEXT, `modifiedByUserphotoURL` TEXT, `modifiedByUserID` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_DeskTickets_ticketId` ON `DeskTickets` (`ticketId`)");
        // Here ticketId is INTEGER NOT NULL, unlike the TEXT ticketId of DeskTickets, and it has
        // no index. The unique index is instead on threadId, which is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeskTicketThread` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `threadId` TEXT, `type` TEXT, `content` TEXT, `summary` TEXT, `isDraft` INTEGER NOT NULL, `createdTime` TEXT, `direction` TEXT, `hasAttach` INTEGER NOT NULL, `responderId` TEXT, `channel` TEXT, `ticketId` INTEGER NOT NULL, `fromEmail` TEXT, `isShowing` INTEGER NOT NULL, `attachment` TEXT, `isLoaded` INTEGER NOT NULL, `responderName` TEXT, `responderPhotoURL` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_DeskTicketThread_threadId` ON `DeskTicketThread` (`threadId`)");
        // Comments are unique by commentId (nullable TEXT). Their ticketId is INTEGER NOT NULL,
        // the same as in DeskTicketThread.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeskTicketComment` (`commentId` TEXT, `commentedTime` TEXT, `commenterId` TEXT, `direction` TEXT, `modifiedTime` TEXT, `content` TEXT, `type` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticketId` INTEGER NOT NULL, `commenterName` TEXT, `commenterPhotoURL` TEXT, `attachment` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_DeskTicketComment_commentId` ON `DeskTicketComment` (`commentId`)");
        // SearchHistory, ArticleAttachments and Departments have no unique index. Saving the same
        // value, attachmentId or departmentId twice therefore leaves two rows that differ only in
        // _id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT, `time` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleAttachments` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `size` INTEGER NOT NULL, `name` TEXT, `attachmentId` TEXT, `articleId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Departments` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photoURL` TEXT, `portalName` TEXT, `name` TEXT, `description` TEXT, `departmentId` INTEGER NOT NULL)");
        // room_master_table holds a single row with a fixed id, so INSERT OR REPLACE overwrites
        // that row rather than adding more. On later opens RoomOpenHelper reads identity_hash from
        // it and throws if it matches neither hash given to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"904d896f0b97042b6ea2650e69788197\")");
      }

      // RoomOpenHelper calls this when an upgrade or downgrade has no migration path and
      // destructive fallback is allowed, then calls createAllTables. room_master_table is left in
      // place, and the following createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `KBCategoryDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `SolutionDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `DeskCommunityCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `DeskTickets`");
        _db.execSQL("DROP TABLE IF EXISTS `DeskTicketThread`");
        _db.execSQL("DROP TABLE IF EXISTS `DeskTicketComment`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `ArticleAttachments`");
        _db.execSQL("DROP TABLE IF EXISTS `Departments`");
      }

      // Runs after createAllTables on a new file and forwards to each callback registered through
      // the builder. mCallbacks is null when none were added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be set before internalInitInvalidationTracker, because the tracker and
      // later queries use that connection. User callbacks run last, so they see a database whose
      // tracking is already set up.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have been applied. For each of the nine tables it builds the
      // expected TableInfo, reads the actual one with TableInfo.read, and throws on the first
      // mismatch, leaving later tables unchecked. The checks follow the same order as
      // createAllTables, so the error names the first table a migration left in the wrong shape.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, declared type, NOT NULL flag and primary-key position; _id
        // is position 1 as the sole key column, and every other column is 0. The capacity of 9
        // matches the nine columns. A column declared here as nullable INTEGER would differ from
        // an INTEGER NOT NULL column in the file and fail the check.
        final HashMap<String, TableInfo.Column> _columnsKBCategoryDetails = new HashMap<String, TableInfo.Column>(9);
        _columnsKBCategoryDetails.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsKBCategoryDetails.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsKBCategoryDetails.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "INTEGER", true, 0));
        _columnsKBCategoryDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsKBCategoryDetails.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsKBCategoryDetails.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0));
        _columnsKBCategoryDetails.put("articlesCount", new TableInfo.Column("articlesCount", "INTEGER", true, 0));
        _columnsKBCategoryDetails.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0));
        _columnsKBCategoryDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        // No foreign keys and no indices are expected for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKBCategoryDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKBCategoryDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKBCategoryDetails = new TableInfo("KBCategoryDetails", _columnsKBCategoryDetails, _foreignKeysKBCategoryDetails, _indicesKBCategoryDetails);
        final TableInfo _existingKBCategoryDetails = TableInfo.read(_db, "KBCategoryDetails");
        // The message prints both the expected and the found descriptions, so the differing
        // column, type, nullability or index can be read off directly.
        if (! _infoKBCategoryDetails.equals(_existingKBCategoryDetails)) {
          throw new IllegalStateException("Migration didn't properly handle KBCategoryDetails(com.zoho.deskportalsdk.android.network.DeskCategoryResponse).\n"
                  + " Expected:\n" + _infoKBCategoryDetails + "\n"
                  + " Found:\n" + _existingKBCategoryDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsSolutionDetails = new HashMap<String, TableInfo.Column>(15);
        _columnsSolutionDetails.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsSolutionDetails.put("disLikeVotes", new TableInfo.Column("disLikeVotes", "INTEGER", true, 0));
        _columnsSolutionDetails.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0));
        _columnsSolutionDetails.put("likeVotes", new TableInfo.Column("likeVotes", "INTEGER", true, 0));
        _columnsSolutionDetails.put("solutionId", new TableInfo.Column("solutionId", "INTEGER", true, 0));
        _columnsSolutionDetails.put("solutionTitle", new TableInfo.Column("solutionTitle", "TEXT", false, 0));
        _columnsSolutionDetails.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsSolutionDetails.put("solution", new TableInfo.Column("solution", "TEXT", false, 0));
        _columnsSolutionDetails.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsSolutionDetails.put("modifiedTime", new TableInfo.Column("modifiedTime", "TEXT", false, 0));
        _columnsSolutionDetails.put("modifiedTimeInMillis", new TableInfo.Column("modifiedTimeInMillis", "INTEGER", true, 0));
        _columnsSolutionDetails.put("createdTimeInMillis", new TableInfo.Column("createdTimeInMillis", "INTEGER", true, 0));
        _columnsSolutionDetails.put("likeOrDislike", new TableInfo.Column("likeOrDislike", "INTEGER", true, 0));
        _columnsSolutionDetails.put("createdName", new TableInfo.Column("createdName", "TEXT", false, 0));
        _columnsSolutionDetails.put("createdId", new TableInfo.Column("createdId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSolutionDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSolutionDetails = new HashSet<TableInfo.Index>(1);
        // The expected unique index on solutionId is part of the comparison. A migrated table
        // without it fails the check even when all its columns match.
        _indicesSolutionDetails.add(new TableInfo.Index("index_SolutionDetails_solutionId", true, Arrays.asList("solutionId")));
        final TableInfo _infoSolutionDetails = new TableInfo("SolutionDetails", _columnsSolutionDetails, _foreignKeysSolutionDetails, _indicesSolutionDetails);
        final TableInfo _existingSolutionDetails = TableInfo.read(_db, "SolutionDetails");
        if (! _infoSolutionDetails.equals(_existingSolutionDetails)) {
          throw new IllegalStateException("Migration didn't properly handle SolutionDetails(com.zoho.deskportalsdk.android.network.DeskSolutionResponse).\n"
                  + " Expected:\n" + _infoSolutionDetails + "\n"
                  + " Found:\n" + _existingSolutionDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsDeskCommunityCategory = new HashMap<String, TableInfo.Column>(11);
        _columnsDeskCommunityCategory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsDeskCommunityCategory.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0));
        _columnsDeskCommunityCategory.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0));
        _columnsDeskCommunityCategory.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", true, 0));
        _columnsDeskCommunityCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDeskCommunityCategory.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsDeskCommunityCategory.put("postCount", new TableInfo.Column("postCount", "INTEGER", true, 0));
        _columnsDeskCommunityCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsDeskCommunityCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsDeskCommunityCategory.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0));
        _columnsDeskCommunityCategory.put("forumCount", new TableInfo.Column("forumCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeskCommunityCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeskCommunityCategory = new HashSet<TableInfo.Index>(1);
        _indicesDeskCommunityCategory.add(new TableInfo.Index("index_DeskCommunityCategory_categoryId", true, Arrays.asList("categoryId")));
        final TableInfo _infoDeskCommunityCategory = new TableInfo("DeskCommunityCategory", _columnsDeskCommunityCategory, _foreignKeysDeskCommunityCategory, _indicesDeskCommunityCategory);
        final TableInfo _existingDeskCommunityCategory = TableInfo.read(_db, "DeskCommunityCategory");
        if (! _infoDeskCommunityCategory.equals(_existingDeskCommunityCategory)) {
          throw new IllegalStateException("Migration didn't properly handle DeskCommunityCategory(com.zoho.deskportalsdk.android.network.DeskCommunityResponse).\n"
                  + " Expected:\n" + _infoDeskCommunityCategory + "\n"
                  + " Found:\n" + _existingDeskCommunityCategory);
        }
        // Thirty-one columns, all nullable TEXT except _id and modifiedByUserID, which are INTEGER
        // NOT NULL. The order of puts does not matter, because the map is compared by column name.
        final HashMap<String, TableInfo.Column> _columnsDeskTickets = new HashMap<String, TableInfo.Column>(31);
        _columnsDeskTickets.put("ticketnumber", new TableInfo.Column("ticketnumber", "TEXT", false, 0));
        _columnsDeskTickets.put("ticketId", new TableInfo.Column("ticketId", "TEXT", false, 0));
        _columnsDeskTickets.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0));
        _columnsDeskTickets.put("assigneeId", new TableInfo.Column("assigneeId", "TEXT", false, 0));
        _columnsDeskTickets.put("departmentId", new TableInfo.Column("departmentId", "TEXT", false, 0));
        _columnsDeskTickets.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsDeskTickets.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsDeskTickets.put("dueDate", new TableInfo.Column("dueDate", "TEXT", false, 0));
        _columnsDeskTickets.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsDeskTickets.put("threadCount", new TableInfo.Column("threadCount", "TEXT", false, 0));
        _columnsDeskTickets.put("descriptionData", new TableInfo.Column("descriptionData", "TEXT", false, 0));
        _columnsDeskTickets.put("priority", new TableInfo.Column("priority", "TEXT", false, 0));
        _columnsDeskTickets.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0));
        _columnsDeskTickets.put("closedTime", new TableInfo.Column("closedTime", "TEXT", false, 0));
        _columnsDeskTickets.put("modifiedTime", new TableInfo.Column("modifiedTime", "TEXT", false, 0));
        _columnsDeskTickets.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsDeskTickets.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0));
        _columnsDeskTickets.put("classification", new TableInfo.Column("classification", "TEXT", false, 0));
        _columnsDeskTickets.put("commentCount", new TableInfo.Column("commentCount", "TEXT", false, 0));
        _columnsDeskTickets.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsDeskTickets.put("responseDueDate", new TableInfo.Column("responseDueDate", "TEXT", false, 0));
        _columnsDeskTickets.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsDeskTickets.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsDeskTickets.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsDeskTickets.put("creatorName", new TableInfo.Column("creatorName", "TEXT", false, 0));
        _columnsDeskTickets.put("creatorPhotoURL", new TableInfo.Column("creatorPhotoURL", "TEXT", false, 0));
        _columnsDeskTickets.put("assigneeName", new TableInfo.Column("assigneeName", "TEXT", false, 0));
        _columnsDeskTickets.put("assigneephotoURL", new TableInfo.Column("assigneephotoURL", "TEXT", false, 0));
        _columnsDeskTickets.put("modifiedByUsername", new TableInfo.Column("modifiedByUsername", "TEXT", false, 0));
        _columnsDeskTickets.put("modifiedByUserphotoURL", new TableInfo.Column("modifiedByUserphotoURL", "TEXT", false, 0));
        _columnsDeskTickets.put("modifiedByUserID", new TableInfo.Column("modifiedByUserID", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeskTickets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeskTickets = new HashSet<TableInfo.Index>(1);
        _indicesDeskTickets.add(new TableInfo.Index("index_DeskTickets_ticketId", true, Arrays.asList("ticketId")));
        final TableInfo _infoDeskTickets = new TableInfo("DeskTickets", _columnsDeskTickets, _foreignKeysDeskTickets, _indicesDeskTickets);
        final TableInfo _existingDeskTickets = TableInfo.read(_db, "DeskTickets");
        if (! _infoDeskTickets.equals(_existingDeskTickets)) {
          throw new IllegalStateException("Migration didn't properly handle DeskTickets(com.zoho.deskportalsdk.android.network.DeskTicketResponse).\n"
                  + " Expected:\n" + _infoDeskTickets + "\n"
                  + " Found:\n" + _existingDeskTickets);
        }
        // Eighteen columns are expected, with the unique index on threadId as the table's only
        // index.
        final HashMap<String, TableInfo.Column> _columnsDeskTicketThread = new HashMap<String, TableInfo.Column>(18);
        _columnsDeskTicketThread.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsDeskTicketThread.put("threadId", new TableInfo.Column("threadId", "TEXT", false, 0));
        _columnsDeskTicketThread.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDeskTicketThread.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsDeskTicketThread.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsDeskTicketThread.put("isDraft", new TableInfo.Column("isDraft", "INTEGER", true, 0));
        _columnsDeskTicketThread.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0));
        _columnsDeskTicketThread.put("direction", new TableInfo.Column("direction", "TEXT", false, 0));
        _columnsDeskTicketThread.put("hasAttach", new TableInfo.Column("hasAttach", "INTEGER", true, 0));
        _columnsDeskTicketThread.put("responderId", new TableInfo.Column("responderId", "TEXT", false, 0));
        _columnsDeskTicketThread.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsDeskTicketThread.put("ticketId", new TableInfo.Column("ticketId", "INTEGER", true, 0));
        _columnsDeskTicketThread.put("fromEmail", new TableInfo.Column("fromEmail", "TEXT", false, 0));
        _columnsDeskTicketThread.put("isShowing", new TableInfo.Column("isShowing", "INTEGER", true, 0));
        _columnsDeskTicketThread.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0));
        _columnsDeskTicketThread.put("isLoaded", new TableInfo.Column("isLoaded", "INTEGER", true, 0));
        _columnsDeskTicketThread.put("responderName", new TableInfo.Column("responderName", "TEXT", false, 0));
        _columnsDeskTicketThread.put("responderPhotoURL", new TableInfo.Column("responderPhotoURL", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeskTicketThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeskTicketThread = new HashSet<TableInfo.Index>(1);
        _indicesDeskTicketThread.add(new TableInfo.Index("index_DeskTicketThread_threadId", true, Arrays.asList("threadId")));
        final TableInfo _infoDeskTicketThread = new TableInfo("DeskTicketThread", _columnsDeskTicketThread, _foreignKeysDeskTicketThread, _indicesDeskTicketThread);
        final TableInfo _existingDeskTicketThread = TableInfo.read(_db, "DeskTicketThread");
        if (! _infoDeskTicketThread.equals(_existingDeskTicketThread)) {
          throw new IllegalStateException("Migration didn't properly handle DeskTicketThread(com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse).\n"
                  + " Expected:\n" + _infoDeskTicketThread + "\n"
                  + " Found:\n" + _existingDeskTicketThread);
        }
        // _id is declared partway through the list, but map order does not matter; only its
        // primary-key position of 1 marks it as the key.
        final HashMap<String, TableInfo.Column> _columnsDeskTicketComment = new HashMap<String, TableInfo.Column>(12);
        _columnsDeskTicketComment.put("commentId", new TableInfo.Column("commentId", "TEXT", false, 0));
        _columnsDeskTicketComment.put("commentedTime", new TableInfo.Column("commentedTime", "TEXT", false, 0));
        _columnsDeskTicketComment.put("commenterId", new TableInfo.Column("commenterId", "TEXT", false, 0));
        _columnsDeskTicketComment.put("direction", new TableInfo.Column("direction", "TEXT", false, 0));
        _columnsDeskTicketComment.put("modifiedTime", new TableInfo.Column("modifiedTime", "TEXT", false, 0));
        _columnsDeskTicketComment.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsDeskTicketComment.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDeskTicketComment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsDeskTicketComment.put("ticketId", new TableInfo.Column("ticketId", "INTEGER", true, 0));
        _columnsDeskTicketComment.put("commenterName", new TableInfo.Column("commenterName", "TEXT", false, 0));
        _columnsDeskTicketComment.put("commenterPhotoURL", new TableInfo.Column("commenterPhotoURL", "TEXT", false, 0));
        _columnsDeskTicketComment.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeskTicketComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeskTicketComment = new HashSet<TableInfo.Index>(1);
        _indicesDeskTicketComment.add(new TableInfo.Index("index_DeskTicketComment_commentId", true, Arrays.asList("commentId")));
        final TableInfo _infoDeskTicketComment = new TableInfo("DeskTicketComment", _columnsDeskTicketComment, _foreignKeysDeskTicketComment, _indicesDeskTicketComment);
        final TableInfo _existingDeskTicketComment = TableInfo.read(_db, "DeskTicketComment");
        if (! _infoDeskTicketComment.equals(_existingDeskTicketComment)) {
          throw new IllegalStateException("Migration didn't properly handle DeskTicketComment(com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse).\n"
                  + " Expected:\n" + _infoDeskTicketComment + "\n"
                  + " Found:\n" + _existingDeskTicketComment);
        }
        // This table and the two after it expect an empty index set along with their columns.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsSearchHistory.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsSearchHistory.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle SearchHistory(com.zoho.deskportalsdk.android.entity.DeskSearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsArticleAttachments = new HashMap<String, TableInfo.Column>(5);
        _columnsArticleAttachments.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsArticleAttachments.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsArticleAttachments.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsArticleAttachments.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", false, 0));
        _columnsArticleAttachments.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleAttachments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleAttachments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleAttachments = new TableInfo("ArticleAttachments", _columnsArticleAttachments, _foreignKeysArticleAttachments, _indicesArticleAttachments);
        final TableInfo _existingArticleAttachments = TableInfo.read(_db, "ArticleAttachments");
        if (! _infoArticleAttachments.equals(_existingArticleAttachments)) {
          throw new IllegalStateException("Migration didn't properly handle ArticleAttachments(com.zoho.deskportalsdk.android.network.DeskAttachmentResponse).\n"
                  + " Expected:\n" + _infoArticleAttachments + "\n"
                  + " Found:\n" + _existingArticleAttachments);
        }
        // Departments is checked last. Passing this check means all nine tables matched, and
        // opening continues.
        final HashMap<String, TableInfo.Column> _columnsDepartments = new HashMap<String, TableInfo.Column>(6);
        _columnsDepartments.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsDepartments.put("photoURL", new TableInfo.Column("photoURL", "TEXT", false, 0));
        _columnsDepartments.put("portalName", new TableInfo.Column("portalName", "TEXT", false, 0));
        _columnsDepartments.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDepartments.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsDepartments.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepartments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepartments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDepartments = new TableInfo("Departments", _columnsDepartments, _foreignKeysDepartments, _indicesDepartments);
        final TableInfo _existingDepartments = TableInfo.read(_db, "Departments");
        if (! _infoDepartments.equals(_existingDepartments)) {
          throw new IllegalStateException("Migration didn't properly handle Departments(com.zoho.deskportalsdk.android.model.DeskDepartment).\n"
                  + " Expected:\n" + _infoDepartments + "\n"
                  + " Found:\n" + _existingDepartments);
        }
      }
    }, "904d896f0b97042b6ea2650e69788197", "cf05b5477cc6383e97d9fe3dbaababe6");
    // The file name comes from the builder; Room's in-memory builder leaves it null, which the
    // helper treats as an in-memory database. The callback is the RoomOpenHelper above, so create,
    // upgrade and open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so a custom
    // SupportSQLiteOpenHelper.Factory set there takes effect here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes the tracker follows. A table left out here would not notify
   * observers when its rows change, so a new table must be added both here and in createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "KBCategoryDetails","SolutionDetails","DeskCommunityCategory","DeskTickets","DeskTicketThread","DeskTicketComment","SearchHistory","ArticleAttachments","Departments");
  }

  /**
   * assertNotMainThread throws when called on the main thread unless main-thread queries were
   * allowed on the builder. All nine DELETEs run in one transaction, so a failure partway through
   * rolls back and leaves every table as it was.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class's beginTransaction and endTransaction rather than the connection's, so
      // the invalidation tracker syncs before the deletes and refreshes after them. Observers of
      // these tables then learn of the clear.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `KBCategoryDetails`");
      _db.execSQL("DELETE FROM `SolutionDetails`");
      _db.execSQL("DELETE FROM `DeskCommunityCategory`");
      _db.execSQL("DELETE FROM `DeskTickets`");
      _db.execSQL("DELETE FROM `DeskTicketThread`");
      _db.execSQL("DELETE FROM `DeskTicketComment`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `ArticleAttachments`");
      _db.execSQL("DELETE FROM `Departments`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed delete. The transaction ends, rolled back if
      // setTransactionSuccessful was not reached, and then the checkpoint and VACUUM still run.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main file. The cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction, the nested begin and end leave that transaction open and VACUUM is skipped;
      // otherwise VACUUM rebuilds the file and releases the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The fast path returns the cached DAO without locking. On a miss the null check is repeated
   * under the lock, so if two threads both see null, the first creates the DAO and the second
   * finds it set and returns the same instance.
   */
  @Override
  public DeskKBCategoryDAO deskKBDAO() {
    if (_deskKBCategoryDAO != null) {
      return _deskKBCategoryDAO;
    } else {
      synchronized(this) {
        if(_deskKBCategoryDAO == null) {
          _deskKBCategoryDAO = new DeskKBCategoryDAO_Impl(this);
        }
        return _deskKBCategoryDAO;
      }
    }
  }

  /**
   * Every accessor locks on this same object, so the first call to one briefly blocks first calls
   * to the others. Calls made after a DAO is initialised never take the lock.
   */
  @Override
  public DeskDepartmentDAO deskDepartmentDAO() {
    if (_deskDepartmentDAO != null) {
      return _deskDepartmentDAO;
    } else {
      synchronized(this) {
        if(_deskDepartmentDAO == null) {
          _deskDepartmentDAO = new DeskDepartmentDAO_Impl(this);
        }
        return _deskDepartmentDAO;
      }
    }
  }

  /**
   * The DAO receives this database as its only constructor argument, and the instance is then
   * cached for every later call.
   */
  @Override
  public DeskKBArticleDAO deskKBArticleDAO() {
    if (_deskKBArticleDAO != null) {
      return _deskKBArticleDAO;
    } else {
      synchronized(this) {
        if(_deskKBArticleDAO == null) {
          _deskKBArticleDAO = new DeskKBArticleDAO_Impl(this);
        }
        return _deskKBArticleDAO;
      }
    }
  }

  /**
   * Returns the single instance held in _deskCommunityCategoryDAO for the whole life of this
   * database object.
   */
  @Override
  public DeskCommunityCategoryDAO deskCommunityCategoryDAO() {
    if (_deskCommunityCategoryDAO != null) {
      return _deskCommunityCategoryDAO;
    } else {
      synchronized(this) {
        if(_deskCommunityCategoryDAO == null) {
          _deskCommunityCategoryDAO = new DeskCommunityCategoryDAO_Impl(this);
        }
        return _deskCommunityCategoryDAO;
      }
    }
  }

  /**
   * Nothing in this class resets the field, so after clearAllTables the same DAO instance is still
   * returned.
   */
  @Override
  public DeskTicketDAO deskTicketDAO() {
    if (_deskTicketDAO != null) {
      return _deskTicketDAO;
    } else {
      synchronized(this) {
        if(_deskTicketDAO == null) {
          _deskTicketDAO = new DeskTicketDAO_Impl(this);
        }
        return _deskTicketDAO;
      }
    }
  }

  /**
   * Never returns null: the locked branch always assigns the field before returning it.
   */
  @Override
  public DeskTicketThreadDAO deskTicketThreadDAO() {
    if (_deskTicketThreadDAO != null) {
      return _deskTicketThreadDAO;
    } else {
      synchronized(this) {
        if(_deskTicketThreadDAO == null) {
          _deskTicketThreadDAO = new DeskTicketThreadDAO_Impl(this);
        }
        return _deskTicketThreadDAO;
      }
    }
  }

  /**
   * This double-checked pattern depends on _deskTicketCommentDAO being volatile; without that,
   * another thread could see a partly constructed DAO.
   */
  @Override
  public DeskTicketCommentDAO deskTicketCommentDAO() {
    if (_deskTicketCommentDAO != null) {
      return _deskTicketCommentDAO;
    } else {
      synchronized(this) {
        if(_deskTicketCommentDAO == null) {
          _deskTicketCommentDAO = new DeskTicketCommentDAO_Impl(this);
        }
        return _deskTicketCommentDAO;
      }
    }
  }

  /**
   * Created lazily on first request, so a caller that never uses search history never constructs
   * this DAO.
   */
  @Override
  public DeskSearchHistoryDAO deskSearchHistoryDAO() {
    if (_deskSearchHistoryDAO != null) {
      return _deskSearchHistoryDAO;
    } else {
      synchronized(this) {
        if(_deskSearchHistoryDAO == null) {
          _deskSearchHistoryDAO = new DeskSearchHistoryDAO_Impl(this);
        }
        return _deskSearchHistoryDAO;
      }
    }
  }

  /**
   * The last of the nine accessors; like the others, its field is written at most once, and only
   * inside the lock.
   */
  @Override
  public DeskArticleAttachmentsDAO deskArticleAttachmentsDAO() {
    if (_deskArticleAttachmentsDAO != null) {
      return _deskArticleAttachmentsDAO;
    } else {
      synchronized(this) {
        if(_deskArticleAttachmentsDAO == null) {
          _deskArticleAttachmentsDAO = new DeskArticleAttachmentsDAO_Impl(this);
        }
        return _deskArticleAttachmentsDAO;
      }
    }
  }
}
