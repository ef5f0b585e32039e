/*
 * A single menu entry whose reference price is kept as free text in priceNote, so it is not a
 * number and cannot be summed directly.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

public class MenuItem {

    // 品項名稱
    private String itemName;

    // 參考售價
    private String priceNote;

    public String getItemName() {
        return itemName;
    }

    public String getPriceNote() {
        return priceNote;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPriceNote(String priceNote) {
        this.priceNote = priceNote;
    }
}
