/*
 * Holds a map coordinate and the SearchPOIResult shops grouped at it; it has no accessors, and
 * finalize is empty.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.util.List;

import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;

/**
 * 店家群組物件
 */
public class GroupVo {

    private double lat;
    private double lng;
    private List<SearchPOIResult> shopList;
    
    public GroupVo(){
    }

    @Override
    public void finalize() {
    }
}
