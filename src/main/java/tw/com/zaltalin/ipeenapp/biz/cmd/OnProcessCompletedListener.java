package tw.com.zaltalin.ipeenapp.biz.cmd;

import org.json.JSONObject;

/**
 * 執行結果監聽
 */
public interface OnProcessCompletedListener {

	/**
	 * API執行結果
	 *
	 * @param api 執行的API
	 * @param rsp 執行結果
	 */
	public void onProcessCompleted(String api, Object rsp);

	/**
	 * API執行非完全成功結果
	 *
	 * @param api 執行的API
	 * @param error 錯誤碼
	 * @param message 執行結果
	 * @param errors 錯誤訊息
	 */
	public void onProcessError(String api, int error, String message, JSONObject errors);
}
