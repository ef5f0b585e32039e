/*
 * Checks whether two instants, or two Calendar objects, fall on the same calendar day. Every
 * helper is reached through the DateComparator stored in INSTANCE.
 */
package tw.com.zaltalin.android.custom.tracking;

import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarUtils {

    public static final CalendarUtils.DateComparator INSTANCE = new CalendarUtils.DateComparator(null);

    public static final class DateComparator {
        private DateComparator() {
        }

        public DateComparator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both calendars must be non-null. Each field is read in its own calendar's time zone, so
         * calendars set to different zones can disagree about the same instant.
         */
        public final boolean isSameCalendarDay(Calendar cal1, Calendar cal2) {
            Intrinsics.checkParameterIsNotNull(cal1, "");
            Intrinsics.checkParameterIsNotNull(cal2, "");
            // era, year and day of year
            return cal1.get(0) == cal2.get(0) && cal1.get(1) == cal2.get(1) && cal1.get(6) == cal2.get(6);
        }

        /**
         * Both calendars take the default time zone and locale. So 23:59 and 00:01 on the next
         * local day return false even though they are two minutes apart.
         */
        public final boolean isSameDay(long timestamp1, long timestamp2) {
            Calendar cal1 = Calendar.getInstance(Locale.getDefault());
            Intrinsics.checkExpressionValueIsNotNull(cal1, "");
            cal1.setTimeInMillis(timestamp1);
            Calendar cal2 = Calendar.getInstance(Locale.getDefault());
            Intrinsics.checkExpressionValueIsNotNull(cal2, "");
            cal2.setTimeInMillis(timestamp2);
            return this.isSameCalendarDay(cal1, cal2);
        }
    }
}
