/*
 * A mutable Parcelable holding eight string filter values (category, area, sort, discounts, price
 * range, about), so a filter selection can travel through a Parcel. writeToParcel and the Parcel
 * constructor use the same field order, and CREATOR rebuilds instances through that constructor.
 * equals and hashCode cover all eight fields with null-safe comparison.
 */
package tw.com.zaltalin.android.business.list.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FilterEntity
  implements Parcelable
{
  /**
   * Android finds this field by the name CREATOR when it reads a FilterEntity back from a Parcel.
   */
  public static final Creator CREATOR = new Creator();
  private String about;
  private String areaId;
  private String areaType;
  private String cateId;
  private String cateLevel;
  private String discounts;
  private String priceRange;
  private String sortId;
  
  /**
   * The reads follow the main constructor's parameter order (cateId, cateLevel, areaId, areaType,
   * sortId, discounts, priceRange, about), not the order the fields are declared in; this order
   * must match writeToParcel.
   */
  public FilterEntity(Parcel parcel)
  {
    this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
  }
  
  /**
   * Any argument may be null; Parcel.writeString and readString carry null through unchanged.
   */
  public FilterEntity(String cateId, String cateLevel, String areaId, String areaType, String sortId, String discounts, String priceRange, String about)
  {
    this.cateId = cateId;
    this.cateLevel = cateLevel;
    this.areaId = areaId;
    this.areaType = areaType;
    this.sortId = sortId;
    this.discounts = discounts;
    this.priceRange = priceRange;
    this.about = about;
  }
  
  public final String getAbout()
  {
    return about;
  }
  
  public final String getAreaId()
  {
    return areaId;
  }
  
  public final String getAreaType()
  {
    return areaType;
  }
  
  public final String getCateId()
  {
    return cateId;
  }
  
  public final String getCateLevel()
  {
    return cateLevel;
  }
  
  public final String getDiscounts()
  {
    return discounts;
  }
  
  public final String getPriceRange()
  {
    return priceRange;
  }
  
  public final String getSortId()
  {
    return sortId;
  }
  
  /**
   * Every setter changes what equals and hashCode see, so changing an instance stored as a hash
   * key makes it unfindable.
   */
  public final void setAbout(String about)
  {
    this.about = about;
  }
  
  public final void setAreaId(String areaId)
  {
    this.areaId = areaId;
  }
  
  public final void setAreaType(String areaType)
  {
    this.areaType = areaType;
  }
  
  public final void setCateId(String cateId)
  {
    this.cateId = cateId;
  }
  
  public final void setCateLevel(String cateLevel)
  {
    this.cateLevel = cateLevel;
  }
  
  public final void setDiscounts(String discounts)
  {
    this.discounts = discounts;
  }
  
  public final void setPriceRange(String priceRange)
  {
    this.priceRange = priceRange;
  }
  
  public final void setSortId(String sortId)
  {
    this.sortId = sortId;
  }
  
  @Override
  public int describeContents()
  {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    // Intrinsics.areEqual treats two nulls as equal; the class is final, so no subclass can break
    // symmetry.
    if (((other instanceof FilterEntity)) && (Intrinsics.areEqual(cateId, ((FilterEntity)other).cateId)) && (Intrinsics.areEqual(cateLevel, ((FilterEntity)other).cateLevel)) && (Intrinsics.areEqual(areaId, ((FilterEntity)other).areaId)) && (Intrinsics.areEqual(areaType, ((FilterEntity)other).areaType)) && (Intrinsics.areEqual(sortId, ((FilterEntity)other).sortId)) && (Intrinsics.areEqual(discounts, ((FilterEntity)other).discounts)) && (Intrinsics.areEqual(priceRange, ((FilterEntity)other).priceRange)) && (Intrinsics.areEqual(about, ((FilterEntity)other).about))) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // Folds the fields in constructor order with multiplier 31, counting null as 0: with all
    // fields null the result is 0, and with only about = "a" it is 97.
    int result = (cateId != null ? cateId.hashCode() : 0) * 31;
    result = (result + (cateLevel != null ? cateLevel.hashCode() : 0)) * 31;
    result = (result + (areaId != null ? areaId.hashCode() : 0)) * 31;
    result = (result + (areaType != null ? areaType.hashCode() : 0)) * 31;
    result = (result + (sortId != null ? sortId.hashCode() : 0)) * 31;
    result = (result + (discounts != null ? discounts.hashCode() : 0)) * 31;
    result = (result + (priceRange != null ? priceRange.hashCode() : 0)) * 31;
    return result + (about != null ? about.hashCode() : 0);
  }
  
  @Override
  public String toString()
  {
    // Null fields print as the text "null".
    return "FilterEntity(cateId=" + cateId + ", cateLevel=" + cateLevel + ", areaId=" + areaId + ", areaType=" + areaType + ", sortId=" + sortId + ", discounts=" + discounts + ", priceRange=" + priceRange + ", about=" + about + ")";
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The write order must stay in step with the Parcel constructor, or the values land in the
    // wrong fields.
    parcel.writeString(cateId);
    parcel.writeString(cateLevel);
    parcel.writeString(areaId);
    parcel.writeString(areaType);
    parcel.writeString(sortId);
    parcel.writeString(discounts);
    parcel.writeString(priceRange);
    parcel.writeString(about);
  }
  
  public static final class Creator
    implements Parcelable.Creator
  {
    /**
     * Private, so CREATOR is the only instance.
     */
    private Creator() {}
    
    @Override
    public FilterEntity createFromParcel(Parcel parcel)
    {
      return new FilterEntity(parcel);
    }
    
    @Override
    public FilterEntity[] newArray(int size)
    {
      // The new array's slots are all null.
      return new FilterEntity[size];
    }
  }
}
