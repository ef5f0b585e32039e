/*
 * Answers a web page's request for the device's phone contacts. exec checks READ_CONTACTS. If it
 * is granted, a background thread queries phone data rows and returns them through jsCallback. If
 * it is missing and an activity is available, the permission prompt is shown, and
 * onRequestPermissionsResult later either runs the same query or sends the failure result. Without
 * an activity the call fails at once. Paging arguments are read from jsBean() inside the thread,
 * not when exec runs.
 */
package com.dianping.titans.js.jshandler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContactListJsHandler extends JsHandler {

    /**
     * Ties the permission prompt raised in exec to the branch in onRequestPermissionsResult;
     * results carrying any other request code are ignored by this handler.
     */
    private final int REQUEST_PERMISSION_CODE = 120;

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    protected String getApiVersion() {
        return "1.1.0";
    }

    /**
     * Sends a fixed failure result with authorized set to false; used when permission is denied or
     * cannot be requested. A JSONException is swallowed, so the callback still fires with whatever
     * keys were already set.
     */
    private void jsFailedCallback() {
        JSONObject object = new JSONObject();

        try {
            object.put("authorized", false);
            object.put("errorCode", "-100");
            object.put("errorMsg", "no auth");
            object.put("_apiVersion", getApiVersion());
            object.put("status", "fail");
        } catch (JSONException e) {
        }
        jsCallback(object);
    }

    private void queryAndReturnContacts() {
        // The query and jsCallback both run on this new thread, not on the thread that called
        // exec.
        new Thread() {
            @Override
            public void run() {
                int limit = 0;
                int index = 0;
                // index is read only when limit is present, and a limit of 0 or below turns paging
                // off, so all rows are returned and index is ignored.
                if (jsBean().argsJson.has("limit")) {
                    limit = jsBean().argsJson.optInt("limit");
                    index = jsBean().argsJson.optInt("index");
                }
                boolean isLimited = false;
                if (limit > 0) {
                    isLimited = true;
                }

                String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER};
                String PHONE_SORT_ORDER = ContactsContract.CommonDataKinds.Phone._ID
                        + " asc ";

                // 分页通过排序语句后附加 LIMIT/OFFSET 实现
                if (isLimited) {
                    // Example: limit 20 and index 40 give "_id asc LIMIT 20 OFFSET 40", i.e. rows
                    // 41 to 60 in id order; index is a row offset, not a page number.
                    PHONE_SORT_ORDER += String.format("LIMIT %d OFFSET %d", limit, index);
                }

                JSONObject object = new JSONObject();
                Cursor cursor = null;
                ContentResolver resolver = jsHost().getContext().getContentResolver();
                boolean isAuthed = false;

                try {
                    cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            PROJECTION, null, null, PHONE_SORT_ORDER);
                    // authorized becomes true only when query returns without throwing; a null
                    // cursor still counts as authorized and yields an empty list.
                    isAuthed = true;
                } catch (Exception e) {
                }
                JSONArray contactList = new JSONArray();

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Columns 0 and 1 follow PROJECTION order, display name then number; each
                        // row is one phone entry, so a contact with two numbers appears twice.
                        String name = cursor.getString(0);
                        String phoneNumber = cursor.getString(1);
                        JSONObject contact = new JSONObject();

                        try {
                            // The whole display name goes into firstName, and lastName is always
                            // empty.
                            contact.put("firstName", name);
                            contact.put("lastName", "");
                            contact.put("phone", phoneNumber);
                            contactList.put(contact);
                        } catch (JSONException e) {
                        }
                    }

                    cursor.close();
                }

                try {
                    object.put("authorized", isAuthed);
                    object.put("contactList", contactList);
                    object.put("_apiVersion", getApiVersion());
                } catch (Exception e) {
                }
                jsCallback(object);
            }
        }.start();
    }

    @Override
    public void exec() {
        // Without the permission, the prompt needs an activity, and the user's answer arrives
        // asynchronously in onRequestPermissionsResult rather than here.
        if (isPermissionGranted(jsHost().getContext(), Manifest.permission.READ_CONTACTS)) {
            queryAndReturnContacts();
        } else {
            if (jsHost().getActivity() != null) {
                ActivityCompat.requestPermissions(jsHost().getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_CODE);
            } else {
                jsFailedCallback();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first result is checked because a single permission is requested; an empty
            // array, as from a cancelled prompt, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                queryAndReturnContacts();
            } else {
                jsFailedCallback();
            }
        }
    }
}
