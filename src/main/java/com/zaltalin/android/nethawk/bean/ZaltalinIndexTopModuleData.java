/*
 * Holds a discovery banner, a list of tab icons and three strings in one serializable bean.
 * Setters store whatever they are given, including null. The list and string getters turn a stored
 * null into an empty value, so callers need no null checks for them. The banner getter has no such
 * fallback and can return null. @Keep tells the Android shrinker to keep the class and its members
 * as written.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinIndexTopModuleData implements Serializable {
   /**
    * Has no initializer, so getDiscoveryBanner returns null on a new instance until
    * setDiscoveryBanner is called.
    */
   private ZaltalinIndexDiscoveryBanner discoveryBanner;

   private List<ZaltalinIndexTabIcon> indexTabIcons = new ArrayList<>();
   private String searchDefaultText = "";
   private String locateCityName = "";
   private String backgroundPicUrl = "";

   public final ZaltalinIndexDiscoveryBanner getDiscoveryBanner() {
      return this.discoveryBanner;
   }

   public final void setDiscoveryBanner(ZaltalinIndexDiscoveryBanner discoveryBanner) {
      this.discoveryBanner = discoveryBanner;
   }

   public final List<ZaltalinIndexTabIcon> getIndexTabIcons() {
      // Returns the stored list itself, not a copy, so changes made through it show up in this
      // object. When the field is null, a new empty list is returned instead, and items added to
      // it are lost because it is never stored back.
      List<ZaltalinIndexTabIcon> result = this.indexTabIcons;
      if(this.indexTabIcons == null) {
         result = new ArrayList<>();
      }

      return result;
   }

   public final void setIndexTabIcons(List<ZaltalinIndexTabIcon> value) {
      this.indexTabIcons = value;
   }

   public final String getSearchDefaultText() {
      // After setSearchDefaultText(null) this returns "", while the field itself still holds null.
      String result = this.searchDefaultText;
      if(this.searchDefaultText == null) {
         result = "";
      }

      return result;
   }

   public final void setSearchDefaultText(String value) {
      this.searchDefaultText = value;
   }

   public final String getLocateCityName() {
      String result = this.locateCityName;
      if(this.locateCityName == null) {
         result = "";
      }

      return result;
   }

   public final void setLocateCityName(String value) {
      this.locateCityName = value;
   }

   public final String getBackgroundPicUrl() {
      String result = this.backgroundPicUrl;
      if(this.backgroundPicUrl == null) {
         result = "";
      }

      return result;
   }

   public final void setBackgroundPicUrl(String value) {
      this.backgroundPicUrl = value;
   }
}
