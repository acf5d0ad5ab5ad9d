/*
 * Gson fills this response from a JSON "logbooks" array of Logbook models, and empty() returns one
 * shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.user;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class LogbooksResponse implements EmptyGettableListResponse<Logbook> {
	/**
	 * Its get() returns an immutable empty list in place of the logbooks field, which stays unset.
	 */
	private static final LogbooksResponse EMPTY = new LogbooksResponse() {
		@Override
		public final List<Logbook> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("logbooks")
	private List<Logbook> logbooks;

	/**
	 * The same EMPTY object comes back on every call.
	 */
	@Override
	public final LogbooksResponse empty() {
		return EMPTY;
	}

	@Override
	public List<Logbook> get() {
		return logbooks;
	}
}
