/*
 * Kinds of media coverage of a shop, named as the API names them.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

/**
 * 店家媒體報導的種類，與 API 回傳的 type 名稱相同
 */
public enum MediaType {
    YOUTUBE, PHOTO, TASTENEWS, WRITING
}
