/*
 * Profile screen host that works out which user to show before the base activity is created, then
 * hands that id to a new ProfileFragment2. parseUserId reads the "userid" query parameter from the
 * launching intent's data URI. When that is empty it falls back to the logged-in user's id, then
 * parses the text into userIdValue, and the activity finishes when no usable number comes out.
 * onCreate runs that parsing ahead of super.onCreate, and initViews reads the resulting
 * userIdValue. findCachedViewById keeps a lazily built map from id to view.
 */
package tw.com.zaltalin.android.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.business.account.LoginManager;

/**
 * 個人頁面
 */
public final class ProfileActivity extends BaseFragmentActivity {
    /**
     * Raw id text, taken from the URI or else the logged-in id; null until parseUserId assigns it.
     */
    private String userId;
    /**
     * Parsed id given to the fragment; stays 0 when the intent has no data URI, because parsing is
     * then skipped.
     */
    private int userIdValue;
    private HashMap viewCache;

    private final void parseUserId(Intent intent) {
        // Without a data URI nothing is parsed and the activity is not finished.
        if (intent.getData() != null) {
            if (intent.getData() != null) {
                String queryParameter;
                try {
                    queryParameter = intent.getData().getQueryParameter("userid");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed lookup leaves an empty id, which the check below treats the same as
                    // a missing parameter.
                    queryParameter = "";
                }

                this.userId = queryParameter;
            }

            String currentId = this.userId;
            boolean isEmpty;
            if (currentId != null && currentId.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            // Example: with no userid parameter and a logged-in user, that user's id is used; when
            // logged out, the id stays empty and the activity finishes.
            if (isEmpty && LoginManager.INSTANCE.isLoggedIn()) {
                this.userId = LoginManager.INSTANCE.getUserId();
            }

            currentId = this.userId;
            if (currentId == null || currentId.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                try {
                    String idText = this.userId;
                    if (idText == null) {
                        Intrinsics.throwNpe();
                    }

                    // Non-numeric text such as "abc" throws here; the stack trace is printed and
                    // control falls through to finish().
                    this.userIdValue = Integer.parseInt(idText);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.finish();
        }

    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(Integer.valueOf(id));
        View view;
        // A null from findViewById is stored but still reads as a miss, so that id is looked up
        // again on the next call.
        if ((view = cached) == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        // Parsing comes before super.onCreate so userIdValue is already set when the base
        // activity's creation runs.
        this.parseUserId(intent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment initViews() {
        return (Fragment) ProfileFragment2.companion.newInstance(userIdValue);
    }
}
