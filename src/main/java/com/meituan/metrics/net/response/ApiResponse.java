/*
 * Gson-parsed server reply; status stays -1 if the reply omits it.
 */
package com.meituan.metrics.net.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    /**
     * 服务器响应状态
     */
    @SerializedName("status")
    int status = -1;
}
