/*
 * Fetches one page of the user's flash-buy orders filtered by voucher status and delivers them as
 * a list of MyFbsOrderList. generate sends the status's API string. process stores the page total
 * in MyFbsVoucherMgr and calls the supplied processor even when parsing fails. The nested enum
 * maps each status to the string the server expects and back.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.MyFbsVoucherMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.MyFbsOrderList;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;

public class GetMyVoucherList extends ApiClient {
    public static final String API_TYPE = "flashBuy/getOrderList";
    private static final String TAG = GetMyVoucherList.class.getSimpleName();
    private Context context;
    private String token;
    private int page;
    private MyVoucherStatus status;

    /**
     * Results go to this listener passed in the constructor, not to the context as in the other
     * calls here.
     */
    private OnProcessCompletedListener processor;

    public GetMyVoucherList(Context context, String token, int page, MyVoucherStatus status, OnProcessCompletedListener processor) {
        super(context);
        this.context = context;
        this.token = token;
        this.page = page;
        this.status = status;

        this.processor = processor;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("p", page);
        // status must be non-null, or generate throws NullPointerException.
        json.put("vchrStatus", status.getApiString());
        json.put("api", API_TYPE);
        return json;
    }

    @Override
    protected void process(JSONObject json) {
        List<MyFbsOrderList> results = new ArrayList<MyFbsOrderList>();

        int totalCount = 0;
        try {
            if (json.has("totalPage")) {
                // The value stored as the total count is the reply's totalPage. It stays 0 when
                // the key is missing.
                totalCount = json.getInt("totalPage");
            }
            // getString throws when orders is missing; the catch then leaves the list empty.
            MyFbsOrderList[] orderResult = JsonConvertHelper.convertVO(json.getString("orders"), MyFbsOrderList[].class);
            if (orderResult == null) {
                orderResult = new MyFbsOrderList[0];
            }
            for (MyFbsOrderList result : orderResult) {
                results.add(result);
            }
        } catch(Exception e) {
            AppLog.e(TAG, "process", e);
        }
        // This runs after the try, so the manager is updated on failure too, with 0 or the page
        // total already read.
        MyFbsVoucherMgr.setTotalCount(totalCount);
        processor.onProcessCompleted(API_TYPE, results);
    }

    public enum MyVoucherStatus {
        USABLE("usable"),
        USED("used"),
        INVALID("invalid");

        /**
         * The map is built on the first getStatus call from each constant's apiString.
         * getStatus("used") returns USED, while an unknown string such as "x" returns null.
         */
        private static Map<String, MyVoucherStatus> mapping;
        private String apiString;

        MyVoucherStatus(String str) {
            apiString = str;
        }

        public static MyVoucherStatus getStatus(String str) {
            if (mapping == null) {
                mapping = new HashMap<String, MyVoucherStatus>();
                for (MyVoucherStatus status : MyVoucherStatus.values()) {
                    mapping.put(status.apiString, status);
                }
            }
            return mapping.get(str);
        }

        public String getApiString() {
            return apiString;
        }
    }
}
