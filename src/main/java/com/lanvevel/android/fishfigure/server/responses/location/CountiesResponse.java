/*
 * Gson fills this response from a JSON "counties" array of County models, and empty() returns one
 * shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.location;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class CountiesResponse implements EmptyGettableListResponse<County> {
	/**
	 * Its get() returns an immutable empty list, so the unset counties field is never read.
	 */
	private static final CountiesResponse EMPTY = new CountiesResponse() {
		@Override
		public final List<County> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("counties")
	private List<County> counties;

	/**
	 * The same EMPTY object comes back on every call.
	 */
	@Override
	public final CountiesResponse empty() {
		return EMPTY;
	}

	@Override
	public List<County> get() {
		return counties;
	}
}
