/*
 * Gson fills this response from JSON with a "methods" array of Method models, and empty() returns
 * one shared instance for the no-data case.
 */
package com.lanvevel.android.fishfigure.server.responses.fishing;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;

import java.util.Collections;
import java.util.List;

public class MethodsResponse implements EmptyGettableListResponse<Method> {
	/**
	 * Its get() skips the methods field, which stays null here, and returns an immutable empty
	 * list.
	 */
	private static final MethodsResponse EMPTY = new MethodsResponse() {
		@Override
		public final List<Method> get() {
			return Collections.emptyList();
		}
	};
	@SerializedName("methods")
	private List<Method> methods;

	/**
	 * Every call returns the same EMPTY object, not a new response.
	 */
	@Override
	public final MethodsResponse empty() {
		return EMPTY;
	}

	@Override
	public List<Method> get() {
		return methods;
	}
}
