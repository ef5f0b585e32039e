package com.zaltalin.android.nethawk.upload;

import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.upload.model.PoiPhotoResponse;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import g.c.e_2;
import g.f_2;

import tw.com.zaltalin.android.custom.tracking.ImageCompressor;

/**
 * Uploads one image file, compressed first, as a multipart part to /poi/photo/upload. The file
 * path must be set before observe.
 */
public final class PoiPhotoUpload implements ApiRequest<PoiPhotoResponse> {

    private String filePath;

    private interface Service {
        @Multipart
        @POST("/poi/photo/upload")
        f_2<PoiPhotoResponse> execute(@Part MultipartBody.Part part);
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String str) {
        this.filePath = str;
    }

    @Override
    public f_2<PoiPhotoResponse> observe(final Retrofit retrofit) {
        f_2<PoiPhotoResponse> observable = f_2.a(this.filePath).d(new e_2<String, RequestBody>() {
            @Override
            public final RequestBody a(String str) {
                ImageCompressor imageCompressor = ImageCompressor.INSTANCE;
                String filePath = PoiPhotoUpload.this.getFilePath();
                // The path is read from the field, not from the argument. A null path throws
                // NullPointerException before any compression.
                if (filePath == null) {
                    throw new NullPointerException();
                }
                // Mask 14: the last three arguments use their default values.
                return ImageCompressor.compressToRequestBody$default(imageCompressor, filePath, 0, 0, 0, 14, null);
            }
        }).c(new e_2<RequestBody, f_2<PoiPhotoResponse>>() {
            @Override
            public final f_2<PoiPhotoResponse> a(RequestBody requestBody) {
                // The part is named "file" and carries the original path as its file name, even
                // though the body holds the compressed data.
                return retrofit.create(Service.class).execute(MultipartBody.Part.createFormData("file", PoiPhotoUpload.this.getFilePath(), requestBody)).b(g.h.a_2.c()).a(g.a.b.a_2.a());
            }
        });
        return observable;
    }
}
