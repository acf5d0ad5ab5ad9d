/*
 * Gson fills this response from a JSON "regions" array of Region models, and empty() returns one
 * shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.location;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class RegionsResponse implements EmptyGettableListResponse<Region> {
	/**
	 * The override makes get() return an immutable empty list, bypassing the regions field, which
	 * stays null here.
	 */
	private static final RegionsResponse EMPTY = new RegionsResponse() {
		@Override
		public final List<Region> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("regions")
	private List<Region> regions;

	/**
	 * Every call returns the same static instance.
	 */
	@Override
	public final RegionsResponse empty() {
		return EMPTY;
	}

	@Override
	public List<Region> get() {
		return regions;
	}
}
