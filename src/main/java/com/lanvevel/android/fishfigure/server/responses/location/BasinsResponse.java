/*
 * Gson fills this response from a JSON "basins" array of Basin models, and empty() returns one
 * shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.location;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class BasinsResponse implements EmptyGettableListResponse<Basin> {
	/**
	 * The override makes get() return an immutable empty list even though the basins field is
	 * never set.
	 */
	private static final BasinsResponse EMPTY = new BasinsResponse() {
		@Override
		public final List<Basin> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("basins")
	private List<Basin> basins;

	/**
	 * Hands back the single static instance on every call.
	 */
	@Override
	public final BasinsResponse empty() {
		return EMPTY;
	}

	@Override
	public List<Basin> get() {
		return basins;
	}
}
