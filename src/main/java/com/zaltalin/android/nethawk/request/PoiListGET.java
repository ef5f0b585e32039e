/*
 * Sends a point-of-interest search as a GET request. Callers set optional filter, paging and
 * location fields through the setters and then call observe. observe calls buildQueryMap, which
 * turns every non-null field into a query entry, and passes that map with the header map to a
 * Retrofit-generated Service. The returned Observable subscribes on the RxJava io scheduler and
 * delivers results on the Android main thread. Both maps belong to the instance and are reused by
 * each later observe call, so query entries carry over from one request to the next on the same
 * object.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiListResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class PoiListGET implements ApiRequest<ZaltalinSearchPoiListResponse> {

    private interface Service {
        @GET("/poi/search/poilist")
        public Observable<ZaltalinSearchPoiListResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    /**
     * Nothing in this class adds entries to headers, so requests from here carry no extra headers.
     * queryParams is filled only by buildQueryMap; it is final, so the same map object is reused
     * across calls.
     */
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    /**
     * Every field is a boxed type so that null can mean "not set". A null field leaves its key out
     * of the query entirely instead of sending a default such as 0 or false.
     */
    private Integer areaId;
    private String areaType;
    private Integer mapDistance;
    private Integer pageSize;
    private Integer level;
    private Integer locateCityId;
    private Integer sortId;
    private Integer categoryId;
    private String searchKeyword;
    private String discounts;
    private Integer startIndex;
    private Boolean hideFilters;
    private Double mapLng;
    private Double lat;
    private String priceRange;
    private Double lng;
    private Double mapLat;
    private Integer chooseCityId;
    private String source;

    @Override
    public Observable<ZaltalinSearchPoiListResponse> observe(Retrofit retrofit) {
        // Service.class is turned into an implementation on each call. buildQueryMap runs as an
        // argument before execute, so the field values at the moment observe is called are what
        // get sent.
        return retrofit.create(Service.class).execute(headers, buildQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies each non-null field into queryParams under its field name, converting it with
     * String.valueOf, and returns that same map rather than a copy. Because put only adds or
     * overwrites, a key written by an earlier observe call stays in the map even if its field was
     * set to null afterwards. Example: with pageSize 20 and startIndex 40 set and all other fields
     * null, the first call yields {pageSize=20, startIndex=40}.
     */
    private Map<String, String> buildQueryMap() {
        Map<String, String> result = queryParams;
        if( areaId != null ) {
            result.put("areaId", String.valueOf(areaId));
        }
        if( areaType != null ) {
            result.put("areaType", String.valueOf(areaType));
        }
        if( mapDistance != null ) {
            result.put("mapDistance", String.valueOf(mapDistance));
        }
        if( pageSize != null ) {
            result.put("pageSize", String.valueOf(pageSize));
        }
        if( level != null ) {
            result.put("level", String.valueOf(level));
        }
        if( locateCityId != null ) {
            result.put("locateCityId", String.valueOf(locateCityId));
        }
        if( sortId != null ) {
            result.put("sortId", String.valueOf(sortId));
        }
        if( categoryId != null ) {
            result.put("categoryId", String.valueOf(categoryId));
        }
        if( searchKeyword != null ) {
            result.put("searchKeyword", String.valueOf(searchKeyword));
        }
        if( discounts != null ) {
            result.put("discounts", String.valueOf(discounts));
        }
        if( startIndex != null ) {
            result.put("startIndex", String.valueOf(startIndex));
        }
        // A Boolean converts to the text "true" or "false".
        if( hideFilters != null ) {
            result.put("hideFilters", String.valueOf(hideFilters));
        }
        // Doubles go through Double.toString, so a longitude of 116.397 is sent as "116.397".
        // Magnitudes below 0.001 or at 10^7 and above come out in E notation, for example 1.0E-4.
        if( mapLng != null ) {
            result.put("mapLng", String.valueOf(mapLng));
        }
        if( lat != null ) {
            result.put("lat", String.valueOf(lat));
        }
        if( priceRange != null ) {
            result.put("priceRange", String.valueOf(priceRange));
        }
        if( lng != null ) {
            result.put("lng", String.valueOf(lng));
        }
        if( mapLat != null ) {
            result.put("mapLat", String.valueOf(mapLat));
        }
        if( chooseCityId != null ) {
            result.put("chooseCityId", String.valueOf(chooseCityId));
        }
        if( source != null ) {
            result.put("source", String.valueOf(source));
        }
        return result;
    }

    /**
     * Only startIndex and hideFilters can be read back. Each getter returns null while its field
     * is unset.
     */
    public final Integer getStartIndex() {
        return this.startIndex;
    }
    public final Boolean getHideFilters() {
        return this.hideFilters;
    }
    public void setAreaId( Integer areaId ) {
        this.areaId = areaId;
    }
    public void setAreaType( String areaType ) {
        this.areaType = areaType;
    }
    public void setMapDistance( Integer mapDistance ) {
        this.mapDistance = mapDistance;
    }
    public void setPageSize( Integer pageSize ) {
        this.pageSize = pageSize;
    }
    public void setLevel( Integer level ) {
        this.level = level;
    }
    public void setLocateCityId( Integer locateCityId ) {
        this.locateCityId = locateCityId;
    }
    public void setSortId( Integer sortId ) {
        this.sortId = sortId;
    }
    public void setCategoryId( Integer categoryId ) {
        this.categoryId = categoryId;
    }
    public void setSearchKeyword( String searchKeyword ) {
        this.searchKeyword = searchKeyword;
    }
    public void setDiscounts( String discounts ) {
        this.discounts = discounts;
    }
    public void setStartIndex( Integer startIndex ) {
        this.startIndex = startIndex;
    }
    public void setHideFilters( Boolean hideFilters ) {
        this.hideFilters = hideFilters;
    }
    public void setMapLng( Double mapLng ) {
        this.mapLng = mapLng;
    }
    public void setLat( Double lat ) {
        this.lat = lat;
    }
    public void setPriceRange( String priceRange ) {
        this.priceRange = priceRange;
    }
    public void setLng( Double lng ) {
        this.lng = lng;
    }
    public void setMapLat( Double mapLat ) {
        this.mapLat = mapLat;
    }
    public void setChooseCityId( Integer chooseCityId ) {
        this.chooseCityId = chooseCityId;
    }
}
