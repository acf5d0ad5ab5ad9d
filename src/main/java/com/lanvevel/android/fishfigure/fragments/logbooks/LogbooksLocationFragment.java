/*
 * Groups logbooks by the region's country, the day caught and the region. GroupKey orders the
 * groups by country, then newest day first, then region.
 */
package com.lanvevel.android.fishfigure.fragments.logbooks;

import com.lanvevel.android.fishfigure.adapters.LogbookGrouping;
import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LogbooksLocationFragment extends LogbooksBaseFragment {

	@Override
	protected Collection<List<Logbook>> transformData(final List<Logbook> logbooks) {
		final Map<GroupKey<?>, List<Logbook>> grouped = new TreeMap<GroupKey<?>, List<Logbook>>();

		for (final Logbook logbook : logbooks) {
			// create a grouping key
			final GroupKey<?> key = new GroupKey<>(
				logbook.getRegion().getCountry(),
				logbook.getDateCaught(),
				logbook.getRegion()
			);

			// The TreeMap matches keys through compareTo, which also compares region. Two regions
			// in the same country on the same day therefore form separate groups, although
			// GroupKey.equals ignores region.
			if (grouped.containsKey(key)) {
				grouped.get(key).add(logbook);
				continue;
			}

			final List<Logbook> values = new ArrayList<Logbook>();
			values.add(logbook);
			grouped.put(key, values);
		}

		return grouped.values();
	}

	@Override
	protected LogbookGrouping getAdapterType() {
		return LogbookGrouping.LOCATION;
	}

}
