/*
 * Holds two string flags for a place listing, read by Gson from JSON keys that differ from the
 * field names.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;

/**
 * poi 選單
 *
 */
public class Display {

    /**
     * Gson matches premium.hasMenu as one literal key that contains a dot, not as a hasMenu field
     * nested inside a premium object.
     */
    @SerializedName("premium.hasMenu")
    private String premiumMenu;// 是否提供線上近期菜單
    @SerializedName("recommend")
    private String recommand;// 是否為口碑推薦

    public String getPremiumMenu() {
        return premiumMenu;
    }

    public String getRecommand() {
        return recommand;
    }

    public void setPremiumMenu(String premiumMenu) {
        this.premiumMenu = premiumMenu;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

}
