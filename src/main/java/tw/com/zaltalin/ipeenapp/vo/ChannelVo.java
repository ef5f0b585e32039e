/*
 * Serializable channel entry that pairs an integer classId and a name with its list of master
 * categories. Each master category in turn holds its slave categories, giving a channel, master,
 * slave tree.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 通路物件
 */
public class ChannelVo implements Serializable {

    private int classId;
    private String name;
    private List<MasterCateVo> mMasterCateVos;

    public ChannelVo() { }

    public int getClassId() {
        return classId;
    }

    public List<MasterCateVo> getMasterCateVos() {
        return mMasterCateVos;
    }

    public String getName() {
        return name;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getMasterCateVos.
     */
    public void setMasterCateVos(List<MasterCateVo> masterCateVos) {
        mMasterCateVos = masterCateVos;
    }

    public void setName(String name) {
        this.name = name;
    }
}
