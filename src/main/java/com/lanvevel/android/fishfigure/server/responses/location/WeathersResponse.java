/*
 * Gson fills this response from a JSON "weathers" array of Weather models, and empty() returns one
 * shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.location;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.location.Weather;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class WeathersResponse implements EmptyGettableListResponse<Weather> {
	/**
	 * Its get() returns an immutable empty list, so adding to it throws, and the weathers field
	 * goes unused.
	 */
	private static final WeathersResponse EMPTY = new WeathersResponse() {
		@Override
		public final List<Weather> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("weathers")
	private List<Weather> weathers;

	/**
	 * The same EMPTY object comes back on every call.
	 */
	@Override
	public final WeathersResponse empty() {
		return EMPTY;
	}

	@Override
	public List<Weather> get() {
		return weathers;
	}
}
