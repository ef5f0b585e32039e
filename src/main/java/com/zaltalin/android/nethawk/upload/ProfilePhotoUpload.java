/*
 * Uploads a profile image as a multipart POST to the profile photo endpoint. observe builds a
 * chain from the stored path. The chain compresses the image into a RequestBody with
 * ImageCompressor, wraps it as a form part named "file" and sends it through a Retrofit-created
 * service. setFilePath must be called before subscription, since the path is reread when the chain
 * runs.
 */
package com.zaltalin.android.nethawk.upload;

import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.upload.model.ProfilePhotoResponse;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import rx.functions.Func1;
import rx.Observable;

import tw.com.zaltalin.android.custom.tracking.ImageCompressor;

public final class ProfilePhotoUpload implements ApiRequest<ProfilePhotoResponse> {

    private String filePath;

    private interface Service {
        @Multipart
        @POST("/user/profile/updatephoto")
        Observable<ProfilePhotoResponse> execute(@Part MultipartBody.Part part);
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String str) {
        this.filePath = str;
    }

    @Override
    public Observable<ProfilePhotoResponse> observe(final Retrofit retrofit) {
        // subscribeOn(io) right after just makes the whole chain subscribe on io, so the
        // compression in map runs off the subscribing thread. The captured item is ignored and the
        // path is reread inside map.
        Observable<ProfilePhotoResponse> observable = Observable.just(this.filePath).subscribeOn(rx.schedulers.Schedulers.io()).map(new Func1<String, RequestBody>() {
            @Override
            public final RequestBody call(String str) {
                ImageCompressor imageCompressor = ImageCompressor.INSTANCE;
                String filePath = ProfilePhotoUpload.this.getFilePath();
                // A missing path raises NullPointerException inside map, which the subscriber
                // receives through onError.
                if (filePath == null) {
                    throw new NullPointerException();
                }
                // Mask 14: the last three arguments use their default values.
                return ImageCompressor.compressToRequestBody(imageCompressor, filePath, 0, 0, 0, 14, null);
            }
        }).flatMap(new Func1<RequestBody, Observable<ProfilePhotoResponse>>() {
            @Override
            public final Observable<ProfilePhotoResponse> call(RequestBody requestBody) {
                // The part's field name is "file" and its filename is the full path string. The
                // upload is subscribed on io, and its response is observed on the Android main
                // thread.
                return retrofit.create(Service.class).execute(MultipartBody.Part.createFormData("file", ProfilePhotoUpload.this.getFilePath(), requestBody)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        });
        return observable;
    }
}
