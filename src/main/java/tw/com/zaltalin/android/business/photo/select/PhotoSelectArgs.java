/*
 * Carries the options for opening photo selection between screens: it can be filled from an
 * incoming Intent (extras or URI query), rebuilt from a Parcel, or turned back into a photoselect
 * URL. parseIntent and getNonEmptyUrl use the same keys, so a built URL parses back into the same
 * values. Selected photos are the exception and travel in the extras bundle. Host is also left out
 * of the URL and is only read from the Intent data or the Parcel. Nullable wrapper types mean "not
 * given", and null fields are left out of the built URL.
 */
package tw.com.zaltalin.android.business.photo.select;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import tw.com.zaltalin.android.custom.intent.ActivityParams;
import tw.com.zaltalin.android.custom.intent.IntentHelper;

public final class PhotoSelectArgs extends ActivityParams implements Parcelable {
    /**
     * Used by Android to rebuild instances from a Parcel; the marker argument is ignored.
     */
    public static final Creator CREATOR = new Creator(null);
    private final String baseUri;
    private String host;
    private String[] selectedPhotos;
    private String rightTopText;
    private String next;
    private Integer selectionMode;
    private Integer maxNum;
    private Boolean isModal;
    private String mode;
    private String from;
    private Integer index;

    public PhotoSelectArgs() {
        baseUri = "zaltalin://www.zaltalin.com/photoselect";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass's own
     * data; changing either method alone shifts every later field. readValue yields an Object, and
     * anything that is not the expected boxed type, including a written null, becomes null.
     */
    public PhotoSelectArgs(Parcel parcel) {
        super(parcel);
        baseUri = "zaltalin://www.zaltalin.com/photoselect";
        host = parcel.readString();
        Object selectionValue = parcel.readValue(Integer.TYPE.getClassLoader());
        selectionMode = selectionValue instanceof Integer ? (Integer)selectionValue : null;
        rightTopText = parcel.readString();
        selectedPhotos = parcel.createStringArray();
        next = parcel.readString();
        Object maxNumValue = parcel.readValue(Integer.TYPE.getClassLoader());
        maxNum = maxNumValue instanceof Integer ? (Integer)maxNumValue : null;
        Object modalValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        isModal = modalValue instanceof Boolean ? (Boolean)modalValue : null;
        mode = parcel.readString();
        from = parcel.readString();
        Object indexValue = parcel.readValue(Integer.TYPE.getClassLoader());
        index = indexValue instanceof Integer ? (Integer)indexValue : null;
    }

    public PhotoSelectArgs(Intent intent) {
        super(intent);
        baseUri = "zaltalin://www.zaltalin.com/photoselect";
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            // The extras go to the inherited onCreate before parseIntent fills the typed fields.
            onCreate(bundle);
            if(intent.getData() != null) {
                Uri uri = intent.getData();
                host = uri.getHost();
            }
            // A failure partway through parseIntent is only printed; fields it had not reached yet
            // stay null.
            try {
                parseIntent(intent);
            }catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final Integer getSelectionMode() {
        return selectionMode;
    }

    public final void parseIntent(Intent intent) {
        // Each value comes from the extra or URI query key through IntentHelper, and the third
        // argument is the default passed in: 0 for the numbers and false for ismodal. The key
        // maxNum is camel case unlike the rest and must stay in step with getNonEmptyUrl.
        selectionMode = IntentHelper.INSTANCE.getIntExtraOrQuery(intent, "selectionmode", 0);
        rightTopText = IntentHelper.INSTANCE.getStringExtraOrQuery(intent, "righttoptext");
        selectedPhotos = IntentHelper.INSTANCE.getStringArrayExtra(intent, "selectedphotos");
        next = IntentHelper.INSTANCE.getStringExtraOrQuery(intent, "next");
        maxNum = IntentHelper.INSTANCE.getIntExtraOrQuery(intent, "maxNum", 0);
        isModal = IntentHelper.INSTANCE.getBooleanExtraOrQuery(intent, "ismodal", false);
        mode = IntentHelper.INSTANCE.getStringExtraOrQuery(intent, "mode");
        from = IntentHelper.INSTANCE.getStringExtraOrQuery(intent, "from");
        index = IntentHelper.INSTANCE.getIntExtraOrQuery(intent, "index", 0);
    }

    public final void setIndex(Integer index) {
        this.index = index;
    }

    public final void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public final void setSelectedPhotos(String[] photos) {
        selectedPhotos = photos;
    }

    public final String getNext() {
        return next;
    }

    public final Integer getMaxNum() {
        return maxNum;
    }

    public final String getMode() {
        return mode;
    }

    public final String getFrom() {
        return from;
    }

    public final Integer getIndex() {
        return index;
    }

    public final String getRightTopText() {
        return rightTopText;
    }

    public final String[] getSelectedPhotos() {
        return selectedPhotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getNonEmptyUrl() {
        // Selected photos are put into the extras bundle rather than the URL, and this happens
        // even when an explicit URL is returned below.
        if(selectedPhotos != null) {
            Bundle bundle = getExtras();
            bundle.putStringArray("selectedphotos", selectedPhotos);
        }
        // An explicit non-empty URL wins unchanged; the query is built only when none is set.
        if(!TextUtils.isEmpty(((CharSequence) (getUrl())))) {
            return getUrl();
        }
        // Example: with selectionMode 1, maxNum 9 and all other fields null, baseUri gets the
        // query selectionmode=1&maxNum=9 appended.
        Uri uri = Uri.parse(baseUri);
        Uri.Builder builder = uri.buildUpon();
        if(selectionMode != null) {
            builder.appendQueryParameter("selectionmode", String.valueOf(selectionMode));
        }

        if(rightTopText != null) {
            builder.appendQueryParameter("righttoptext", rightTopText);
        }

        if(next != null) {
            builder.appendQueryParameter("next", next);
        }

        if(maxNum != null) {
            builder.appendQueryParameter("maxNum", String.valueOf(maxNum));
        }

        if(isModal != null) {
            // Written as the text true or false.
            builder.appendQueryParameter("ismodal", String.valueOf(isModal));
        }

        if(mode != null) {
            builder.appendQueryParameter("mode", mode);
        }

        if(from != null) {
            builder.appendQueryParameter("from", from);
        }

        if(index != null) {
            builder.appendQueryParameter("index", String.valueOf(index));
        }
        uri = builder.build();
        String s = uri.toString();
        return s;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract the Parcel constructor reads back; writeValue is used for the
        // boxed fields so a null survives the round trip.
        super.writeToParcel(parcel, i);
        parcel.writeString(host);
        parcel.writeValue(selectionMode);
        parcel.writeString(rightTopText);
        parcel.writeStringArray(selectedPhotos);
        parcel.writeString(next);
        parcel.writeValue(maxNum);
        parcel.writeValue(isModal);
        parcel.writeString(mode);
        parcel.writeString(from);
        parcel.writeValue(index);
    }

    public static final class Creator implements Parcelable.Creator<PhotoSelectArgs> {
        private Creator() {
        }

        @Override
        public PhotoSelectArgs createFromParcel(Parcel parcel) {
            return new PhotoSelectArgs(parcel);
        }

        @Override
        public PhotoSelectArgs[] newArray(int i) {
            return new PhotoSelectArgs[i];
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }
    }
}
