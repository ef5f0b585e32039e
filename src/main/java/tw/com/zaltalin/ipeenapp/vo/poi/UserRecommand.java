/*
 * Holds an array of Recommand entries plus a flag for whether more exist.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRecommand implements Serializable {

    /**
     * Gson maps the JSON key recommends to this field. The field is public, so code can read it
     * without the getter.
     */
    @SerializedName("recommends")
    public Recommand[] recommands;

    private boolean isMore;

    public Recommand[] getRecommands() {
        return recommands;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setRecommands(Recommand[] recommands) {
        this.recommands = recommands;
    }
}
