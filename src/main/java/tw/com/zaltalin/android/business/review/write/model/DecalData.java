/*
 * Holds one decal's identity, size, rotation, position and image URL, and lets Android pass it
 * between components as a Parcel. writeToParcel writes the eight fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so CREATOR can rebuild an equal copy.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DecalData implements Parcelable {
    public String decalId;
    public String decalName;
    public double width;
    public double height;
    public int angle;
    public double positionX;
    public double positionY;
    public String url;

    /**
     * CREATOR is how the framework rebuilds instances; both overrides only delegate to the helper
     * methods defined above them.
     */
    public static final Parcelable.Creator<DecalData> CREATOR = new Parcelable.Creator<DecalData>() {
        public DecalData parseDecal(Parcel in) {
            return new DecalData(in);
        }

        public DecalData[] newDecalArray(int size) {
            return new DecalData[size];
        }

        @Override
        public DecalData createFromParcel(Parcel in) {
            return parseDecal(in);
        }

        @Override
        public DecalData[] newArray(int size) {
            return newDecalArray(size);
        }
    };

    public DecalData() {
    }

    /**
     * Reads must follow the exact sequence writeToParcel uses: two strings, two doubles, an int,
     * two doubles, then the URL string. A new field has to be added at the same spot in both
     * methods.
     */
    protected DecalData(Parcel in) {
        decalId = in.readString();
        decalName = in.readString();
        width = in.readDouble();
        height = in.readDouble();
        angle = in.readInt();
        positionX = in.readDouble();
        positionY = in.readDouble();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "decalData id=" + decalId + " name=" + decalName +
                " width=" + width + " height=" + height +
                " positionX=" + positionX + " positionY=" + positionY +
                " angle=" + angle + " url=" + url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(decalId);
        dest.writeString(decalName);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeInt(angle);
        dest.writeDouble(positionX);
        dest.writeDouble(positionY);
        dest.writeString(url);
    }
}
