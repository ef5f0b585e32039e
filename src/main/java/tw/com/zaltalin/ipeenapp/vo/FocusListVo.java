/*
 * Top level of a focus listing: a total count plus two arrays of FocusVo, selected and focus, each
 * nesting topics and units.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.util.Arrays;

public class FocusListVo {

    private int total;

    /**
     * Both arrays are stored and returned by reference, with no copying.
     */
    private FocusVo[] selected;

    private FocusVo[] focus;

    public FocusVo[] getFocus() {
        return focus;
    }

    public FocusVo[] getSelected() {
        return selected;
    }

    public int getTotal() {
        return total;
    }

    public void setFocus(FocusVo[] focus) {
        this.focus = focus;
    }

    public void setSelected(FocusVo[] selected) {
        this.selected = selected;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Arrays.toString prints each element through FocusVo.toString and prints null for a null
     * array, so this does not throw before the arrays are set.
     */
    @Override
    public String toString() {
        return "FocusListVo{" +
                "total=" + total +
                ", selected=" + Arrays.toString(selected) +
                ", focus=" + Arrays.toString(focus) +
                '}';
    }
}
