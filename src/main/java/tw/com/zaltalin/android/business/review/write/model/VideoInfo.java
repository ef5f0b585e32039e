/*
 * Describes one video attachment: remote and local URLs, dimensions, encoding details, ids and
 * descriptive text, built on MediaFileInfo's local paths. getCover and getVideoUrl prefer the
 * remote URL and fall back to the local path, and equals and hashCode compare videos by that
 * resolved video URL. Parcelling writes the base fields, then a version number, then every field.
 * The Parcel constructor reads the fields after status only when the stored version is high
 * enough, so the write order and the version gates must stay aligned.
 */
package tw.com.zaltalin.android.business.review.write.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 视频附件
 */
public class VideoInfo extends MediaFileInfo {

    public String videoUrl;
    public String coverUrl;

    public String sourceUrl;
    public int version;
    public int width = 0;
    public int height = 0;

    public int orientation = -1;
    public String fileHash;
    public long fileSize;
    public long createTime;

    public boolean hasAudio;
    public int durationSec = 0;
    public int bitrate;
    public double scaleX;
    public double scaleY;

    public String format;
    public int frameRate;
    public int frameCount;
    public int status = 0;

    public long videoId;
    public String title;

    public String locationName;
    public String author;
    public String shareUrl;
    public String summary;
    public String category;

    public String location;
    public boolean published;
    public String extra;
    public String tagLine;

    public String uploader;

    /**
     * An empty or null coverUrl falls back to localCoverPath, which may itself be null.
     */
    public String getCover() {
        return TextUtils.isEmpty(coverUrl) ? localCoverPath : coverUrl;
    }

    public String getVideoUrl() {
        return TextUtils.isEmpty(videoUrl) ? localVideoPath : videoUrl;
    }

    public VideoInfo() {
        super();
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo parseVideo(Parcel in) {
            return new VideoInfo(in);
        }

        public VideoInfo[] newVideoArray(int size) {
            return new VideoInfo[size];
        }

        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return parseVideo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return newVideoArray(size);
        }
    };

    public VideoInfo(Parcel in) {
        super(in);
        // version is read right after the base fields and decides which later blocks follow. For
        // example, a parcel stamped 102 supplies videoId, title and the author-through-published
        // block, but leaves extra, tagLine, locationName and uploader null.
        this.version = in.readInt();
        this.videoUrl = in.readString();
        this.coverUrl = in.readString();
        this.sourceUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();

        this.orientation = in.readInt();
        this.fileHash = in.readString();
        this.fileSize = in.readLong();
        this.createTime = in.readLong();
        this.hasAudio = in.readInt() != 0;
        this.durationSec = in.readInt();
        this.bitrate = in.readInt();
        this.scaleX = in.readDouble();
        this.scaleY = in.readDouble();

        this.format = in.readString();
        this.frameRate = in.readInt();
        this.frameCount = in.readInt();
        this.status = in.readInt();
        // later fields are present only when the written version includes them
        if (version >= 101) {
            this.videoId = in.readLong();
            this.title = in.readString();
        }

        if (version >= 102) {
            this.author = in.readString();
            this.shareUrl = in.readString();
            this.summary = in.readString();
            this.category = in.readString();
            this.location = in.readString();
            this.published = in.readInt() != 0;
        }

        if(version >= 103) {
            this.extra = in.readString();
        }

        if(version >= 104) {
            this.tagLine = in.readString();
            this.locationName = in.readString();
            this.uploader = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two videos are equal when their resolved URLs match, so a local-only video equals one whose
     * videoUrl is that same string. When this object's resolved URL is null the result is false,
     * even when the object is compared with itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoInfo) {
            if (this.getVideoUrl() == null) {
                return false;
            }
            return this.getVideoUrl().equals(((VideoInfo) o).getVideoUrl());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same resolved URL as equals, so equal videos share a hash; a null URL hashes to
        // 0.
        String url = getVideoUrl();
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "videoInfo:videoId=" + videoId + ", videoUrl=" + videoUrl + "coverUrl=" + coverUrl + " filepath=" + localVideoPath + " (" + width + "*" + height + ")";
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must come first because the Parcel constructor calls super(in) before
        // reading anything else.
        super.writeToParcel(dest, flags);
        // The version written is always 104, and every gated field below is written, so a parcel
        // from this method is read back in full.
        dest.writeInt(104);

        dest.writeString(videoUrl);
        dest.writeString(coverUrl);
        dest.writeString(sourceUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);

        dest.writeString(fileHash);
        dest.writeLong(fileSize);
        dest.writeLong(createTime);
        dest.writeInt(hasAudio ? 1 : 0);
        dest.writeInt(durationSec);
        dest.writeInt(bitrate);
        dest.writeDouble(scaleX);
        dest.writeDouble(scaleY);

        dest.writeString(format);
        dest.writeInt(frameRate);
        dest.writeInt(frameCount);
        dest.writeInt(status);

        // These writes follow the version gates in the constructor: 101 adds videoId and title,
        // 102 the next six fields, 103 extra, and 104 the last three.
        dest.writeLong(videoId);
        dest.writeString(title);

        dest.writeString(author);
        dest.writeString(shareUrl);
        dest.writeString(summary);
        dest.writeString(category);
        dest.writeString(location);
        dest.writeInt(published ? 1 : 0);
        dest.writeString(extra);

        dest.writeString(tagLine);
        dest.writeString(locationName);
        dest.writeString(uploader);
    }
}
