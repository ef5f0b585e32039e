/*
 * Groups a list of region objects with three id and name pairs (city, district, country area) in
 * one serializable bean. The int ids start at 0 and are returned as stored. The list and name
 * getters replace a stored null with an empty list or empty string, so readers can call size() or
 * length() without a check. Setters accept null and keep it.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinLocateCity implements Serializable {
   private List<ZaltalinRegionVO> regions = new ArrayList<>();
   /**
    * Reads 0 until setCityId is called, the same value an explicit 0 would give.
    */
   private int cityId;
   private String cityName = "";
   private int districtId;
   private String districtName = "";
   private int countryAreaId;
   private String countryAreaName = "";

   public final List<ZaltalinRegionVO> getRegions() {
      // Hands out the stored list directly. Only when it is null does the caller get a fresh empty
      // list, which is not kept, so adding to it does not change this object.
      List<ZaltalinRegionVO> result = this.regions;
      if(this.regions == null) {
         result = new ArrayList<>();
      }

      return result;
   }

   public final void setRegions(List<ZaltalinRegionVO> value) {
      this.regions = value;
   }

   public final int getCityId() {
      return this.cityId;
   }

   public final void setCityId(int cityId) {
      this.cityId = cityId;
   }

   public final String getCityName() {
      // For example, after setCityName(null) this returns "", while the field itself stays null.
      String result = this.cityName;
      if(this.cityName == null) {
         result = "";
      }

      return result;
   }

   public final void setCityName(String value) {
      this.cityName = value;
   }

   public final int getDistrictId() {
      return this.districtId;
   }

   public final void setDistrictId(int districtId) {
      this.districtId = districtId;
   }

   public final String getDistrictName() {
      String result = this.districtName;
      if(this.districtName == null) {
         result = "";
      }

      return result;
   }

   public final void setDistrictName(String value) {
      this.districtName = value;
   }

   public final int getCountryAreaId() {
      return this.countryAreaId;
   }

   public final void setCountryAreaId(int countryAreaId) {
      this.countryAreaId = countryAreaId;
   }

   public final String getCountryAreaName() {
      String result = this.countryAreaName;
      if(this.countryAreaName == null) {
         result = "";
      }

      return result;
   }

   public final void setCountryAreaName(String value) {
      this.countryAreaName = value;
   }
}
