/*
 * Maps one ticket thread both from JSON through Gson and to the DeskTicketThread table through
 * Room. Values that arrive as objects or a boolean and carry @Ignore (the attachments list, the
 * responder, the from map, hasAttach) each have a plain column twin (attachmentsString,
 * responderName and responderURL, fromEmail, hasAttachVal). Where a conversion exists, a getter
 * fills an empty side from the other and caches the result in the field. A parsed object therefore
 * derives its column values when they are read, and a loaded row rebuilds its objects on first
 * read. The setters only assign and convert nothing.
 */
package com.zoho.deskportalsdk.android.network;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Entity(indices = {@Index(value = {"threadId"}, unique = true)}, tableName = "DeskTicketThread")
public class DeskTicketThreadResponse extends DeskTicketConversationResponse {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id")
    private int rowId;
    @Expose @SerializedName("id") @ColumnInfo(name = "threadId")
    private String id;
    @Expose @SerializedName("type") @ColumnInfo(name = "type")
    private String type;
    @Expose @SerializedName("content") @ColumnInfo(name = "content")
    private String content;
    @Expose @SerializedName("summary") @ColumnInfo(name = "summary")
    private String summary;
    @Expose @SerializedName("isDraft") @ColumnInfo(name = "isDraft")
    private boolean isDraft;
    @Expose @SerializedName("createdTime") @ColumnInfo(name = "createdTime")
    private String createdTime;
    @Expose @SerializedName("direction") @ColumnInfo(name = "direction")
    private String direction;
    @Expose @SerializedName("hasAttach") @Ignore
    private boolean hasAttach;
    // Stored form of hasAttach: 1 is true, 0 is false, and -1 means not yet derived, which
    // getHasAttachVal replaces from hasAttach on first read.
    @ColumnInfo(name = "hasAttach")
    private int hasAttachVal = -1;
    @Expose @SerializedName("responderId") @ColumnInfo(name = "responderId")
    private String responderId;
    @Expose @SerializedName("channel") @ColumnInfo(name = "channel")
    private String channel;
    @Expose @SerializedName("responder") @Ignore
    private DeskTicketResponder responder;
    @ColumnInfo(name = "ticketId")
    private long ticketId;
    @Expose @SerializedName("from") @Ignore
    private HashMap<String, String> from;
    @ColumnInfo(name = "fromEmail")
    private String fromEmail;
    private boolean isShowing = false;
    @Expose  @SerializedName("attachments") @Ignore
    private ArrayList<DeskAttachmentResponse> attachment = new ArrayList<>();
    @ColumnInfo(name = "attachment")
    private String attachmentsString;
    private boolean isLoaded = false;
    @ColumnInfo(name = "responderName")
    private String responderName;
    @ColumnInfo(name = "responderPhotoURL")
    private String responderURL;

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public ArrayList<DeskAttachmentResponse> getAttachment() {
        // Decodes only when the list is null or empty and there is stored JSON; the decoded list
        // replaces the field, so later calls return it without parsing again.
        if ((attachment == null ||
                (attachment != null && attachment.isEmpty())) &&
                !TextUtils.isEmpty(attachmentsString)) {
            // The TypeToken keeps the generic element type, so Gson builds DeskAttachmentResponse
            // items instead of generic maps.
            Type type = new TypeToken<ArrayList<DeskAttachmentResponse>>() {}.getType();
            attachment = new Gson().fromJson(attachmentsString, type);
        }
        return attachment;
    }

    public void setAttachment(ArrayList<DeskAttachmentResponse> attachment) {
        this.attachment = attachment;
    }

    public boolean hasAttach(){
        // A true value is kept; a false one is re-derived from the column, so for a row with
        // hasAttachVal 1 this returns true even after setHasAttach(false).
        if (!hasAttach){
            hasAttach = hasAttachVal == 1;
        }
        return hasAttach;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public boolean isHasAttach() {
        // Same derivation as hasAttach(); both read and may update the same field.
        if (!hasAttach){
            hasAttach = hasAttachVal == 1;
        }
        return hasAttach;
    }

    public void setHasAttach(boolean hasAttach) {
        this.hasAttach = hasAttach;
    }

    public String getResponderId() {
        return responderId;
    }

    public void setResponderId(String responderId) {
        this.responderId = responderId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public DeskTicketResponder getResponder() {
        // Never returns null: when no responder was parsed, one is built from the stored name and
        // photo URL and kept for later calls.
        if (responder == null) {
            responder = new DeskTicketResponder();
            responder.setName(responderName);
            responder.setPhotoURL(responderURL);
        }
        return responder;
    }

    public void setResponder(DeskTicketResponder responder) {
        this.responder = responder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public long getTicketId() {
        return ticketId;
    }

    @Override
    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public String getFromEmail() {
        // Fills fromEmail only when it is empty, taking the value of the first entry of the from
        // map; with several entries, HashMap iteration order decides which one is taken. A null or
        // empty map leaves the result as it was.
        if (TextUtils.isEmpty(fromEmail)) {
            if (from != null && from.size() > 0) {
                fromEmail = ((Map.Entry) from.entrySet().toArray()[0]).getValue().toString();
            }
        }
        return fromEmail;
    }

    public void setFromEmail(String fromEmail) {
        this.fromEmail = fromEmail;
    }

    public int getHasAttachVal() {
        // Example: JSON gives hasAttach true and the field is still -1, so 1 is stored and
        // returned; any value other than -1, including one set through setHasAttachVal, is
        // returned unchanged.
        if (hasAttachVal == -1) {
            hasAttachVal = hasAttach ? 1 : 0;
        }
        return hasAttachVal;
    }

    public void setHasAttachVal(int hasAttachVal) {
        this.hasAttachVal = hasAttachVal;
    }

    public String getResponderName() {
        // Copied from the parsed responder only when the column value is empty, so a stored name
        // takes precedence.
        if (TextUtils.isEmpty(responderName) && responder != null) {
            responderName = responder.getName();
        }
        return responderName;
    }

    public void setResponderName(String responderName) {
        this.responderName = responderName;
    }

    public String getResponderURL() {
        // Same rule as getResponderName, applied to the photo URL.
        if (TextUtils.isEmpty(responderURL) && responder != null) {
            responderURL = responder.getPhotoURL();
        }
        return responderURL;
    }

    public void setResponderURL(String responderURL) {
        this.responderURL = responderURL;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    public String getAttachmentsString() {
        // Serialises the list to JSON only when no string is stored yet and the list has items; an
        // empty list leaves the column null or empty.
        if (TextUtils.isEmpty(attachmentsString) && attachment != null && attachment.size() > 0) {
            Type type = new TypeToken<ArrayList<DeskAttachmentResponse>>() {}.getType();
            attachmentsString = new Gson().toJson(attachment);
        }
        return attachmentsString;
    }

    public void setAttachmentsString(String attachmentsString) {
        this.attachmentsString = attachmentsString;
    }
}
