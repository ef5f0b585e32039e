/*
 * Gson target for a file-service signature response. Each public field is filled from the JSON key
 * named in its SerializedName, and Keep stops shrinking from stripping or renaming those fields.
 */
package com.sankuai.meituan.android.knb.image;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

// 文件服务签名接口响应
@Keep
public class VenusSignatureResponse {
  // 接口状态码
  @SerializedName(value = "code")
  public int code;
  // 接口返回消息
  @SerializedName(value = "msg")
  public String msg;
  // 过期时间
  @SerializedName(value = "expireTime")
  public long expireTime;
  // 存储桶名称
  @SerializedName(value = "bucket")
  public String bucket;
  /**
   * 签名有效时间
   */
  @SerializedName(value = "validInterval")
  public long validInterval;

  @SerializedName(value = "signature")
  public String signature;
}
