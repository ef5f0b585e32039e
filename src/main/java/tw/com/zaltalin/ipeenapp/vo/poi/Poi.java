/*
 * Serializable shop detail model that Gson fills from shop JSON. Snake_case keys map onto
 * camelCase fields through @SerializedName, and the model nests category, bonus, photo list,
 * premium, review, share, today's opening info, and the user's action and recommendation objects.
 * The status arrives as a raw string, and the enum form is derived from it only on request.
 * getFormatedShopName builds the display title from the name and the branch name.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import tw.com.zaltalin.ipeenapp.model.constants.PoiStatus;

/**
 * 店家(poi)詳細資料; status 於 convertEnum 後轉為 eStatus
 */
public class Poi implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The JSON key is s_id; the accessors are named getsId and setsId, after the field's lowercase
     * leading s.
     */
    @SerializedName("s_id")
    private String sId;
    private String name;
    @SerializedName("branch_name")
    private String branchName;
    private String address;
    private String tel;
    /**
     * An int, so a shop whose JSON has no average_price reads as 0 rather than as absent.
     */
    @SerializedName("average_price")
    private int averagePrice;
    /**
     * The JSON keys lat and lng fill latitude and longitude; if either key is missing, its field
     * stays at 0.0.
     */
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;
    private Category category;
    private String warning;
    /**
     * Raw status text. setStatus changes only this string, so eStatus stays stale until
     * convertEnum runs again.
     */
    private String status;
    @SerializedName("bonus")
    private PoiBonus poiBonus;
    @SerializedName("photos")
    private List<PoiPhoto> poiPhotos;
    private Premium premium;
    private Review review;
    private Share share;
    @SerializedName("today_open_info")
    private OpenInfo todayOpenInfo;
    @SerializedName("user_action")
    private UserAction userAction;
    @SerializedName("user_recommend")
    private UserRecommand userRecommand;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PoiBonus getPoiBonus() {
        return poiBonus;
    }

    public void setPoiBonus(PoiBonus poiBonus) {
        this.poiBonus = poiBonus;
    }

    public List<PoiPhoto> getPoiPhotos() {
        return poiPhotos;
    }

    public void setPoiPhotos(List<PoiPhoto> poiPhotos) {
        this.poiPhotos = poiPhotos;
    }

    public Premium getPremium() {
        return premium;
    }

    public void setPremium(Premium premium) {
        this.premium = premium;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public OpenInfo getTodayOpenInfo() {
        return todayOpenInfo;
    }

    public void setTodayOpenInfo(OpenInfo todayOpenInfo) {
        this.todayOpenInfo = todayOpenInfo;
    }

    public UserAction getUserAction() {
        return userAction;
    }

    public void setUserAction(UserAction userAction) {
        this.userAction = userAction;
    }

    public UserRecommand getUserRecommand() {
        return userRecommand;
    }

    public void setUserRecommand(UserRecommand userRecommand) {
        this.userRecommand = userRecommand;
    }

    /**
     * Being transient, this field is skipped by Java serialization and by Gson's default settings.
     * It is therefore null after loading or after a serialization round trip, until convertEnum is
     * called.
     */
    private transient PoiStatus eStatus;

    /**
     * Returns null until convertEnum has run on this instance.
     */
    public PoiStatus geteStatus() {
        return eStatus;
    }

    /**
     * 把 string 轉成 enum
     */
    public void convertEnum() {
        // Derives the enum from whatever status holds right now. Call it after every load or
        // setStatus.
        eStatus = PoiStatus.getStatus(status);
    }

    /**
     * 店名, 有分店名時接在後面, 如「好吃餐廳 (信義店)」
     */
    public String getFormatedShopName() {
        // Only a null or zero-length branch is omitted. A branch of a single space still gets
        // appended, giving "Name ( )", and a null name with a branch becomes "null (branch)"
        // through string concatenation.
        return branchName == null || branchName.length() == 0 ? name : name + " (" + branchName + ")";
    }
}
