/*
 * Holds one area record as a plain bean: a name, a cities string, a country code, a sort value and
 * a list of business districts. Values are read and written only through getters and setters, with
 * no logic between them.
 */
package tw.com.zaltalin.ipeenapp.model;

import java.util.List;

import tw.com.zaltalin.ipeenapp.vo.BizDistrictVo;

public class Area {
    private String name;
    private String cities;
    /**
     * Starts as "1", so an area whose country is never set reports "1" instead of null; setCountry
     * replaces it, null included.
     */
    private String country = "1";
    private int sort;
    private List<BizDistrictVo> bizDistricts;

    public List<BizDistrictVo> getBizDistricts()
    {
        return bizDistricts;
    }

    public String getCities()
    {
        return cities;
    }

    public String getCountry()
    {
        return country;
    }

    public String getName()
    {
        return name;
    }

    public int getSort()
    {
        return sort;
    }

    public void setBizDistricts(List<BizDistrictVo> bizDistricts)
    {
        this.bizDistricts = bizDistricts;
    }

    public void setCities(String cities)
    {
        this.cities = cities;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSort(int sort)
    {
        this.sort = sort;
    }
}
