/*
 * Serializable master category with an integer id, a name and a list of SlaveCateVo children.
 * ChannelVo holds a list of these, forming the channel, master, slave tree.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;
import java.util.List;

public class MasterCateVo implements Serializable {

    private int id;
    private String name;
    private List<SlaveCateVo> slaveCategorys;

    public MasterCateVo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SlaveCateVo> getSlaveCategorys() {
        return slaveCategorys;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setSlaveCategorys(List<SlaveCateVo> slaveCategorys) {
        this.slaveCategorys = slaveCategorys;
    }
}
