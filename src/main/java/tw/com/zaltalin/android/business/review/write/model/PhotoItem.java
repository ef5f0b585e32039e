/*
 * Carries one review-draft photo between screens as a Parcelable with public fields, and treats
 * the path alone as its identity. The Parcel constructor and writeToParcel must keep the same
 * field order, because reading a Parcel is purely positional. CREATOR is what Android uses to
 * rebuild single instances and arrays from a Parcel.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One photo of a review draft. path is the local file (or the server URL of a photo already
 * uploaded), url is the server URL once uploaded. The screens read these fields under the names of
 * their own views (photoPath, remoteUrl, tagName, dishName, comment...), which the accessors below
 * map onto the same fields.
 */
public class PhotoItem implements Parcelable {
    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an empty array of the given size.
     */
    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel parcel) {
            return new PhotoItem(parcel);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
    public String path;
    public String url;
    public String photoId;
    public String tag;
    public String subTag;
    public String picComment;
    public String price;
    /**
     * Stored as an int and parcelled with readInt and writeInt, unlike the string fields around
     * it.
     */
    public int tagType;
    public String defaultDesc;
    /** How many of the dish the photo shows, as the add-dish page counted it. */
    public String count;

    /**
     * Leaves every field null and tagType 0, for callers that fill the public fields directly.
     */
    public PhotoItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: path, url, photoId, tag, subTag,
     * picComment, price, tagType, defaultDesc, count. A new field must go at the same place in
     * both methods, or every later field is read from the wrong slot.
     */
    public PhotoItem(Parcel parcel) {
        this.path = parcel.readString();
        this.url = parcel.readString();
        this.photoId = parcel.readString();
        this.tag = parcel.readString();
        this.subTag = parcel.readString();
        this.picComment = parcel.readString();
        this.price = parcel.readString();
        this.tagType = parcel.readInt();
        this.defaultDesc = parcel.readString();
        this.count = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.path);
        parcel.writeString(this.url);
        parcel.writeString(this.photoId);
        parcel.writeString(this.tag);
        parcel.writeString(this.subTag);
        parcel.writeString(this.picComment);
        parcel.writeString(this.price);
        parcel.writeInt(this.tagType);
        parcel.writeString(this.defaultDesc);
        parcel.writeString(this.count);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and an int, with no file descriptors.
        return 0;
    }

    /** Two items are the same photo when they have the same path. */
    @Override
    public boolean equals(Object other) {
        // TextUtils.equals treats two null paths as equal, so two items with no path compare
        // equal, whatever their other fields hold.
        return other instanceof PhotoItem && TextUtils.equals(this.path, ((PhotoItem) other).path);
    }

    @Override
    public int hashCode() {
        // Hashes the path only, which keeps it consistent with equals. A null path hashes to 0, so
        // items equal by path always share a hash, and hashed collections find a photo by its path
        // alone.
        return this.path == null ? 0 : this.path.hashCode();
    }

    public String getPhotoPath() { return this.path; }
    public void setPhotoPath(String path) { this.path = path; }
    public String getFilePath() { return this.path; }
    public String getLocalPath() { return this.path; }
    public String getPhotoUrl() { return this.url; }
    public String getRemoteUrl() { return this.url; }
    public String getPhotoKey() { return this.url; }
    public String getTagName() { return this.tag; }
    public void setTagName(String tagName) { this.tag = tagName; }
    public String getDishName() { return this.subTag; }
    public void setDishName(String dishName) { this.subTag = dishName; }
    public String getComment() { return this.picComment; }
    public void setComment(String comment) { this.picComment = comment; }
    public String getDescription() { return this.picComment; }
    public void setDescription(String description) { this.picComment = description; }
    public String getSummary() { return this.picComment; }
    public String getCategory() { return this.tag; }
    public void setCategory(String category) { this.tag = category; }
    public String getCategoryName() { return this.tag; }
    public void setCategoryName(String categoryName) { this.tag = categoryName; }
    public String getDishCount() { return this.count; }
    public void setDishCount(String dishCount) { this.count = dishCount; }
    public int getType() { return this.tagType; }
    public void setType(int type) { this.tagType = type; }
    public int getCategoryType() { return this.tagType; }
    public void setCategoryType(int type) { this.tagType = type; }
}
