package com.zoho.deskportalsdk.android.network;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attachment of an article, ticket, thread or comment as the server lists it. The
 * ArticleAttachments table keeps those of articles; the server "id" goes to column attachmentId.
 * Parcelable so a list of them can be handed to the attachment viewer.
 */
@Entity(tableName = "ArticleAttachments")
public class DeskAttachmentResponse implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int rowId;

    @SerializedName("size")
    @Expose
    @ColumnInfo(name = "size")
    private long size;

    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "name")
    private String name;

    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "attachmentId")
    private String id;

    // Not sent by the server: set when the attachments of an article are stored.
    @ColumnInfo(name = "articleId")
    private long articleId;

    public DeskAttachmentResponse() {
    }

    protected DeskAttachmentResponse(Parcel in) {
        rowId = in.readInt();
        size = in.readLong();
        name = in.readString();
        id = in.readString();
        articleId = in.readLong();
    }

    public static final Creator<DeskAttachmentResponse> CREATOR = new Creator<DeskAttachmentResponse>() {
        @Override
        public DeskAttachmentResponse createFromParcel(Parcel in) {
            return new DeskAttachmentResponse(in);
        }

        @Override
        public DeskAttachmentResponse[] newArray(int size) {
            return new DeskAttachmentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeLong(articleId);
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
}
