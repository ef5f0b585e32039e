/*
 * An immutable value pairing a discount section (a title and its discount items) with a price
 * section (a title and a list of integers). equals, hashCode and toString cover all four fields.
 * The lists are stored as given, not copied, so changing them from outside changes this object's
 * equality and hash.
 */
package tw.com.zaltalin.android.business.list.entity;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchDiscountsItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpecEntity
{
  private final String discountTitle;
  private final List<ZaltalinSearchDiscountsItem> discountList;
  private final String priceTitle;
  private final List<Integer> priceRange;
  
  public SpecEntity(String discountTitle, List<ZaltalinSearchDiscountsItem> discountList, String priceTitle, List<Integer> priceRange)
  {
    this.discountTitle = discountTitle;
    this.discountList = discountList;
    this.priceTitle = priceTitle;
    this.priceRange = priceRange;
  }
  
  public final String getDiscountTitle()
  {
    return discountTitle;
  }
  
  public final List<ZaltalinSearchDiscountsItem> getDiscountList()
  {
    return discountList;
  }
  
  public final String getPriceTitle()
  {
    return priceTitle;
  }
  
  public final List<Integer> getPriceRange()
  {
    return priceRange;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    // List fields compare element by element through List.equals, and null equals only null.
    if (((other instanceof SpecEntity)) && (Intrinsics.areEqual(discountTitle, ((SpecEntity)other).discountTitle)) && (Intrinsics.areEqual(discountList, ((SpecEntity)other).discountList)) && (Intrinsics.areEqual(priceTitle, ((SpecEntity)other).priceTitle)) && (Intrinsics.areEqual(priceRange, ((SpecEntity)other).priceRange))) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // Folds the four fields with multiplier 31, counting null as 0, so an entity with all fields
    // null hashes to 0; list hashes come from their elements.
    int result = (discountTitle != null ? discountTitle.hashCode() : 0) * 31;
    result = (result + (discountList != null ? discountList.hashCode() : 0)) * 31;
    result = (result + (priceTitle != null ? priceTitle.hashCode() : 0)) * 31;
    return result + (priceRange != null ? priceRange.hashCode() : 0);
  }
  
  @Override
  public String toString()
  {
    return "SpecEntity(discountTitle=" + discountTitle + ", discountList=" + discountList + ", priceTitle=" + priceTitle + ", priceRange=" + priceRange + ")";
  }
}
