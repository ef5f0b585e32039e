package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * There are no setters, so values arrive only by reflection; otherwise every getter returns null.
 * stamps is a String, so parse it before counting.
 */
public class StampBenefitVo implements Serializable {
    private String benefitId;
    private String gift;
    private String name;
    private String photo;
    private String stamps;
    /**
     * @return the benefitId
     */
    public String getBenefitId() {
        return benefitId;
    }
    /**
     * @return the gift
     */
    public String getGift() {
        return gift;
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
     * @return the stamps
     */
    public String getStamps() {
        return stamps;
    }

}
