/*
 * Parcelable pair of url and thumbnailUrl. writeToParcel writes url then thumbnailUrl and the
 * Parcel constructor reads them in that same order; changing one order without the other swaps the
 * fields. Either may be null, which writeString and readString carry through.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable {
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel parcel) {
            return new PhotoInfo(parcel);
        }

        @Override
        public PhotoInfo[] newArray(int i) {
            return new PhotoInfo[i];
        }
    };
    public String thumbnailUrl;
    public String url;

    public PhotoInfo() {
    }

    public PhotoInfo(Parcel parcel) {
        this.url = parcel.readString();
        this.thumbnailUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeString(this.thumbnailUrl);
    }
}
