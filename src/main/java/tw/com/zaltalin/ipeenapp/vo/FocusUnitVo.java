/*
 * Named group of articles within a focus entry. Gson reads unit_name into unitName and articles
 * into an array of FocusUnitArticleVo.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FocusUnitVo {

    @SerializedName("unit_name")
    private String unitName;

    private FocusUnitArticleVo[] articles;

    public FocusUnitArticleVo[] getArticles() {
        return articles;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setArticles(FocusUnitArticleVo[] articles) {
        this.articles = articles;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Arrays.toString calls each article's toString, giving a nested dump, and prints null when
     * articles is unset.
     */
    @Override
    public String toString() {
        return "FocusUnitVo{" +
                "unitName='" + unitName + '\'' +
                ", articles=" + Arrays.toString(articles) +
                '}';
    }
}
