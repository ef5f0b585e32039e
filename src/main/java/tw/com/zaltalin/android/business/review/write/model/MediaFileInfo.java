/*
 * Base attachment type holding a local cover path, a local video path and one extra path,
 * parcelled as three strings in that order. VideoInfo extends it and calls super first when
 * reading and writing, so these three strings lead every VideoInfo parcel.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体文件附件基类
 */
public class MediaFileInfo implements Parcelable {

	public String localCoverPath;
	public String localVideoPath;
	public String extraPath;

	public static final Parcelable.Creator<MediaFileInfo> CREATOR = new Parcelable.Creator<MediaFileInfo>() {
		public MediaFileInfo parseMediaFile(Parcel in) {
			return new MediaFileInfo(in);
		}

		public MediaFileInfo[] newMediaFileArray(int size) {
			return new MediaFileInfo[size];
		}

		@Override
		public MediaFileInfo createFromParcel(Parcel in) {
			return parseMediaFile(in);
		}

		@Override
		public MediaFileInfo[] newArray(int size) {
			return newMediaFileArray(size);
		}
	};

	public MediaFileInfo() {

	}

	/**
	 * The order must match writeToParcel: cover, then video, then extra.
	 */
	public MediaFileInfo(Parcel in) {
		this.localCoverPath = in.readString();
		this.localVideoPath = in.readString();
		this.extraPath = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.localCoverPath);
		dest.writeString(this.localVideoPath);
		dest.writeString(this.extraPath);
	}

}
