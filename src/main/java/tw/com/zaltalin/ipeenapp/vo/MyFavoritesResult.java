/*
 * Favorites result: the user's total count, the total number of pages and an array of
 * FavoritesData.
 */
package tw.com.zaltalin.ipeenapp.vo;

import tw.com.zaltalin.ipeenapp.model.FavoritesData;

public class MyFavoritesResult {

    /**
     * Both counts are ints that read 0 until set, so a zero from the data cannot be told apart
     * from a missing value.
     */
    private int userTotal;
    private int totalPage;
    private FavoritesData[] favoritesData;

    public FavoritesData[] getFavoritesData() {
        return favoritesData;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setFavoritesData(FavoritesData[] favoritesData) {
        this.favoritesData = favoritesData;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }
}
