/*
 * Gson fills this response from a JSON "species" array of Specie models, and empty() returns one
 * shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.specie;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class SpeciesResponse implements EmptyGettableListResponse<Specie> {
	/**
	 * Shared instance whose get() returns an immutable empty list and never reads the species
	 * field.
	 */
	private static final SpeciesResponse EMPTY = new SpeciesResponse() {
		@Override
		public final List<Specie> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("species")
	private List<Specie> species;

	/**
	 * Every call returns this single static object.
	 */
	@Override
	public final SpeciesResponse empty() {
		return EMPTY;
	}

	@Override
	public List<Specie> get() {
		return species;
	}
}
