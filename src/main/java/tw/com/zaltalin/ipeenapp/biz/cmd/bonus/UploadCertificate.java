/*
 * Sends an invoice upload request. The constructor stores the invoice number, amount, date and
 * token, and generate puts them into a JSON request together with the api type. process passes the
 * response object on unparsed to the context, which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.bonus;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 上傳發票
 * <p/>
 * 上傳發票號碼、金額與日期
 *
 */
public class UploadCertificate extends ApiClient {

    public static final String API_TYPE = "UPLOAD_CERTIFICATE";
    private final String mCertNo;
    private final int mAmount;
    private final Date mUploadDate;
    private final String mToken;

    public UploadCertificate(Context context, String certNo, int amount, Date uploadDate, String token) {
        super(context);
        mCertNo = certNo;
        mAmount = amount;
        mUploadDate = uploadDate;
        mToken = token;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        // The date is sent as a four-digit year, month and day joined by hyphens, in the device's
        // default time zone. The formatter is local to this call, so it is not shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject obj = new JSONObject();
        obj.put("api", API_TYPE);
        obj.put("serial", mCertNo);
        obj.put("cost", mAmount);
        obj.put("date", sdf.format(mUploadDate));
        obj.put("token", mToken);
        return obj;
    }

    /**
     * A context that does not implement OnProcessCompletedListener makes the cast throw
     * ClassCastException.
     */
    @Override
    protected void process(JSONObject resultObj) {
        ((OnProcessCompletedListener) context)
                .onProcessCompleted(API_TYPE, resultObj);
    }
}
