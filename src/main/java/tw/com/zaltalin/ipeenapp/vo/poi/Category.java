/*
 * Holds four levels of a classification, each a Cate: category, channel, master and slave, all
 * null until set.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 分類階層
 *
 */
public class Category implements Serializable {

    /**
     * Category is Serializable with no serialVersionUID, so its stream ID is computed from the
     * class shape, and each non-null Cate it holds must also be Serializable for Java
     * serialization to succeed.
     */
    private Cate category;

    private Cate channel;

    private Cate master;

    private Cate slave;

    public Cate getCategory() {
        return category;
    }

    public Cate getChannel() {
        return channel;
    }

    public Cate getMaster() {
        return master;
    }

    public Cate getSlave() {
        return slave;
    }

    public void setCategory(Cate category) {
        this.category = category;
    }

    public void setChannel(Cate channel) {
        this.channel = channel;
    }

    public void setMaster(Cate master) {
        this.master = master;
    }

    public void setSlave(Cate slave) {
        this.slave = slave;
    }

}
