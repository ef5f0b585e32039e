package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * The fields keep their is/has prefixes but the setters drop them: setLine, setCustomSearch,
 * setMore and setTitle. Search for the setter name when tracing writes.
 */
public class SearchMenuVo  implements Serializable {
    private String display;
    private boolean hasLine;
    private String icon;
    private boolean isCustomSearch;
    private boolean isMore;
    private boolean isTitle;
    private String search;
    /**
     * Null until setType is called. A switch on a null enum throws NullPointerException.
     */
    private Type type;

    /**
     * @return the display
     */
    public String getDisplay() {
        return display;
    }
    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }
    /**
     * @return the search
     */
    public String getSearch() {
        return search;
    }
    /**
     * @return the type
     */
    public Type getType() {
        return type;
    }
    /**
     * @return the hasLine
     */
    public boolean hasLine() {
        return hasLine;
    }
    /**
     * @return the isCustomSearch
     */
    public boolean isCustomSearch() {
        return isCustomSearch;
    }
    /**
     * @return the isMore
     */
    public boolean isMore() {
        return isMore;
    }
    /**
     * @return the isTitle
     */
    public boolean isTitle() {
        return isTitle;
    }
    /**
     * @param isCustomSearch the isCustomSearch to set
     */
    public void setCustomSearch(boolean isCustomSearch) {
        this.isCustomSearch = isCustomSearch;
    }
    /**
     * @param display the display to set
     */
    public void setDisplay(String display) {
        this.display = display;
    }
    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }
    /**
     * @param hasLine the hasLine to set
     */
    public void setLine(boolean hasLine) {
        this.hasLine = hasLine;
    }
    /**
     * @param isMore the isMore to set
     */
    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }
    /**
     * @param search the search to set
     */
    public void setSearch(String search) {
        this.search = search;
    }
    /**
     * @param isTitle the isTitle to set
     */
    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
    /**
     * @param type the type to set
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Constants are serialized by name inside SearchMenuVo, so renaming one breaks instances
     * serialized earlier.
     */
    public enum Type {
        AREA, FOOD, TRAVEL, KEYWORD, CUSTOM, BONUS
    }
}
