/*
 * Holds one searched keyword with its int id, its kind and a creation Date. The nested KeywordType
 * has two values, SEARCH and BONUS, and type is null until set.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.util.Date;

/**
 * 搜尋過的關鍵字
 */
public class SearchKeywordVo {
    private int id;
    private String keyword;
    private KeywordType type;
    private Date createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public KeywordType getType() {
        return type;
    }

    public void setType(KeywordType type) {
        this.type = type;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public enum KeywordType {
        SEARCH, BONUS
    }
}
