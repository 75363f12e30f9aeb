/*
 * A value holding the holiday list and the yyyyMMdd date it was fetched for. Gson writes it to the
 * holidays_config pref and reads it back, and checkMinorGameTime compares requestDate with today
 * to decide whether to refresh.
 */
package app.core;

import java.util.List;

public final class HolidayConfig {
    public final String requestDate;
    public final List holidays;

    /**
     * Parameters come as list then date, the reverse of the field declaration order.
     */
    public HolidayConfig(List list, String str) {
        this.holidays = list;
        this.requestDate = str;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HolidayConfig)) {
            return false;
        }
        HolidayConfig config = (HolidayConfig) other;
        // areEqual treats two nulls as equal, so equals also accepts configs whose fields are
        // unset.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.holidays, config.holidays)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.requestDate, config.requestDate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.holidays.hashCode() * 31;
        String str = this.requestDate;
        return str.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HolidayConfig(holidays=");
        sb.append(this.holidays);
        sb.append(", requestDate=");
        sb.append(this.requestDate);
        sb.append(")");
        return sb.toString();
    }
}
