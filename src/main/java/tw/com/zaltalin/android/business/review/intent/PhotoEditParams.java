/*
 * Holds the arguments for a photo-editing screen. parseIntent fills the fields from an Intent,
 * getNonEmptyUrl turns them back into a URL under baseUrl, and the object also travels as a
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * after the base class's own data, and CREATOR is the entry point Android uses to rebuild
 * instances. Unlike ChooseDishParams, shopId here is an Integer, and there are no array fields to
 * copy into extras.
 */
package tw.com.zaltalin.android.business.review.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.intent.ActivityParams;
import tw.com.zaltalin.android.custom.intent.IntentHelper;

public final class PhotoEditParams extends ActivityParams implements Parcelable {
    private String host;
    private String next;
    private Integer index;
    private Integer enableCategory;
    private Integer enableDelete;
    private Integer shopId;
    private String categories;
    private String from;


    /**
     * Leaves every field null, so getNonEmptyUrl emits only what the setters later provide.
     */
    public PhotoEditParams() {
    }

    public final String getNext() {
        return next;
    }

    public final void setIndex(Integer integer) {
        index = integer;
    }

    public final Integer getIndex() {
        return index;
    }

    public final void setEnableCategory(Integer integer) {
        enableCategory = integer;
    }

    public final Integer getEnableCategory() {
        return enableCategory;
    }

    public final void setEnableDelete(Integer integer) {
        enableDelete = integer;
    }

    public final Integer getEnableDelete() {
        return enableDelete;
    }

    public final void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public final Integer getShopId() {
        return shopId;
    }

    /**
     * Each int lookup passes 0 as its default; next, categories and from use string lookups that
     * take no default argument. The keys are lowercase and match those getNonEmptyUrl writes.
     */
    public final void parseIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        IntentHelper intentHelper = IntentHelper.INSTANCE;
        next = intentHelper.getStringExtraOrQuery(intent, "next");

        IntentHelper intentHelper2 = IntentHelper.INSTANCE;
        index = intentHelper2.getIntExtraOrQuery(intent, "index", 0);

        IntentHelper intentHelper3 = IntentHelper.INSTANCE;
        enableCategory = intentHelper3.getIntExtraOrQuery(intent, "enablecategory", 0);

        IntentHelper intentHelper4 = IntentHelper.INSTANCE;
        enableDelete = intentHelper4.getIntExtraOrQuery(intent, "enabledelete", 0);

        IntentHelper intentHelper5 = IntentHelper.INSTANCE;
        shopId = intentHelper5.getIntExtraOrQuery(intent, "shopid", 0);

        IntentHelper intentHelper6 = IntentHelper.INSTANCE;
        categories = intentHelper6.getStringExtraOrQuery(intent, "categories");

        IntentHelper intentHelper7 = IntentHelper.INSTANCE;
        from = intentHelper7.getStringExtraOrQuery(intent, "from");
    }

    /**
     * Unlike ChooseDishParams, this skips onCreate entirely when the intent has no extras rather
     * than passing an empty Bundle.
     */
    public PhotoEditParams(Intent intent) {
        super(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Intrinsics.checkExpressionValueIsNotNull(extras, "intent.extras");
                onCreate(extras);
            }
            if (intent.getData() != null) {
                Uri data = intent.getData();
                if (data == null) {
                    Intrinsics.throwNpe();
                }
                host = data.getHost();
            }
            // Parse errors are printed and swallowed; fields assigned before the failing key keep
            // their values, and the later ones stay null.
            try {
                parseIntent(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private final String baseUrl = "zaltalin://www.zaltalin.com/photoedit";

    /**
     * Returns getUrl() when it is non-empty; otherwise appends each non-null field as a query
     * parameter. Example: a no-arg instance given setIndex(2) and setShopId(5) yields baseUrl
     * followed by ?index=2&shopid=5.
     */
    @Override
    public String getNonEmptyUrl() {
        if (!TextUtils.isEmpty(getUrl())) {
            String presetUrl = getUrl();
            if (presetUrl == null) {
                Intrinsics.throwNpe();
            }
            return presetUrl;
        }
        Uri parse = Uri.parse(PhotoEditParams.this.baseUrl);
        Uri.Builder ub = parse.buildUpon();
        if (next != null) {
            ub.appendQueryParameter("next", next);
        }
        if (index != null) {
            ub.appendQueryParameter("index", String.valueOf(index));
        }
        if (enableCategory != null) {
            ub.appendQueryParameter("enablecategory", String.valueOf(enableCategory));
        }
        if (enableDelete != null) {
            ub.appendQueryParameter("enabledelete", String.valueOf(enableDelete));
        }
        if (shopId != null) {
            ub.appendQueryParameter("shopid", String.valueOf(shopId));
        }
        if (categories != null) {
            ub.appendQueryParameter("categories", categories);
        }
        if (from != null) {
            ub.appendQueryParameter("from", from);
        }
        String url = ub.build().toString();
        Intrinsics.checkExpressionValueIsNotNull(url, "ub.build().toString()");
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base class data first, then the eight fields in the order the Parcel constructor
     * reads them; reordering either side shifts every later value. writeValue is used for the
     * Integers because it can record null, which writeInt cannot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        super.writeToParcel(parcel, i);
        parcel.writeString(host);
        parcel.writeString(next);
        parcel.writeValue(index);
        parcel.writeValue(enableCategory);
        parcel.writeValue(enableDelete);
        parcel.writeValue(shopId);
        parcel.writeString(categories);
        parcel.writeString(from);
    }

    /**
     * Mirrors writeToParcel field for field after super(parcel) has consumed the base data.
     */
    public PhotoEditParams(Parcel parcel) {
        super(parcel);
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        host = parcel.readString();
        next = parcel.readString();
        // Integer.TYPE is the primitive int class, whose getClassLoader() returns null; readValue
        // needs no loader for an Integer. The instanceof check turns a written null back into a
        // null field.
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        index = readValue instanceof Integer ? (Integer) readValue : null;
        Object readValue2 = parcel.readValue(Integer.TYPE.getClassLoader());
        enableCategory = readValue2 instanceof Integer ? (Integer) readValue2 : null;
        Object readValue3 = parcel.readValue(Integer.TYPE.getClassLoader());
        enableDelete = readValue3 instanceof Integer ? (Integer) readValue3 : null;
        Object readValue4 = parcel.readValue(Integer.TYPE.getClassLoader());
        shopId = readValue4 instanceof Integer ? (Integer) readValue4 : null;
        categories = parcel.readString();
        from = parcel.readString();
    }

    /**
     * Rebuilds instances for Android: createFromParcel delegates to create and newArray to
     * createArray, so a caller needing the concrete type can call create directly.
     */
    public static final class Creator implements Parcelable.Creator {
        public PhotoEditParams create(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new PhotoEditParams(parcel);
        }

        public PhotoEditParams[] createArray(int i) {
            return new PhotoEditParams[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return create(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }

        private Creator() {
        }

        /**
         * Takes a marker argument only to reach the private constructor; CREATOR passes null.
         */
        public Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Android looks up this public static CREATOR field to unparcel instances of the class.
     */
    public static final Creator CREATOR = new Creator(null);
}
