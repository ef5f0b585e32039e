/*
 * Uploads a user avatar. executeUploadPicture writes a Bitmap as a JPEG file on external storage,
 * then UploadTask posts it as a multipart request on a background thread and hands the parsed
 * reply to the context. The context serves as BaseActivity for the token and device id and as
 * OnProcessCompletedListener for the result, so it must be both. executeRequest sends a prepared
 * request and returns the response body as text, or an empty string when nothing is read.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.InvokeAPIHelper;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class FileUploadUtil
{
    private static final String AVATAR_URL = "https://www.foodreview.example/touch/api/profile/update_avatar.php";
    /**
     * Also passed to onProcessCompleted as the key that tells the listener which call finished.
     */
    public static final String API_TYPE = "/profile/update_avatar.php";

    /**
     * doInBackground performs the blocking upload off the main thread; onPostExecute then runs on
     * the main thread with the response text.
     */
    public static class UploadTask extends AsyncTask<Void, Void, String>
    {
        private final Context mContext;
        private final String  mAvatarUrl;
        private final File    mFile;

        public UploadTask(Context context, String avatarUrl, File file)
        {
            mContext = context;
            mAvatarUrl = avatarUrl;
            mFile = file;
        }

        protected String doInBackground(Void[] params)
        {
            return (FileUploadUtil.executeMultiPartRequest(this.mContext, mAvatarUrl, mFile, this.mFile
                    .getName(), "File Upload test jpg description"));
        }

        /**
         * Expects an object with a boolean "result" and an "avatars" object whose "72" entry
         * becomes the avatar. A missing key, or the empty string from a failed request, throws
         * JSONException, which is printed, and the listener is then not called.
         */
        protected void onPostExecute(String json)
        {
            try {
                JSONObject jsonObj = new JSONObject(json);
                ResultVo vo = new ResultVo();
                JSONObject avaralJson = jsonObj.getJSONObject("avatars");
                vo.setAvatar(avaralJson.getString("72"));
                vo.setResult(jsonObj.getBoolean("result"));
                ((OnProcessCompletedListener)mContext).onProcessCompleted(API_TYPE, vo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Carries the parsed reply to the listener: the avatar value read from the reply and the
         * success flag.
         */
        public static class ResultVo {
            String avatar;
            boolean result;

            public String getAvatar() {
                return avatar;
            }

            public boolean isResult() {
                return result;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setResult(boolean result) {
                this.result = result;
            }
        }
    }

    private static String executeRequest(HttpRequestBase request)
    {
        // Returned unchanged when the request throws, when there is no entity or content, or when
        // the body is empty.
        String str = "";
        HttpClient client = new DefaultHttpClient();
        InputStream content = null;

        try {
            HttpResponse resp = client.execute(request);
            if (resp != null) {
                HttpEntity entity = resp.getEntity();
                if (entity != null) {
                    content = entity.getContent();
                    if (content != null) {
                        BufferedReader srtReader = new BufferedReader(
                                new InputStreamReader(content));
                        // Lines are joined with the platform line separator, so the returned text
                        // always ends with one. The reader decodes with the platform default
                        // charset.
                        String line = srtReader.readLine();

                        String body = "";
                        while (line != null) {
                            body = body + line
                                    + System.getProperty("line.separator");
                            line = srtReader.readLine();
                        }

                        srtReader.close();

                        if (body.length() > 0)
                            str = body;
                    }
                }
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on every path, including an exception thrown
            // while reading.
            if (content != null)
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Reached on every path, because each exception above is caught; it shuts down the client
        // created for this single request.
        client.getConnectionManager().shutdown();

        return str;
    }

    public static String executeMultiPartRequest(Context context, String urlString, File file, String fileName, String fileDescription)
    {
        HttpPost postRequest = new HttpPost(urlString);
        MultipartEntityBuilder multiPartEntityBuilder = MultipartEntityBuilder.create();
        // Both casts need a BaseActivity context. The token and device id travel as text parts
        // beside the binary part named "avatar".
        multiPartEntityBuilder.addTextBody("token", ((BaseActivity)context).getToken());
        multiPartEntityBuilder.addTextBody("device_id", ((BaseActivity)context).getDeviceId_2());

        multiPartEntityBuilder.addBinaryBody("avatar", file, ContentType.create("image/jpeg"), fileName);
        postRequest.setEntity(multiPartEntityBuilder.build());
        // Blocks until the server replies, so it has to be called off the main thread, as
        // UploadTask does.
        return executeRequest(postRequest);
    }

    public static void executeUploadPicture(Context context, Bitmap bitmap)
    {
        File f = null;
        // The JPEG goes to a file named "avatar" at the root of external storage, at quality 85 of
        // 100; FileOutputStream truncates any earlier file.
        String str = Environment.getExternalStorageDirectory().toString();
        f = new File(str, "avatar");
        try {
            OutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            AppLog.e("error", "file error", e);
        }

        // The old-host setting, when set, points the upload at that host, as it does the other requests.
        String url = InvokeAPIHelper.testHost == null ? AVATAR_URL : InvokeAPIHelper.testHost + "/touch/api" + API_TYPE;
        UploadTask uploadTask = new UploadTask(context, url, f);
        uploadTask.execute(new Void[0]);
    }
}
