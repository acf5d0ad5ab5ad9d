/*
 * Gson fills this response from a JSON object whose "fisheries" key holds a list of Fishery
 * models, and empty() offers one shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.fishery;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class FisheriesResponse implements EmptyGettableListResponse<Fishery> {
	/**
	 * One shared instance for every caller; its get() skips the never-set field and returns an
	 * immutable empty list.
	 */
	private static final FisheriesResponse EMPTY = new FisheriesResponse() {
		@Override
		public final List<Fishery> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("fisheries")
	private List<Fishery> fisheries;

	@Override
	public final FisheriesResponse empty() {
		return EMPTY;
	}

	@Override
	public List<Fishery> get() {
		return fisheries;
	}
}
