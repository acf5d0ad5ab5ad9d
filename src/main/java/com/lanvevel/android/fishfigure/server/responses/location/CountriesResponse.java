/*
 * Gson fills this response from a JSON "countries" array of Country models, and empty() returns
 * one shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.location;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class CountriesResponse implements EmptyGettableListResponse<Country> {
	/**
	 * Shared by all callers; get() returns an immutable empty list in place of the countries
	 * field, which is never set.
	 */
	private static final CountriesResponse EMPTY = new CountriesResponse() {
		@Override
		public final List<Country> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("countries")
	private List<Country> countries;

	@Override
	public final CountriesResponse empty() {
		return EMPTY;
	}

	/**
	 * Returns the list as Gson parsed it, or null if the key was absent.
	 */
	@Override
	public List<Country> get() {
		return countries;
	}
}
