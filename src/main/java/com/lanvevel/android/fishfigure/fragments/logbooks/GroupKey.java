package com.lanvevel.android.fishfigure.fragments.logbooks;

import com.lanvevel.android.fishfigure.models.location.Region;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * This class allows for dynamic creation of keys based on the
 * number of parameters solely for the purpose of grouping and
 * sorting.
 *
 * <p>DO NOT reuse the objects just for the sake of using them!
 * </p>
 */

public final class GroupKey<T extends Comparable> implements Comparable {

	/** Generic key. */
	private final T key;

	/** Date associated with the key. */
	private final Calendar date;

	/** Optional region, compared after key and date. */
	private Region region;

	/**
	 * Orders by key ascending, then by day descending, then by region when this key has one. With
	 * the same key, day 5 sorts before day 2.
	 */
	@Override public final int compareTo(final Object obj) {
		final GroupKey<T> rhs = (GroupKey<T>)obj;

		// key must be non-null and comparable with the other key, otherwise this throws.
		int cmp = key.compareTo(rhs.key);

		if (cmp == 0) {
			cmp = date.compareTo(rhs.date);

			if (cmp == 0) {
				if (region != null) {
					/* key - date - region... */
					cmp = region.compareTo(rhs.region);
				}
			}
			else {
				/* change order for date object -- newest date first */
				cmp = cmp * -1;
			}
		}

		return cmp;
	}

	/**
	 * The date is truncated to local midnight so that all catches from one day compare equal.
	 */
	public GroupKey(final T key, final Date date) {
		this.key = key;
		this.date = Calendar.getInstance();
		this.date.setTime(date);
		this.date.set(Calendar.HOUR_OF_DAY, 0);
		this.date.set(Calendar.MINUTE, 0);
		this.date.set(Calendar.SECOND, 0);
		this.date.set(Calendar.MILLISECOND, 0);
	}

	public GroupKey(final T key, final Date date, final Region region) {
		this.key = key;
		this.date = Calendar.getInstance();
		this.date.setTime(date);
		this.date.set(Calendar.HOUR_OF_DAY, 0);
		this.date.set(Calendar.MINUTE, 0);
		this.date.set(Calendar.SECOND, 0);
		this.date.set(Calendar.MILLISECOND, 0);

		this.region = region;
	}

	/**
	 * Only key and day are compared here. Region does not take part.
	 */
	@Override public final boolean equals(final Object object) {
		boolean equal = true;

		if (object == null | !(object instanceof GroupKey)) {
			equal = false;
		}
		else if (this != object) {
			final GroupKey<T> keys = (GroupKey<T>)object;
			equal = key.equals(keys.key) && date.equals(keys.date);
		}

		return equal;
	}

	/** GroupKey hashCode cache. */
	private int hashCache;

	/**
	 * Zero means not yet computed, so a hash that really is 0 is recomputed on every call.
	 */
	@Override public final int hashCode() {
		if (hashCache == 0) {
			hashCache = Arrays.hashCode(new Object[] {
				key,
				date
			});
		}
		return hashCache;
	}

}
