/*
 * Groups logbooks into one list per calendar day caught, with the newest day first. The base
 * fragment passes the provider's logbooks to transformData and then sorts each returned group by
 * date.
 */
package com.lanvevel.android.fishfigure.fragments.logbooks;

import com.lanvevel.android.fishfigure.adapters.LogbookGrouping;
import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LogbooksDateFragment extends LogbooksBaseFragment {

	@Override
	protected Collection<List<Logbook>> transformData(final List<Logbook> logbooks) {
		// The reversed comparator makes the TreeMap iterate from the latest day to the earliest,
		// so values() returns the groups in that order.
		final Map<Date, List<Logbook>> grouped = new TreeMap<Date, List<Logbook>>(
			Collections.reverseOrder()
		);

		for (final Logbook logbook : logbooks) {
			// Clearing the time fields gives each day one key in the default time zone. For
			// example, catches at 08:15 and 19:40 on the same day both become that day's midnight.
			final Calendar cal = Calendar.getInstance();
			cal.setTime(logbook.getDateCaught());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			final Date key = cal.getTime();

			// attach to an existing group
			if (grouped.containsKey(key)) {
				grouped.get(key).add(logbook);
				continue;
			}

			// bring a new group
			final List<Logbook> values = new ArrayList<Logbook>();
			values.add(logbook);
			grouped.put(key, values);
		}

		return grouped.values();
	}

	@Override
	protected LogbookGrouping getAdapterType() {
		return LogbookGrouping.DATE;
	}

}
