/*
 * Holds the arguments for a dish-choosing screen and converts them both ways. The Intent
 * constructor fills the fields through parseIntent, which reads each key with IntentHelper's
 * lookups, and getNonEmptyUrl turns the fields back into a URL under baseUrl. The two string
 * arrays are not put into the URL; getNonEmptyUrl copies them into the base class extras instead.
 * Key spellings must match between the two methods, for example "shopid" and "refertype" in
 * lowercase but "maxSelectedNum" and "enableSearch" in camel case.
 */
package tw.com.zaltalin.android.business.review.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.intent.ActivityParams;
import tw.com.zaltalin.android.custom.intent.IntentHelper;

public final class ChooseDishParams extends ActivityParams implements Parcelable {
    private String shopId;
    private Integer maxSelectedNum;
    private Boolean enableSearch;
    private Integer mode;
    private String title;
    private String dialogTitle;
    private Integer type;
    private Integer referType;
    private String referId;
    /**
     * Like icons, read only as a string-array extra in parseIntent and written back only into
     * extras by getNonEmptyUrl, never into the URL.
     */
    private String dishes[];
    private Boolean closeSelf;
    private String icons[];
    private String name;
    private Integer from;
    private String jumpUrl;
    private String selectedDishes;
    /**
     * Primitive, so it starts as false and is always appended to the URL, unlike the nullable
     * fields, which are skipped when null.
     */
    private boolean isModule;
    private String host;


    /**
     * Leaves every nullable field null, so getNonEmptyUrl emits only the parameters later set
     * through the setters, plus ismodule.
     */
    public ChooseDishParams() {
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final Integer getMaxSelectedNum() {
        return maxSelectedNum;
    }

    public final Integer getMode() {
        return mode;
    }

    public final void setMode(Integer integer) {
        mode = integer;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDialogTitle() {
        return dialogTitle;
    }

    public final String getReferId() {
        return referId;
    }

    public final Boolean getCloseSelf() {
        return closeSelf;
    }

    public final String[] getIcons() {
        return icons;
    }

    public final String getName() {
        return name;
    }

    public final String getJumpUrl() {
        return jumpUrl;
    }

    public final String getSelectedDishes() {
        return selectedDishes;
    }

    public final void setReferId(String s) {
        referId = s;
    }

    public final void setReferType(Integer refertype) {
        referType = refertype;
    }

    public final boolean isModule() {
        return isModule;
    }

    /**
     * Reassigns every field except host. The int and boolean lookups each pass a default as their
     * third argument, for example Integer.MAX_VALUE for maxSelectedNum, 2 for type and true for
     * closeself.
     */
    public final void parseIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        IntentHelper intentHelper = IntentHelper.INSTANCE;
        // Each key here matches the query parameter name that getNonEmptyUrl writes for the same
        // field.
        shopId = intentHelper.getStringExtraOrQuery(intent, "shopid");

        IntentHelper intentHelper2 = IntentHelper.INSTANCE;
        maxSelectedNum = intentHelper2.getIntExtraOrQuery(intent, "maxSelectedNum", Integer.MAX_VALUE);

        IntentHelper intentHelper3 = IntentHelper.INSTANCE;
        enableSearch = intentHelper3.getBooleanExtraOrQuery(intent, "enableSearch", false);

        IntentHelper intentHelper4 = IntentHelper.INSTANCE;
        mode = intentHelper4.getIntExtraOrQuery(intent, "mode", 0);

        IntentHelper intentHelper5 = IntentHelper.INSTANCE;
        title = intentHelper5.getStringExtraOrQuery(intent, "title");

        IntentHelper intentHelper6 = IntentHelper.INSTANCE;
        dialogTitle = intentHelper6.getStringExtraOrQuery(intent, "dialogTitle");

        IntentHelper intentHelper7 = IntentHelper.INSTANCE;
        type = intentHelper7.getIntExtraOrQuery(intent, "type", 2);

        IntentHelper intentHelper8 = IntentHelper.INSTANCE;
        referType = intentHelper8.getIntExtraOrQuery(intent, "refertype", 0);

        IntentHelper intentHelper9 = IntentHelper.INSTANCE;
        referId = intentHelper9.getStringExtraOrQuery(intent, "referid");

        // The arrays come from getStringArrayExtra, the counterpart of the putStringArray calls in
        // getNonEmptyUrl.
        dishes = IntentHelper.INSTANCE.getStringArrayExtra(intent, "dishes");
        closeSelf = IntentHelper.INSTANCE.getBooleanExtraOrQuery(intent, "closeself", true);
        icons = IntentHelper.INSTANCE.getStringArrayExtra(intent, "icons");
        name = IntentHelper.INSTANCE.getStringExtraOrQuery(intent, "name");
        jumpUrl = IntentHelper.INSTANCE.getStringExtraOrQuery(intent, "jumpUrl");
        from = IntentHelper.INSTANCE.getIntExtraOrQuery(intent, "from", 0);
        selectedDishes = IntentHelper.INSTANCE.getStringExtraOrQuery(intent, "selecteddishes");
        isModule = IntentHelper.INSTANCE.getBooleanExtraOrQuery(intent, "ismodule", false);
    }

    /**
     * Runs the base setup, then calls onCreate with the extras, or with an empty Bundle when the
     * intent has none, so onCreate always receives a non-null Bundle. It then records the data
     * URI's host and parses the fields. A null intent leaves every field at its initial value.
     */
    public ChooseDishParams(Intent intent) {
        super(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            Intrinsics.checkExpressionValueIsNotNull(extras, "intent.extras");
            onCreate(extras);
            if (intent.getData() != null) {
                Uri data = intent.getData();
                if (data == null) {
                    Intrinsics.throwNpe();
                }
                host = data.getHost();
            }
            // A failure inside parseIntent is printed and swallowed. Fields assigned before the
            // failing key keep their parsed values, later ones stay null, and isModule stays
            // false.
            try {
                parseIntent(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Used only when getUrl() is empty; Uri.Builder appends the query parameters to it.
     */
    private final String baseUrl = "zaltalin://www.zaltalin.com/choosedish";

    /**
     * Returns the preset URL when one is set, otherwise builds one from the fields. Example: a
     * no-arg instance given setShopId("12") and setMode(0) yields baseUrl followed by
     * ?shopid=12&mode=0&ismodule=false, because null fields are skipped.
     */
    @Override
    public String getNonEmptyUrl() {
        // The arrays go into extras before the preset check, so they accompany the result
        // whichever URL is returned.
        if (dishes != null) {
            getExtras().putStringArray("dishes", dishes);
        }
        if (icons != null) {
            getExtras().putStringArray("icons", icons);
        }
        if (!TextUtils.isEmpty(getUrl())) {
            String presetUrl = getUrl();
            if (presetUrl == null) {
                Intrinsics.throwNpe();
            }
            return presetUrl;
        }
        Uri parse = Uri.parse(ChooseDishParams.this.baseUrl);
        Uri.Builder ub = parse.buildUpon();
        // Uri.Builder percent-encodes each value, so a title or name containing spaces or & stays
        // inside its own parameter.
        if (shopId != null) {
            ub.appendQueryParameter("shopid", shopId);
        }

        if (maxSelectedNum != null) {
            ub.appendQueryParameter("maxSelectedNum", String.valueOf(maxSelectedNum));
        }
        // String.valueOf gives "true" or "false" for Booleans and decimal digits for Integers, the
        // text forms these keys carry.
        if (enableSearch != null) {
            ub.appendQueryParameter("enableSearch", String.valueOf(enableSearch));
        }
        if (mode != null) {
            ub.appendQueryParameter("mode", String.valueOf(mode));
        }
        if (title != null) {
            ub.appendQueryParameter("title", title);
        }
        if (dialogTitle != null) {
            ub.appendQueryParameter("dialogTitle", dialogTitle);
        }
        if (type != null) {
            ub.appendQueryParameter("type", String.valueOf(type));
        }
        if (referType != null) {
            ub.appendQueryParameter("refertype", String.valueOf(referType));
        }
        if (referId != null) {
            ub.appendQueryParameter("referid", referId);
        }
        if (closeSelf != null) {
            ub.appendQueryParameter("closeself", String.valueOf(closeSelf));
        }
        if (name != null) {
            ub.appendQueryParameter("name", name);
        }
        if (jumpUrl != null) {
            ub.appendQueryParameter("jumpUrl", jumpUrl);
        }
        if (from != null) {
            ub.appendQueryParameter("from", String.valueOf(from));
        }
        if (selectedDishes != null) {
            ub.appendQueryParameter("selecteddishes", selectedDishes);
        }
        ub.appendQueryParameter("ismodule", String.valueOf(isModule));
        String url = ub.build().toString();
        Intrinsics.checkExpressionValueIsNotNull(url, "ub.build().toString()");
        return url;
    }
}
