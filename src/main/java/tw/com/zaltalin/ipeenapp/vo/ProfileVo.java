package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * allPv, comments, coupons, dailyPv, firstSetpw, fullAddress, identity, lv, pointCards, prac and
 * realName have no setter. They get values only through reflection, as Gson does.
 */
public class ProfileVo  implements Serializable {
    @SerializedName("all_pv") private String allPv;
    private String badges;
    /**
     * Primitive boolean flags read as false when their key is missing, so false can mean either
     * "no" or "not sent".
     */
    @SerializedName("bind_fb") private boolean bindFb;
    private String birth;
    @SerializedName("birth_changed") private boolean birthChanged;
    /**
     * Null when the "comments" key is absent, so check it before iterating.
     */
    private CommentVo[] comments;
    private String coupons;
    @SerializedName("daily_pv") private String dailyPv;
    private String feedback;
    @SerializedName("first_setpw") private boolean firstSetpw;
    @SerializedName("full_address") private String fullAddress;
    private String identity;
    private String lv;
    private String name;
    private String photo;
    @SerializedName("point_cards") private String pointCards;
    private String prac;
    @SerializedName("real_name") private String realName;
    private String sex;
    @SerializedName("sex_changed") private boolean sexChanged;
    /**
     * Unboxing this in a condition while it is null throws NullPointerException.
     */
    @SerializedName("tw_cellphone") private Boolean twCellphone; // null or boolean value
    /**
     * The accessors are getuId and setuId, following the field spelling. The value is bound to the
     * key "u_id".
     */
    @SerializedName("u_id") private String uId;
    /**
     * The field is validphone while the key is "valid_phone". The accessors follow the field
     * spelling.
     */
    @SerializedName("valid_phone") private boolean validphone;
    /**
     * @return the allPv
     */
    public String getAllPv() {
        return allPv;
    }
    /**
     * @return the badges
     */
    public String getBadges() {
        return badges;
    }
    /**
     * @return the birth
     */
    public String getBirth() {
        return birth;
    }
    /**
     * @return the comments
     */
    public CommentVo[] getComments() {
        return comments;
    }
    /**
     * @return the coupons
     */
    public String getCoupons() {
        return coupons;
    }
    /**
     * @return the dailyPv
     */
    public String getDailyPv() {
        return dailyPv;
    }
    /**
     * @return the feedback
     */
    public String getFeedback() {
        return feedback;
    }
    /**
     * @return the fullAddress
     */
    public String getFullAddress() {
        return fullAddress;
    }
    /**
     * @return the identity
     */
    public String getIdentity() {
        return identity;
    }
    /**
     * @return the lv
     */
    public String getLv() {
        return lv;
    }
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @return the photo
     */
    public String getPhoto() {
        return photo;
    }
    /**
     * @return the pointCards
     */
    public String getPointCards() {
        return pointCards;
    }
    /**
     * @return the prac
     */
    public String getPrac() {
        return prac;
    }
    /**
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }
    /**
     * @return the sex
     */
    public String getSex() {
        return sex;
    }
    /**
     * @return the twCellphone
     */
    public Boolean getTwCellphone() {
        return twCellphone;
    }
    /**
     * @return the uId
     */
    public String getuId() {
        return uId;
    }
    /**
     * @return the bindFb
     */
    public boolean isBindFb() {
        return bindFb;
    }
    /**
     * @return the birthChanged
     */
    public boolean isBirthChanged() {
        return birthChanged;
    }
    /**
     * @return the firstSetpw
     */
    public boolean isFirstSetpw() {
        return firstSetpw;
    }
    /**
     * @return the sexChanged
     */
    public boolean isSexChanged() {
        return sexChanged;
    }
    /**
     * @return the validphone
     */
    public boolean isValidphone() {
        return validphone;
    }
    /**
     * @param badges the badges to set
     */
    public void setBadges(String badges) {
        this.badges = badges;
    }
    /**
     * @param bindFb the bindFb to set
     */
    public void setBindFb(boolean bindFb) {
        this.bindFb = bindFb;
    }
    /**
     * @param birth the birth to set
     */
    public void setBirth(String birth) {
        this.birth = birth;
    }
    /**
     * @param birthChanged the birthChanged to set
     */
    public void setBirthChanged(boolean birthChanged) {
        this.birthChanged = birthChanged;
    }
    /**
     * @param feedback the feedback to set
     */
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @param photo the photo to set
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    /**
     * @param sex the sex to set
     */
    public void setSex(String sex) {
        this.sex = sex;
    }
    /**
     * @param sexChanged the sexChanged to set
     */
    public void setSexChanged(boolean sexChanged) {
        this.sexChanged = sexChanged;
    }
    /**
     * @param twCellphone the twCellphone to set
     */
    public void setTwCellphone(Boolean twCellphone) {
        this.twCellphone = twCellphone;
    }
    /**
     * @param validphone the validphone to set
     */
    public void setValidphone(boolean validphone) {
        this.validphone = validphone;
    }
    /**
     * @param uId the uId to set
     */
    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Both values arrive as text, so parse count before arithmetic. channelId is read from
     * "channel_id".
     */
    public static class CommentVo  implements Serializable  {
        @SerializedName("channel_id") private String channelId;
        private String count;
        /**
         * @return the channelId
         */
        public String getChannelId() {
            return channelId;
        }
        /**
         * @return the count
         */
        public String getCount() {
            return count;
        }
        /**
         * @param channelId the channelId to set
         */
        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
        /**
         * @param count the count to set
         */
        public void setCount(String count) {
            this.count = count;
        }

    }
}
