/*
 * Carries a map point (latitude, longitude, address) plus a type, a source id and a selected flag
 * across Parcels. The Parcel constructor is the only constructor, and it reads the fields in the
 * same order writeToParcel writes them.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MapLocation implements Parcelable {
    public int type;
    public int sourceId;
    /**
     * Starts true, but an instance built from a Parcel takes whatever value was written.
     */
    public boolean selected = true;
    public double latitude;
    public double longitude;
    public String address;

    public static final Parcelable.Creator<MapLocation> CREATOR = new Parcelable.Creator<MapLocation>() {
        public MapLocation parseLocation(Parcel in) {
            return new MapLocation(in);
        }

        public MapLocation[] newLocationArray(int size) {
            return new MapLocation[size];
        }

        @Override
        public MapLocation createFromParcel(Parcel in) {
            return parseLocation(in);
        }

        @Override
        public MapLocation[] newArray(int size) {
            return newLocationArray(size);
        }
    };

    public MapLocation(Parcel in) {
        type = in.readInt();
        sourceId = in.readInt();
        // The boolean travels as an int: writeToParcel stores 1 for true and 0 for false, and only
        // 1 reads back as true.
        selected = in.readInt() == 1;
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(sourceId);
        dest.writeInt(selected ? 1 : 0);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }
}
