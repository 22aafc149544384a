/*
 * Stores ticket records in the local DeskTickets table and reads them back through Room. The
 * constructor builds three write helpers once: an insertion adapter, an update adapter that
 * matches on the stored row id, and a shared DELETE statement. Each public write wraps one helper
 * call in begin, mark-successful and end on the single RoomDatabase. Reads take a pooled query,
 * look up every column index by name, copy each row into a new DeskTicketResponse, and release the
 * cursor and query in a finally block. Both binders fill the same 31 columns in the same order, so
 * adding or moving a column means changing the SQL text, both binders and both readers together.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zoho.deskportalsdk.android.network.DeskTicketResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of DeskTicketDAO over the DeskTickets table. Every write runs in its
 * own transaction, so a failure part way through leaves the table as it was.
 */
@SuppressWarnings("unchecked")
public class DeskTicketDAO_Impl extends DeskTicketDAO {
  /**
   * The one database handle for this object. Every adapter, shared statement and query here is
   * created against it, and all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole ticket entities with the 31-column INSERT OR REPLACE statement. Its insert call
   * binds and runs that statement once for each entity it is given.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskTicketResponse;

  /**
   * Rewrites a stored row in full, found by its _id. Only updateTicket uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeskTicketResponse;

  /**
   * One reusable DELETE statement for emptying the table. It must be acquired and released in
   * pairs, as deleteTicketsList does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTicketsList;

  /**
   * Only builds the three write helpers. Their SQL is compiled when a write method first acquires
   * them, not here.
   */
  public DeskTicketDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskTicketResponse = new EntityInsertionAdapter<DeskTicketResponse>(__db) {
      // The column list fixes the meaning of each placeholder: the first ? is ticketnumber and the
      // last is modifiedByUserID.
      @Override
      public String createQuery() {
        // A row id of 0 is written as NULL so SQLite assigns a new _id; OR REPLACE lets a row that
        // clashes on a unique column (the server id) take the old row's place.
        return "INSERT OR REPLACE INTO `DeskTickets`(`ticketnumber`,`ticketId`,`contactId`,`assigneeId`,`departmentId`,`category`,`subject`,`dueDate`,`channel`,`threadCount`,`descriptionData`,`priority`,`createdTime`,`closedTime`,`modifiedTime`,`phone`,`resolution`,`classification`,`commentCount`,`status`,`responseDueDate`,`productId`,`email`,`_id`,`creatorName`,`creatorPhotoURL`,`assigneeName`,`assigneephotoURL`,`modifiedByUsername`,`modifiedByUserphotoURL`,`modifiedByUserID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Fills the placeholders 1-based, in the exact order of the column list in createQuery. Each
      // nullable string is checked first, so a missing value is stored as SQL NULL instead of
      // being passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeskTicketResponse value) {
        if (value.getTicketNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTicketNumber());
        }
        // Slot 2 is the ticketId column, filled from getId. This value is separate from the local
        // _id bound in slot 24.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactId());
        }
        if (value.getAssigneeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssigneeId());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartmentId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubject());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDueDate());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannel());
        }
        if (value.getThreadCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThreadCount());
        }
        // getDescription feeds the descriptionData column. The Java name and the column name
        // differ, so a rename must keep this pairing and the matching lookup in both readers.
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPriority());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedTime());
        }
        if (value.getClosedTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClosedTime());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getModifiedTime());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone());
        }
        if (value.getResolution() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResolution());
        }
        if (value.getClassification() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getClassification());
        }
        if (value.getCommentCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCommentCount());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatus());
        }
        if (value.getResponseDueDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getResponseDueDate());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getProductId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEmail());
        }
        // The local row id is always bound as a number; nullif in the SQL then acts on it. A
        // non-zero value such as 7 is written as _id 7. Because _id is the column the update
        // statement matches on, any row already holding _id 7 gives way to this entity.
        stmt.bindLong(24, value.getRowId());
        if (value.getCreatorName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCreatorName());
        }
        if (value.getCreatorPhotoURL() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCreatorPhotoURL());
        }
        if (value.getAssigneeName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAssigneeName());
        }
        // The column is spelled assigneephotoURL, with a lower-case p. The cursor readers look it
        // up by that same spelling.
        if (value.getAssigneePhotoURL() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAssigneePhotoURL());
        }
        if (value.getModifiedByUserName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getModifiedByUserName());
        }
        if (value.getModifiedByUserPhotoURL() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getModifiedByUserPhotoURL());
        }
        // modifiedByUserID has no null branch. It is always bound as a long, so the column always
        // gets a number.
        stmt.bindLong(31, value.getModifiedByUserID());
      }
    };
    // Binds the same 31 values as the insert, in the same slots. It then repeats the row id in
    // slot 32 for the WHERE clause.
    this.__updateAdapterOfDeskTicketResponse = new EntityDeletionOrUpdateAdapter<DeskTicketResponse>(__db) {
      // UPDATE OR REPLACE uses SQLite's REPLACE conflict rule. If the new values clash with a
      // unique constraint held by another row, that other row is deleted so this update can go
      // through.
      @Override
      public String createQuery() {
        // Keyed on _id: the entity must carry the stored row id, or nothing is updated.
        return "UPDATE OR REPLACE `DeskTickets` SET `ticketnumber` = ?,`ticketId` = ?,`contactId` = ?,`assigneeId` = ?,`departmentId` = ?,`category` = ?,`subject` = ?,`dueDate` = ?,`channel` = ?,`threadCount` = ?,`descriptionData` = ?,`priority` = ?,`createdTime` = ?,`closedTime` = ?,`modifiedTime` = ?,`phone` = ?,`resolution` = ?,`classification` = ?,`commentCount` = ?,`status` = ?,`responseDueDate` = ?,`productId` = ?,`email` = ?,`_id` = ?,`creatorName` = ?,`creatorPhotoURL` = ?,`assigneeName` = ?,`assigneephotoURL` = ?,`modifiedByUsername` = ?,`modifiedByUserphotoURL` = ?,`modifiedByUserID` = ? WHERE `_id` = ?";
      }

      // Slots 1 to 31 mirror the insert binder line for line, so the two must change together when
      // a column is added or reordered.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeskTicketResponse value) {
        if (value.getTicketNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTicketNumber());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactId());
        }
        if (value.getAssigneeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssigneeId());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartmentId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubject());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDueDate());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannel());
        }
        if (value.getThreadCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThreadCount());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPriority());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedTime());
        }
        if (value.getClosedTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClosedTime());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getModifiedTime());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone());
        }
        if (value.getResolution() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResolution());
        }
        if (value.getClassification() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getClassification());
        }
        if (value.getCommentCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCommentCount());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatus());
        }
        if (value.getResponseDueDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getResponseDueDate());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getProductId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEmail());
        }
        // Slot 24 writes _id back to the same value that slot 32 matches on, so the key never
        // changes. For example, a row id of 7 gives SET … _id = 7 … WHERE _id = 7.
        stmt.bindLong(24, value.getRowId());
        if (value.getCreatorName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCreatorName());
        }
        if (value.getCreatorPhotoURL() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCreatorPhotoURL());
        }
        if (value.getAssigneeName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAssigneeName());
        }
        if (value.getAssigneePhotoURL() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAssigneePhotoURL());
        }
        if (value.getModifiedByUserName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getModifiedByUserName());
        }
        if (value.getModifiedByUserPhotoURL() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getModifiedByUserPhotoURL());
        }
        stmt.bindLong(31, value.getModifiedByUserID());
        // No nullif is applied here, so a row id of 0 is matched literally. Only a stored row
        // whose _id is 0 would be updated.
        stmt.bindLong(32, value.getRowId());
      }
    };
    // Has no WHERE clause, so it removes every row in the table at once.
    this.__preparedStmtOfDeleteTicketsList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeskTickets";
        return _query;
      }
    };
  }

  /**
   * Inserts the entities in list order inside one transaction. With OR REPLACE, order decides
   * which entity survives a clash: for a list [A with row id 5, B with row id 5], only B is left
   * in the table. An empty list opens and commits a transaction that changes nothing.
   */
  @Override
  public void insertTicketsList(List<DeskTicketResponse> deskTicketResponseList) {
    // beginTransaction must come before the try, so that endTransaction in finally only runs for a
    // transaction that was actually opened.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskTicketResponse.insert(deskTicketResponseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose _id equals the entity's row id. The changed-row count from handle is
   * not passed back, so an entity with no matching row leaves the table as it was and raises no
   * error.
   */
  @Override
  public void updateTicket(DeskTicketResponse deskTicketResponse) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDeskTicketResponse.handle(deskTicketResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void ticketsSync(List<DeskTicketResponse> deskTicketResponseList) {
    // The base-class sync runs inside this one transaction, so its delete and insert commit
    // together.
    __db.beginTransaction();
    try {
      // If this call throws, setTransactionSuccessful is skipped and the finally block ends the
      // transaction without marking it, so none of its writes are kept.
      super.ticketsSync(deskTicketResponseList);
      // Marking success must stay the last step in the try block. Anything placed after it that
      // throws would still be committed by endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTicketsList() {
    // The shared statement is acquired before the transaction opens and released in finally after
    // it ends. This way it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicketsList.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is not used. On a table that is already empty it
      // deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTicketsList.release(_stmt);
    }
  }

  /**
   * Loads the whole table in one pass. An empty table gives an empty list, never null.
   */
  @Override
  public List<DeskTicketResponse> getTickets() {
    // Newest modifiedTime comes first. The values are written with bindString, so the order
    // follows SQLite's comparison of the stored values. Timestamps written in one fixed-width
    // form, such as ISO 8601, sort in time order.
    final String _sql = "SELECT * FROM DeskTickets ORDER BY modifiedTime DESC ";
    // The second argument is the number of bind slots, which is zero because this query has no
    // placeholders. The pooled query must be released, and the finally block does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each index is looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is absent, so a schema without one of these names
      // fails here instead of reading the wrong field.
      final int _cursorIndexOfTicketNumber = _cursor.getColumnIndexOrThrow("ticketnumber");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("ticketId");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfAssigneeId = _cursor.getColumnIndexOrThrow("assigneeId");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("dueDate");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfThreadCount = _cursor.getColumnIndexOrThrow("threadCount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("descriptionData");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfClosedTime = _cursor.getColumnIndexOrThrow("closedTime");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfResolution = _cursor.getColumnIndexOrThrow("resolution");
      final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfResponseDueDate = _cursor.getColumnIndexOrThrow("responseDueDate");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCreatorName = _cursor.getColumnIndexOrThrow("creatorName");
      final int _cursorIndexOfCreatorPhotoURL = _cursor.getColumnIndexOrThrow("creatorPhotoURL");
      final int _cursorIndexOfAssigneeName = _cursor.getColumnIndexOrThrow("assigneeName");
      final int _cursorIndexOfAssigneePhotoURL = _cursor.getColumnIndexOrThrow("assigneephotoURL");
      final int _cursorIndexOfModifiedByUserName = _cursor.getColumnIndexOrThrow("modifiedByUsername");
      final int _cursorIndexOfModifiedByUserPhotoURL = _cursor.getColumnIndexOrThrow("modifiedByUserphotoURL");
      final int _cursorIndexOfModifiedByUserID = _cursor.getColumnIndexOrThrow("modifiedByUserID");
      // Sized to the row count so the list does not grow while rows are added. For example, 3 rows
      // give a starting capacity of 3.
      final List<DeskTicketResponse> _result = new ArrayList<DeskTicketResponse>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, in the
      // order the query returned them.
      while(_cursor.moveToNext()) {
        final DeskTicketResponse _item;
        _item = new DeskTicketResponse();
        final String _tmpTicketNumber;
        _tmpTicketNumber = _cursor.getString(_cursorIndexOfTicketNumber);
        _item.setTicketNumber(_tmpTicketNumber);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContactId;
        _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpAssigneeId;
        _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
        _item.setAssigneeId(_tmpAssigneeId);
        final String _tmpDepartmentId;
        _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        _item.setDepartmentId(_tmpDepartmentId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpDueDate;
        _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
        _item.setDueDate(_tmpDueDate);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _item.setChannel(_tmpChannel);
        final String _tmpThreadCount;
        _tmpThreadCount = _cursor.getString(_cursorIndexOfThreadCount);
        _item.setThreadCount(_tmpThreadCount);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpClosedTime;
        _tmpClosedTime = _cursor.getString(_cursorIndexOfClosedTime);
        _item.setClosedTime(_tmpClosedTime);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _item.setModifiedTime(_tmpModifiedTime);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpResolution;
        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        _item.setResolution(_tmpResolution);
        final String _tmpClassification;
        _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
        _item.setClassification(_tmpClassification);
        final String _tmpCommentCount;
        _tmpCommentCount = _cursor.getString(_cursorIndexOfCommentCount);
        _item.setCommentCount(_tmpCommentCount);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpResponseDueDate;
        _tmpResponseDueDate = _cursor.getString(_cursorIndexOfResponseDueDate);
        _item.setResponseDueDate(_tmpResponseDueDate);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final int _tmpRowId;
        // _id is read with getInt because setRowId takes an int, even though the binders write it
        // with bindLong.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpCreatorName;
        _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
        _item.setCreatorName(_tmpCreatorName);
        final String _tmpCreatorPhotoURL;
        _tmpCreatorPhotoURL = _cursor.getString(_cursorIndexOfCreatorPhotoURL);
        _item.setCreatorPhotoURL(_tmpCreatorPhotoURL);
        final String _tmpAssigneeName;
        _tmpAssigneeName = _cursor.getString(_cursorIndexOfAssigneeName);
        _item.setAssigneeName(_tmpAssigneeName);
        final String _tmpAssigneePhotoURL;
        _tmpAssigneePhotoURL = _cursor.getString(_cursorIndexOfAssigneePhotoURL);
        _item.setAssigneePhotoURL(_tmpAssigneePhotoURL);
        final String _tmpModifiedByUserName;
        _tmpModifiedByUserName = _cursor.getString(_cursorIndexOfModifiedByUserName);
        _item.setModifiedByUserName(_tmpModifiedByUserName);
        final String _tmpModifiedByUserPhotoURL;
        _tmpModifiedByUserPhotoURL = _cursor.getString(_cursorIndexOfModifiedByUserPhotoURL);
        _item.setModifiedByUserPhotoURL(_tmpModifiedByUserPhotoURL);
        final long _tmpModifiedByUserID;
        // Read as a long to match the bindLong used when the value was written.
        _tmpModifiedByUserID = _cursor.getLong(_cursorIndexOfModifiedByUserID);
        _item.setModifiedByUserID(_tmpModifiedByUserID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both steps run whether the reading
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one ticket found by its ticketId column. When several rows share that id, the ORDER BY
   * makes the choice fixed. For example, with two rows for ticketId 42, the one whose modifiedTime
   * sorts higher is returned.
   */
  @Override
  public DeskTicketResponse getTicket(long ticketId) {
    final String _sql = "SELECT * FROM DeskTickets WHERE ticketId = ? ORDER BY modifiedTime DESC ";
    // One bind slot for the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions count from 1, so the first placeholder is index 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ticketId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved exactly as in getTickets, so both readers must follow any
      // schema change together.
      final int _cursorIndexOfTicketNumber = _cursor.getColumnIndexOrThrow("ticketnumber");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("ticketId");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfAssigneeId = _cursor.getColumnIndexOrThrow("assigneeId");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("dueDate");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfThreadCount = _cursor.getColumnIndexOrThrow("threadCount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("descriptionData");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfClosedTime = _cursor.getColumnIndexOrThrow("closedTime");
      final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfResolution = _cursor.getColumnIndexOrThrow("resolution");
      final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfResponseDueDate = _cursor.getColumnIndexOrThrow("responseDueDate");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCreatorName = _cursor.getColumnIndexOrThrow("creatorName");
      final int _cursorIndexOfCreatorPhotoURL = _cursor.getColumnIndexOrThrow("creatorPhotoURL");
      final int _cursorIndexOfAssigneeName = _cursor.getColumnIndexOrThrow("assigneeName");
      final int _cursorIndexOfAssigneePhotoURL = _cursor.getColumnIndexOrThrow("assigneephotoURL");
      final int _cursorIndexOfModifiedByUserName = _cursor.getColumnIndexOrThrow("modifiedByUsername");
      final int _cursorIndexOfModifiedByUserPhotoURL = _cursor.getColumnIndexOrThrow("modifiedByUserphotoURL");
      final int _cursorIndexOfModifiedByUserID = _cursor.getColumnIndexOrThrow("modifiedByUserID");
      final DeskTicketResponse _result;
      // Only the first row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        // Fields are copied with the same getters, in the same order, as in getTickets. The two
        // mappings are written out separately, so a new column has to be added to both.
        _result = new DeskTicketResponse();
        final String _tmpTicketNumber;
        _tmpTicketNumber = _cursor.getString(_cursorIndexOfTicketNumber);
        _result.setTicketNumber(_tmpTicketNumber);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpContactId;
        _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        _result.setContactId(_tmpContactId);
        final String _tmpAssigneeId;
        _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
        _result.setAssigneeId(_tmpAssigneeId);
        final String _tmpDepartmentId;
        _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        _result.setDepartmentId(_tmpDepartmentId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final String _tmpDueDate;
        _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
        _result.setDueDate(_tmpDueDate);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _result.setChannel(_tmpChannel);
        final String _tmpThreadCount;
        _tmpThreadCount = _cursor.getString(_cursorIndexOfThreadCount);
        _result.setThreadCount(_tmpThreadCount);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final String _tmpClosedTime;
        _tmpClosedTime = _cursor.getString(_cursorIndexOfClosedTime);
        _result.setClosedTime(_tmpClosedTime);
        final String _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        _result.setModifiedTime(_tmpModifiedTime);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpResolution;
        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        _result.setResolution(_tmpResolution);
        final String _tmpClassification;
        _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
        _result.setClassification(_tmpClassification);
        final String _tmpCommentCount;
        _tmpCommentCount = _cursor.getString(_cursorIndexOfCommentCount);
        _result.setCommentCount(_tmpCommentCount);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpResponseDueDate;
        _tmpResponseDueDate = _cursor.getString(_cursorIndexOfResponseDueDate);
        _result.setResponseDueDate(_tmpResponseDueDate);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final int _tmpRowId;
        // _id is read as an int here too, matching setRowId.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final String _tmpCreatorName;
        _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
        _result.setCreatorName(_tmpCreatorName);
        final String _tmpCreatorPhotoURL;
        _tmpCreatorPhotoURL = _cursor.getString(_cursorIndexOfCreatorPhotoURL);
        _result.setCreatorPhotoURL(_tmpCreatorPhotoURL);
        final String _tmpAssigneeName;
        _tmpAssigneeName = _cursor.getString(_cursorIndexOfAssigneeName);
        _result.setAssigneeName(_tmpAssigneeName);
        final String _tmpAssigneePhotoURL;
        _tmpAssigneePhotoURL = _cursor.getString(_cursorIndexOfAssigneePhotoURL);
        _result.setAssigneePhotoURL(_tmpAssigneePhotoURL);
        final String _tmpModifiedByUserName;
        _tmpModifiedByUserName = _cursor.getString(_cursorIndexOfModifiedByUserName);
        _result.setModifiedByUserName(_tmpModifiedByUserName);
        final String _tmpModifiedByUserPhotoURL;
        _tmpModifiedByUserPhotoURL = _cursor.getString(_cursorIndexOfModifiedByUserPhotoURL);
        _result.setModifiedByUserPhotoURL(_tmpModifiedByUserPhotoURL);
        final long _tmpModifiedByUserID;
        _tmpModifiedByUserID = _cursor.getLong(_cursorIndexOfModifiedByUserID);
        _result.setModifiedByUserID(_tmpModifiedByUserID);
      } else {
        _result = null;
      }
      // Holds null when nothing matched, so callers must check before using the result.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released, in that order, whether the lookup
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
