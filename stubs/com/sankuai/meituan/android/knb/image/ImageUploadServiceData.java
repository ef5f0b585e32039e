// Stand-in for KNB's image upload answer: the "data" member of the upload service's reply, which
// GsonProvider's deserializer unwraps; nothing in the app reads its fields.
package com.sankuai.meituan.android.knb.image;

public class ImageUploadServiceData {
}
