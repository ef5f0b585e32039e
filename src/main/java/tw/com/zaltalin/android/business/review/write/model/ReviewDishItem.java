/*
 * Parcelable dish entry holding a name, a count and an optional PhotoItem. writeToParcel writes
 * name, count, photo and the Parcel constructor reads them back in that order, so the two must
 * change together. The nested DishItemCreator is the CREATOR Android uses to rebuild items and
 * arrays, delegating to parseItem and newItemArray.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewDishItem implements Parcelable {
    public static final DishItemCreator CREATOR = new DishItemCreator(null);
    private String name;
    private int count;
    private PhotoItem photo;

    public ReviewDishItem() {
    }

    public ReviewDishItem(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.name = parcel.readString();
        this.count = parcel.readInt();
        // Reads with PhotoItem's class loader so the nested Parcelable can be rebuilt; a null
        // photo written by writeParcelable reads back as null.
        this.photo = (PhotoItem) parcel.readParcelable(PhotoItem.class.getClassLoader());
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setPhoto(PhotoItem photoItem) {
        this.photo = photoItem;
    }

    public final PhotoItem getPhoto() {
        return this.photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Throws if parcel is null; name may be null, and count is 0 when it was never set.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeInt(this.count);
        parcel.writeParcelable(this.photo, i);
    }

    public static final class DishItemCreator implements Creator<ReviewDishItem> {
        private DishItemCreator() {
        }

        /**
         * Takes a marker it ignores, so CREATOR can be built with null while the no-argument
         * constructor stays private.
         */
        public DishItemCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public ReviewDishItem parseItem(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new ReviewDishItem(parcel);
        }

        public ReviewDishItem[] newItemArray(int i) {
            return new ReviewDishItem[i];
        }

        @Override
        public ReviewDishItem createFromParcel(Parcel parcel) {
            return parseItem(parcel);
        }

        @Override
        public ReviewDishItem[] newArray(int i) {
            return newItemArray(i);
        }
    }
}
