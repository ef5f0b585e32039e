/*
 * Read-only badge detail with a title and an icon link. Gson fills iconLink from icon_link, and
 * the class has no setters.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

public class MyBadgeDetailVo {

    @SerializedName("icon_link")
    private String iconLink;

    private String title;

    public String getIconLink() {
        return iconLink;
    }

    public String getTitle() {
        return title;
    }
}
