/*
 * Serializable single-level category with an integer id and a name; an unset id reads as 0, the
 * int default.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 一層分類
 */
public class Cate implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
