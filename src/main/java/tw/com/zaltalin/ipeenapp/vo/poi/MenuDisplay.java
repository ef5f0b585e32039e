/*
 * Groups Menu sections under a sid and a menu title. total counts menu kinds but is stored as
 * given rather than computed from menus.length, and menus stays null until set.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

/**
 *  點選了 "近期菜單" 返回的資料
 */
public class MenuDisplay {

    // 口碑編號
    private String sid;

    // 標題
    private String menuTitle;

    // 選單種類數
    private int total;

    private Menu[] menus;

    public String getMenuTitle() {
        return menuTitle;
    }

    public Menu[] getMenus() {
        return menus;
    }

    public String getSid() {
        return sid;
    }

    public int getTotal() {
        return total;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenus(Menu[] menus) {
        this.menus = menus;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
