// Stand-in for the common library's city control: the city the user has chosen.
package com.meituan.lib.common.base.city;

public interface CityControl {
    long getCityId();

    /** When the city data was last updated (ms), 0 when never. */
    long getLastUpdateTime();
}
