/*
 * One shop the user has viewed, with everything from SearchPOIResult plus createDate, the time it
 * was viewed.
 */
package tw.com.zaltalin.ipeenapp.model;

import java.util.Date;

/**
 * 瀏覽過的店家, 存於 history 資料表; createDate 為瀏覽時間
 */
public class History extends SearchPOIResult {
    private static final long serialVersionUID = 1L;
    private Date createDate;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
