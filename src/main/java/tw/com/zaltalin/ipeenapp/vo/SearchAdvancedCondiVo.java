package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

public class SearchAdvancedCondiVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String averagePrice;
    /**
     * Boxed Booleans have three states: null when never set, else true or false. Unboxing a null
     * throws NullPointerException.
     */
    private Boolean isBonus;
    private Boolean isOpen;

    /**
     * @return the averagePrice
     */
    public String getAveragePrice() {
        return averagePrice;
    }
    /**
     * @return the isBonus
     */
    public Boolean getIsBonus() {
        return isBonus;
    }
    /**
     * @return the isOpen
     */
    public Boolean getIsOpen() {
        return isOpen;
    }
    /**
     * @param averagePrice the averagePrice to set
     */
    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }
    /**
     * @param isBonus the isBonus to set
     */
    public void setIsBonus(Boolean isBonus) {
        this.isBonus = isBonus;
    }
    /**
     * @param isOpen the isOpen to set
     */
    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

}
