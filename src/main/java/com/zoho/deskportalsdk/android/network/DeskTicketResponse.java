/*
 * Holds one support ticket as a Gson-parsed server reply and also as a row of the Room table
 * DeskTickets. The creator, assignee and modifiedBy objects and the attachment list are @Ignore,
 * so Room keeps only flat columns. Those columns are the names and photo URLs of those people and
 * the modifier's user id. Each flat getter fills its value from the nested object on first read
 * while it is still empty, or still -1 for the user id, and keeps it. After a row load the nested
 * objects are null, and these getters return the stored columns unchanged.
 */
package com.zoho.deskportalsdk.android.network;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity(tableName = "DeskTickets", indices = {@Index(value = "ticketId", unique = true)})
public class DeskTicketResponse {

    // Stored in the lowercase column ticketnumber; column names here do not always match field
    // names, e.g. description goes to descriptionData and assigneePhotoURL to assigneephotoURL, so
    // queries must use the column names.
    @SerializedName("ticketNumber")
    @Expose
    @ColumnInfo(name = "ticketnumber")
    private String ticketNumber;

    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "ticketId")
    private String id;

    @SerializedName("contactId")
    @Expose
    @ColumnInfo(name = "contactId")
    private String contactId;

    @SerializedName("assigneeId")
    @Expose
    @ColumnInfo(name = "assigneeId")
    private String assigneeId;

    @SerializedName("departmentId")
    @Expose
    @ColumnInfo(name = "departmentId")
    private String departmentId;

    @SerializedName("category")
    @Expose
    @ColumnInfo(name = "category")
    private String category;

    @SerializedName("subject")
    @Expose
    @ColumnInfo(name = "subject")
    private String subject;

    @SerializedName("dueDate")
    @Expose
    @ColumnInfo(name = "dueDate")
    private String dueDate;

    @SerializedName("channel")
    @Expose
    @ColumnInfo(name = "channel")
    private String channel;

    // Counts such as threadCount and commentCount are kept as the strings parsed, not as numbers.
    @SerializedName("threadCount")
    @Expose
    @ColumnInfo(name = "threadCount")
    private String threadCount;

    @SerializedName("description")
    @Expose
    @ColumnInfo(name = "descriptionData")
    private String description;

    @SerializedName("priority")
    @Expose
    @ColumnInfo(name = "priority")
    private String priority;

    @SerializedName("createdTime")
    @Expose
    @ColumnInfo(name = "createdTime")
    private String createdTime;

    @SerializedName("closedTime")
    @Expose
    @ColumnInfo(name = "closedTime")
    private String closedTime;

    @SerializedName("modifiedTime")
    @Expose
    @ColumnInfo(name = "modifiedTime")
    private String modifiedTime;

    @SerializedName("phone")
    @Expose
    @ColumnInfo(name = "phone")
    private String phone;

    @SerializedName("resolution")
    @Expose
    @ColumnInfo(name = "resolution")
    private String resolution;

    @SerializedName("classification")
    @Expose
    @ColumnInfo(name = "classification")
    private String classification;

    @SerializedName("commentCount")
    @Expose
    @ColumnInfo(name = "commentCount")
    private String commentCount;

    @SerializedName("status")
    @Expose
    @ColumnInfo(name = "status")
    private String status;

    @SerializedName("responseDueDate")
    @Expose
    @ColumnInfo(name = "responseDueDate")
    private String responseDueDate;

    @SerializedName("productId")
    @Expose
    @ColumnInfo(name = "productId")
    private String productId;

    @SerializedName("email")
    @Expose
    @ColumnInfo(name = "email")
    private String email;

    // With autoGenerate, leaving rowId at 0 lets Room assign the next id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int rowId;

    // The @Ignore objects below come only from parsing and are null on a row loaded from the
    // table; their data survives only through the flat columns that follow.
    @SerializedName("assignee")
    @Expose
    @Ignore
    private DeskTicketAssignee assignee;

    @SerializedName("creator")
    @Expose
    @Ignore
    private DeskTicketCreator creator;

    @SerializedName("attachments")
    @Expose
    @Ignore
    private List<DeskAttachmentResponse> attachments;

    @SerializedName("modifiedBy")
    @Expose
    @Ignore
    private DeskTicketCreator modifiedBy;

    // Flat copies of creator data, either loaded from the row or filled from creator by the
    // getters.
    @ColumnInfo(name = "creatorName")
    private String creatorName;

    @ColumnInfo(name = "creatorPhotoURL")
    private String creatorPhotoURL;

    @ColumnInfo(name = "assigneeName")
    private String assigneeName;

    @ColumnInfo(name = "assigneephotoURL")
    private String assigneePhotoURL;

    @ColumnInfo(name = "modifiedByUsername")
    private String modifiedByUserName;

    @ColumnInfo(name = "modifiedByUserphotoURL")
    private String modifiedByUserPhotoURL;

    // -1 marks the id as not yet known; getModifiedByUserID replaces it from modifiedBy, while any
    // other value, 0 included, is treated as already set.
    @ColumnInfo(name = "modifiedByUserID")
    private long modifiedByUserID = -1;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    // Returns the parsed creator as is; unlike getCreatorName it does not fall back to the stored
    // columns, so it is null after a row load.
    public DeskTicketCreator getCreator() {
        return creator;
    }


    public void setCreator(DeskTicketCreator creator) {
        this.creator = creator;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(String threadCount) {
        this.threadCount = threadCount;
    }

    public String getPriority() {
        // An empty or null priority is replaced by "-None-" and kept in the field, so a save after
        // this call stores that text.
        if (TextUtils.isEmpty(priority)) {
            priority = "-None-";//Default priority
        }
        return priority;
    }


    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getClosedTime() {
        return closedTime;
    }

    public void setClosedTime(String closedTime) {
        this.closedTime = closedTime;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getResponseDueDate() {
        return responseDueDate;
    }

    public void setResponseDueDate(String responseDueDate) {
        this.responseDueDate = responseDueDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    // Copies the creator's name only when the stored name is null or empty and creator exists; the
    // copy is kept, so a later setCreator leaves creatorName unchanged.
    public String getCreatorName() {
        if (TextUtils.isEmpty(creatorName)) {
            if (creator != null) {
                creatorName = creator.getName();
            }
        }
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    // Same one-time copy as getCreatorName, taking the creator's photo URL.
    public String getCreatorPhotoURL() {
        if (TextUtils.isEmpty(creatorPhotoURL)) {
            if (creator != null)
                creatorPhotoURL = creator.getPhotoUrl();

        }
        return creatorPhotoURL;
    }

    public void setCreatorPhotoURL(String creatorPhotoURL) {
        this.creatorPhotoURL = creatorPhotoURL;
    }

    // Takes the name from assignee.getAssignee() the first time the stored name is empty and
    // assignee is present.
    public String getAssigneeName() {
        if (TextUtils.isEmpty(assigneeName)) {
            if (assignee != null)
                assigneeName = assignee.getAssignee();

        }
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    // Same one-time copy for the assignee photo URL.
    public String getAssigneePhotoURL() {
        if (TextUtils.isEmpty(assigneePhotoURL)) {
            if (assignee != null)
                assigneePhotoURL = assignee.getPhotoURL();

        }
        return assigneePhotoURL;
    }

    public void setAssigneePhotoURL(String assigneePhotoURL) {
        this.assigneePhotoURL = assigneePhotoURL;
    }

    // Trace: a parsed ticket has modifiedByUserID -1 and a modifiedBy with id 42, so the first
    // call stores and returns 42 and later calls skip the lookup; with modifiedBy null it returns
    // -1.
    public long getModifiedByUserID() {
        if (modifiedByUserID == -1) {
            if (modifiedBy != null) {
                modifiedByUserID = modifiedBy.getId();
            }
        }
        return modifiedByUserID;
    }

    public void setModifiedByUserID(long userId) {
        this.modifiedByUserID = userId;
    }

    // Fills from modifiedBy only while the stored name is null or empty; the user id getter tests
    // for -1 instead, so the two can be filled at different times.
    public String getModifiedByUserName() {
        if (TextUtils.isEmpty(modifiedByUserName)) {
            if (modifiedBy != null) {
                modifiedByUserName = modifiedBy.getName();
            }
        }
        return modifiedByUserName;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    // Same one-time copy for the modifier's photo URL.
    public String getModifiedByUserPhotoURL() {
        if (TextUtils.isEmpty(modifiedByUserPhotoURL)) {
            if (modifiedBy != null) {
                modifiedByUserPhotoURL = modifiedBy.getPhotoUrl();
            }
        }
        return modifiedByUserPhotoURL;
    }

    public void setModifiedByUserPhotoURL(String modifiedByUserPhotoURL) {
        this.modifiedByUserPhotoURL = modifiedByUserPhotoURL;
    }
}
