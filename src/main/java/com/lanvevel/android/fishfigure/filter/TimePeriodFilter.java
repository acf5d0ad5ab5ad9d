/*
 * Filters logbook entries by how recently they were caught, counted back from the moment apply()
 * runs. Each filter is a Calendar field plus an amount, with 0 and 0 meaning no time limit, and
 * createAll builds the fixed set of choices with the default first. Unlike the id-based filters,
 * the whole object travels through the selection screen: createIntent hands this filter to
 * TimePeriodSelectionActivity and fromIntent reads a serialized filter back. Equality and hashing
 * use name, field and amount, so a deserialized copy equals the matching instance from createAll.
 */
package com.lanvevel.android.fishfigure.filter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.google.common.base.Objects;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.selection.TimePeriodSelectionActivity;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;
import com.lanvevel.android.fishfigure.filter.type.FilterType;
import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.util.Arrays;
import java.util.Calendar;

public final class TimePeriodFilter implements FilterOption {
    public final String name;
    private final int calendarField;
    private final int amount;

    /**
     * Filled lazily by hashCode(), with 0 meaning not yet computed; a hash that really is 0 is
     * simply recomputed on each call.
     */
    private int hashCache;

    private TimePeriodFilter(String name, int calendarField, int amount) {
        this.name = name;
        this.calendarField = calendarField;
        this.amount = amount;
    }

    public static TimePeriodFilter createDefault(Resources res) {
        return new TimePeriodFilter(
            res.getString(R.string.ff_fishfeed_filter_time_period_default),
            0, 0
        );
    }

    /**
     * Builds four filters: no limit, the last 7 days, the last 30 days and the last year. Each
     * call makes new instances, so comparing them relies on equals() rather than identity.
     */
    public static TimePeriodFilter[] createAll(Resources res) {
        return new TimePeriodFilter[] {
            createDefault(res),
            new TimePeriodFilter(
                res.getString(R.string.ff_fishfeed_filter_time_period_7_days),
                Calendar.DATE, 7
            ),
            new TimePeriodFilter(
                res.getString(R.string.ff_fishfeed_filter_time_period_30_days),
                Calendar.DATE, 30
            ),
            new TimePeriodFilter(
                res.getString(R.string.ff_fishfeed_filter_time_period_year),
                Calendar.YEAR, 1
            )
        };
    }

    @Override
    public FilterType getType() {
        return FilterType.TIME_PERIOD;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean apply(Object input) {
        Logbook logbook = (Logbook) input;
        // Field 0 with amount 0 marks the default; every real choice has a non-zero amount.
        boolean includeAll = this.calendarField == 0 && this.amount == 0;
        if (!includeAll) {
            // The cutoff is recomputed from the current time on each call: with DATE and 7, a call
            // at noon on the 20th gives a cutoff of noon on the 13th.
            Calendar cal = Calendar.getInstance();
            cal.add(this.calendarField, -this.amount);
            // after() is strict, so an entry caught exactly at the cutoff instant is excluded.
            return logbook.getDateCaught().after(cal.getTime());
        }
        return true;
    }

    @Override
    public Intent createIntent(Context context) {
        return TimePeriodSelectionActivity.createIntent(context, this);
    }

    @Override
    public FilterOption fromIntent(Intent intent, Resources res) {
        // Returns whatever filter is stored under "selected" and ignores both this instance and
        // res; an intent without that extra gives null.
        return (FilterOption) intent.getSerializableExtra("selected");
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof TimePeriodFilter) {
            if (this == object) {
                return true;
            } else {
                TimePeriodFilter other = (TimePeriodFilter) object;
                // Objects.equal also treats two null names as equal, so a null name on either side
                // does not throw.
                return Objects.equal(this.name, other.name)
                    && this.calendarField == other.calendarField
                    && this.amount == other.amount;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (this.hashCache == 0) {
            // Hashes the same three values that equals() compares, keeping the two consistent.
            this.hashCache = Arrays.hashCode(new Object[]{ name, calendarField, amount });
        }
        return this.hashCache;
    }
}
