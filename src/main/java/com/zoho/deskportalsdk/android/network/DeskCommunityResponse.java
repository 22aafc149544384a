package com.zoho.deskportalsdk.android.network;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class for Community details
 * This class holds the community category details
 * <pre class="prettyprint">
 *     void handleAPIResponse(Boolean success, DeskCommunityResponse communityResponse){
 *             if(success){
 * 		    communityResponse.getName();
 *            }
 *      }
 * </pre>
 *
 * @see DeskCommunityCategoriesList
 */
@Entity(tableName = "DeskCommunityCategory", indices = { @Index(value={"categoryId"}, unique = true) } )
public class DeskCommunityResponse implements Parcelable {
    // Room generates this local row key. It is separate from the server id, which has a unique
    // index on categoryId, so two rows cannot share a categoryId.
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private int rowId;
    /**
     * <p>
     * variable to hold image url of the category
     * </p>
     */
    @Expose
    @SerializedName("photoUrl")
    @ColumnInfo(name = "photoUrl")
    private String photoUrl = "";
    /**
     * <p>
     * variable to check if the category is locked in customer portal
     * </p>
     */
    @Expose
    @SerializedName("isLocked")
    @ColumnInfo(name = "lock")
    private boolean isCommunityLocked = false;

    // This is not written to the parcel, so a copy passed through a Parcel reads back false.
    @SerializedName("isFollowing")
    @ColumnInfo(name = "isFollowing")
    private boolean isFollowing;
    /**
     * <p>
     * variable to hold the name of the category
     * </p>
     */
    @Expose
    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String name = "";
    /**
     * <p>
     * variable to hold the description of the category
     * </p>
     */
    @Expose
    @SerializedName("description")
    @ColumnInfo(name = "desc")
    private String description = "";
    /**
     * <p>
     * variable to hold the number of posts in the category
     * </p>
     */
    @Expose
    @SerializedName("postCount")
    @ColumnInfo(name = "postCount")
    private int postCount = 0;
    /**
     * <p>
     * variable to hold the parent category id
     * </p>
     */
    @Expose
    @SerializedName("parentCategoryId")
    @ColumnInfo(name = "parentId")
    private long parentCategoryId = -1;
    /**
     * <p>
     * variable to hold the category id
     * </p>
     */
    @Expose
    @SerializedName("id")
    @ColumnInfo(name = "categoryId")
    private long id = -1;
    /**
     * <p>
     * variable to hold the number of comments in the category
     * </p>
     */
    @Expose
    @SerializedName("commentCount")
    @ColumnInfo(name = "commentCount")
    private int commentCount = 0;
    /**
     * <p>
     * variable to hold the sub category details under the category
     * </p>
     */
    @Expose
    @SerializedName("child")
    @Ignore
    private List<DeskCommunityResponse> childCategoryList = new ArrayList<>();

    // Stored in the forumCount column because childCategoryList is @Ignore. This keeps a
    // sub-category count for rows read back from the database, where the child list is empty.
    @ColumnInfo(name = "forumCount")
    private int subForumCount = 0;

    /**
     * <p>
     * Returns image url of the category
     * </p>
     *
     * @return {@link String}
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * <p>
     * Sets image url of the category
     * </p>
     */
    public void setPhotoUrl(String value) {
        photoUrl = value;
    }

    /**
     * <p>
     * Returns is lock value of the category
     * </p>
     *
     * @return {@link Boolean} returns true if the category is locked else returns false
     */
    public Boolean isLocked() {
        return isCommunityLocked;
    }

    /**
     * <p>
     * Sets the value to check if the category is locked in customer portal
     * </p>
     */
    public void setIsLocked(boolean value) {
        isCommunityLocked = value;
    }

    /**
     * <p>
     * Returns the name of the category
     * </p>
     *
     * @return {@link String} the name of the category
     */
    public String getName() {
        return name;
    }

    /**
     * <p>
     * Sets the name of the category
     * </p>
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * <p>
     * Returns the description of the category
     * </p>
     *
     * @return {@link String} the description of the category
     */
    public String getDescription() {
        return description;
    }

    /**
     * <p>
     * Sets the the description of the category
     * </p>
     */
    public void setDescription(String value) {
        description = value;
    }

    /**
     * <p>
     * Returns the number of posts in the category
     * </p>
     *
     * @return {@link Integer} number of posts in the category
     */
    public int getPostCount() {
        return postCount;
    }

    /**
     * <p>
     * Sets the number of posts in the category
     * </p>
     */
    public void setPostCount(int value) {
        postCount = value;
    }

    /**
     * <p>
     * Returns the parent category id
     * </p>
     *
     * @return {@link Long} the parent category id
     */
    public long getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * <p>
     * Sets the parent category id
     * </p>
     */
    public void setParentCategoryId(long value) {
        parentCategoryId = value;
    }

    /**
     * <p>
     * Returns the category id
     * </p>
     *
     * @return {@link Long} the category id
     */
    public long getId() {
        return id;
    }

    /**
     * <p>
     * Sets the category id
     * </p>
     */
    public void setId(long value) {
        id = value;
    }

    /**
     * <p>
     * Returns the number of comments in the category
     * </p>
     *
     * @return {@link Integer} number of comments in the category
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * <p>
     * Sets the number of comments in the category
     * </p>
     */
    public void setCommentCount(int value) {
        commentCount = value;
    }

    public int getForumCount() {
       // A non-empty child list wins and is written back into subForumCount. With 3 children and a
       // stored 0, this returns 3 and stores 3. An empty list leaves the stored value untouched,
       // so rows loaded from Room keep their persisted count.
       subForumCount = childCategoryList.size() > 0 ? childCategoryList.size() : subForumCount;
       return subForumCount;
    }

    public void setForumCount(int forumCount) {
        subForumCount = forumCount;
    }

    /**
     * <p>
     * Sets the details of sub category under the category
     * </p>
     */
    public void setChild(List<DeskCommunityResponse> value) {
        // Passing null makes getForumCount throw, because it calls size() on this list. An empty
        // list keeps the stored count instead.
        childCategoryList = value;
    }

    /**
     * <p>
     * Returns the list of sub category details under the category
     * </p>
     *
     * @return {@link List} the list of sub category details under the category
     */
    public List<DeskCommunityResponse> getChildCategoryList() {
        return childCategoryList;
    }

    /**
     * <p>
     * Creates class instances from a parcel
     * </p>
     *
     * @hide
     */
    public static final Parcelable.Creator<DeskCommunityResponse> CREATOR = new Parcelable.Creator<DeskCommunityResponse>() {
        public DeskCommunityResponse[] newArray(int size) {
            return new DeskCommunityResponse[size];
        }

        public DeskCommunityResponse createFromParcel(Parcel in) {
            return new DeskCommunityResponse(in);
        }

    };

    /**
     * <p>
     * Converts the class instance to parcelable
     * </p>
     *
     * @hide
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor field by field. A new
        // field must go at the same position in both. rowId and isFollowing are not written, so
        // they read back as 0 and false.
        dest.writeString(this.photoUrl);
        // The boolean is stored as one byte with 1 for true; the reader treats any other value as
        // false.
        dest.writeByte((byte) (this.isCommunityLocked ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.postCount);
        dest.writeLong(this.parentCategoryId);
        dest.writeLong(this.id);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.subForumCount);
        dest.writeList(this.childCategoryList);
    }

    // Keeps the field defaults: empty strings, -1 for both ids, zero counts and an empty child
    // list.
    public DeskCommunityResponse() {
    }

    /**
     * <p>
     * Converts the parcelable to class instance
     * </p>
     *
     * @hide
     */
    public DeskCommunityResponse(Parcel in) {
        this.photoUrl = in.readString();
        this.isCommunityLocked = in.readByte() == 1;
        this.name = in.readString();
        this.description = in.readString();
        this.postCount = in.readInt();
        this.parentCategoryId = in.readLong();
        this.id = in.readLong();
        this.commentCount = in.readInt();
        this.subForumCount = in.readInt();
        // childCategoryList is already an empty ArrayList from its field initializer, which runs
        // before this body. readList therefore fills that list rather than a null one.
        in.readList(this.childCategoryList, DeskCommunityResponse.class.getClassLoader());
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    public void setCommunityLocked(boolean communityLocked) {
        isCommunityLocked = communityLocked;
    }

    public boolean isCommunityLocked() {
        return isCommunityLocked;
    }

    public int describeContents() {
        return 0;
    }

    public void setSubForumCount(int subForumCount) {
        this.subForumCount = subForumCount;
    }

    public int getSubForumCount() {
        return subForumCount;
    }

    public boolean getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }
}
