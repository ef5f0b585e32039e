/*
 * Side of the tab text that holds the arrow; TabAppearance defaults to RIGHT.
 */
package tw.com.zaltalin.android.custom.widget.filter.tab;

public enum TextArrowPosition {
    /**
     * 靠左
     */
    LEFT,
    /**
     * 靠右
     */
    RIGHT;

    private TextArrowPosition() {
    }
}
