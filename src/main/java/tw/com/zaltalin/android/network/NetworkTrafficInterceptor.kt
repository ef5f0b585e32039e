/*
 * Measures each HTTP call in the OkHttp chain and reports it to CatMonitorService. intercept
 * records the start time and request size, then calls proceed. It reads the whole response body
 * into memory to measure it, reports through pv3, and returns a copy of the response with a new
 * body built from those bytes. If anything throws, it maps the exception to an error code, reports
 * through pv with a response size of zero, and rethrows.
 */
package tw.com.zaltalin.android.network

import android.text.TextUtils
import com.meituan.android.common.statistics.utils.AppUtil
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import tw.com.zaltalin.android.base.ZaltaLinApplication
import tw.com.zaltalin.android.custom.service.CatMonitorService
import tw.com.zaltalin.android.custom.tracking.Logger

/**
 * Reports size, status and duration of every request to the monitoring service.
 */
class NetworkTrafficInterceptor : Interceptor {
    private fun headersByteSize(headers: Headers?): Int {
        // Null or empty headers count as zero bytes.
        if (headers == null || headers.size() == 0) return 0

        val sb = StringBuilder()
        for (i in 0 until headers.size()) {
            sb.append(headers.name(i)).append(headers.value(i))
        }
        return sb.toString().toByteArray().size
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // 8 for https, 0 otherwise, passed unchanged to both reports.
        val isSecure = if (request.url().isHttps) 8 else 0
        val start = System.currentTimeMillis()
        // Host plus encoded path, without scheme or query, so calls that differ only in query
        // share one url.
        val url = request.url().host() + request.url().encodedPath()
        // Body length plus header bytes plus full url bytes; e.g. no body, 40 header bytes and a
        // 60-byte url give 100.
        val requestSize = (request.body()?.contentLength() ?: 0L) + headersByteSize(request.headers()) + request.url().toString().toByteArray().size
        val requestSizeInInt = requestSize.toInt()

        try {
            val response = chain.proceed(request)
            // bytes() reads and closes the body, which is why a new body is built from these bytes
            // before returning.
            val byteString = response.body()!!.bytes()
            val responseSizeInInt = (byteString?.size ?: 0) + headersByteSize(response.headers())
            var netType = AppUtil.getIPAddress()
            // A null or empty address is reported as an empty string.
            if (TextUtils.isEmpty(netType)) netType = ""

            CatMonitorService.getInstance(ZaltaLinApplication.getInstance()).pv3(
                System.currentTimeMillis(),
                url,
                0,
                isSecure,
                response.code(),
                requestSizeInInt,
                responseSizeInInt,
                (System.currentTimeMillis() - start).toInt(),
                netType
            )

            Logger.log("request bytes size : url : $url, request: $requestSizeInInt, response: $responseSizeInInt", "cat")
            // The copy keeps the original content type, so later consumers can still read the
            // body.
            return response.newBuilder().body(ResponseBody.create(response.body()!!.contentType(), byteString!!)).build()
        } catch (e: Exception) {
            Logger.log(e.message + ": stacktrace" + e.stackTrace)
            // The mapped code takes the place of the HTTP status in this report.
            val errorCode = NetworkErrorMapper.instance.mapErrorCode(e)
            CatMonitorService.getInstance(ZaltaLinApplication.getInstance())
                .pv(
                    0,
                    url,
                    0,
                    isSecure,
                    errorCode,
                    requestSizeInInt,
                    0,
                    (System.currentTimeMillis() - start).toInt()
                )
            // Rethrown so callers still see the original failure after it is reported.
            throw e
        }
    }
}
