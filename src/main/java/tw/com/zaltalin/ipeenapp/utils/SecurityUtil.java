/*
 * Builds the check code sent to the KOKO page: the SHA-1 of the shop id and timestamp as lowercase
 * hex.
 */
package tw.com.zaltalin.ipeenapp.utils;

import java.security.MessageDigest;

/**
 * 呼叫 KOKO 網頁時帶的檢查碼：店家編號與時間戳記的 SHA-1
 */
public class SecurityUtil {

	public static String genKokoCheckSum(long timestamp, int sId) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		// The input is the text "sId:timestamp" in UTF-8, for example "123:1000" for shop 123 and
		// timestamp 1000.
		byte[] hash = digest.digest((sId + ":" + timestamp).getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			// Masking with 0xff gives a value from 0 to 255, so each of the 20 hash bytes becomes
			// two digits and the result is 40 characters long.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
