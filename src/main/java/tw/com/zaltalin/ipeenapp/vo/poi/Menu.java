/*
 * One named section of a menu, holding its MenuItem array and an item count; total is set
 * separately and not computed from items.length, so the two can differ.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

public class Menu {

    // 選單名稱
    private String menuName;

    // 項目數
    private int total;

    private MenuItem[] items;

    public MenuItem[] getItems() {
        return items;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(MenuItem[] items) {
        this.items = items;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
