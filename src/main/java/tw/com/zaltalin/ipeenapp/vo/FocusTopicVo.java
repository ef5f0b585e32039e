/*
 * One topic inside a focus entry: sub title, title, photo, content, area, type, layout, a linked
 * ShopVo and a more field. Gson reads sub_title into subTitle; the other fields carry no
 * annotation. FocusVo holds these in its topics array.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

public class FocusTopicVo {

    @SerializedName("sub_title")
    private String subTitle;

    private String title;

    private String photo;

    private String content;

    private String area;

    private String type;

    private String layout;

    /**
     * shop is a nested object parsed as a whole ShopVo, and it stays null when absent.
     */
    private ShopVo shop;

    private String more;

    public String getArea() {
        return area;
    }

    public String getContent() {
        return content;
    }

    public String getLayout() {
        return layout;
    }

    public String getMore() {
        return more;
    }

    public String getPhoto() {
        return photo;
    }

    public ShopVo getShop() {
        return shop;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setShop(ShopVo shop) {
        this.shop = shop;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Quotes each string field. shop is left unquoted because its text comes from ShopVo's own
     * toString, and a null shop prints as null. Null string fields print as 'null' inside quotes,
     * since string concatenation turns null into the text null.
     */
    @Override
    public String toString() {
        return "FocusTopicVo{" +
                "subTitle='" + subTitle + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", content='" + content + '\'' +
                ", area='" + area + '\'' +
                ", type='" + type + '\'' +
                ", layout='" + layout + '\'' +
                ", shop=" + shop +
                ", more='" + more + '\'' +
                '}';
    }
}
