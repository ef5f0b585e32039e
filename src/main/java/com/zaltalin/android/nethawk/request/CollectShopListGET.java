/*
 * Builds a GET to /user/collectshoplist whose query string is made of up to fifteen optional
 * filter, paging and location values. Callers set the values they need through the setters and
 * then call observe. observe runs buildQueryParams, which turns each non-null value into text and
 * puts it in the queryParams field, and hands that map and the header map to a Retrofit-generated
 * Service. The returned Observable subscribes on the IO scheduler and emits on the Android main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinUserCollectListShowResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class CollectShopListGET implements ApiRequest<ZaltalinUserCollectListShowResponse> {

    /**
     * No method here puts entries in this map; observe passes it to the header-map parameter as it
     * is.
     */
    private final HashMap<String, String> headers = new HashMap<>();

    /**
     * Reused across observe calls: buildQueryParams only puts keys and never removes them, so a
     * value put once stays even after its field is set back to null.
     */
    private final HashMap<String, String> queryParams = new HashMap<>();

    private String sort;

    private String areaId;

    private Boolean hideFilters;

    private Integer pageSize;

    private Integer level;

    private String aboutMe;

    private String districtId;

    private String categoryId;

    private String discount;

    private Integer startIndex;

    private String areaType;

    private String priceRange;

    /**
     * A null lat or lng is simply omitted; each is checked on its own, so one can be sent without
     * the other.
     */
    private Double lat;

    private Double lng;

    private Integer chooseCityId;

    /**
     * Tests each field for null in turn; for example pageSize 20 and hideFilters true give
     * pageSize=20 and hideFilters=true. String.valueOf of a Double prints E notation when the
     * magnitude is below 0.001 or at least 10^7, so 0.0001 is sent as 1.0E-4.
     */
    private final Map<String, String> buildQueryParams() {
        if (sort != null) {
            queryParams.put("sort", String.valueOf(sort));
        }
        if (areaId != null) {
            queryParams.put("areaId", String.valueOf(areaId));
        }
        if (hideFilters != null) {
            queryParams.put("hideFilters", String.valueOf(hideFilters));
        }
        if (pageSize != null) {
            queryParams.put("pageSize", String.valueOf(pageSize));
        }
        if (level != null) {
            queryParams.put("level", String.valueOf(level));
        }
        if (aboutMe != null) {
            queryParams.put("aboutMe", String.valueOf(aboutMe));
        }
        if (districtId != null) {
            queryParams.put("districtId", String.valueOf(districtId));
        }
        if (categoryId != null) {
            queryParams.put("categoryId", String.valueOf(categoryId));
        }
        if (discount != null) {
            queryParams.put("discount", String.valueOf(discount));
        }
        if (startIndex != null) {
            queryParams.put("startIndex", String.valueOf(startIndex));
        }
        if (areaType != null) {
            queryParams.put("areaType", String.valueOf(areaType));
        }
        if (priceRange != null) {
            queryParams.put("priceRange", String.valueOf(priceRange));
        }
        if (lat != null) {
            queryParams.put("lat", String.valueOf(lat));
        }
        if (lng != null) {
            queryParams.put("lng", String.valueOf(lng));
        }
        if (chooseCityId != null) {
            queryParams.put("chooseCityId", String.valueOf(chooseCityId));
        }

        // The map is a HashMap, whose iteration order is unspecified, so the order of keys in the
        // request need not match the order of the puts above.
        return queryParams;
    }

    @Override
    public Observable<ZaltalinUserCollectListShowResponse> observe(Retrofit retrofit) {
        // Fails before any work if retrofit is null.
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // create builds the Service implementation from its annotations. subscribeOn moves the
        // request work to the IO scheduler, and observeOn delivers results and errors on the
        // Android main thread.
        Observable<ZaltalinUserCollectListShowResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Throws if the chain returned null; the string is only the message used.
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * hideFilters is the only field with a getter, and it returns whatever was set, including
     * null.
     */
    public final Boolean getHideFilters() {
        return this.hideFilters;
    }

    public final void setHideFilters(Boolean bool) {
        this.hideFilters = bool;
    }

    public final void setLat(Double d) {
        this.lat = d;
    }

    public final void setPageSize(Integer num) {
        this.pageSize = num;
    }

    public final void setSort(String str) {
        this.sort = str;
    }

    public final void setLng(Double d) {
        this.lng = d;
    }

    public final void setLevel(Integer num) {
        this.level = num;
    }

    public final void setAreaId(String str) {
        this.areaId = str;
    }

    public final void setStartIndex(Integer num) {
        this.startIndex = num;
    }

    public final void setAboutMe(String str) {
        this.aboutMe = str;
    }

    public final void setChooseCityId(Integer num) {
        this.chooseCityId = num;
    }

    public final void setCategoryId(String str) {
        this.categoryId = str;
    }

    public final void setDiscount(String str) {
        this.discount = str;
    }

    public final void setAreaType(String str) {
        this.areaType = str;
    }

    public final void setPriceRange(String str) {
        this.priceRange = str;
    }

    private interface Service {
        @GET("/user/collectshoplist")
        Observable<ZaltalinUserCollectListShowResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
