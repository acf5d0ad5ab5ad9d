/*
 * Gson fills this response with a stream of Logbook items, and it adds a public constant whose
 * items are always empty.
 */
package com.lanvevel.android.fishfigure.server.responses.fishing;

import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.server.responses.base.StreamResponse;

import java.util.Collections;
import java.util.List;

public class FishFeedResponse extends StreamResponse<Logbook> {
	/**
	 * Overriding getItems() means callers get an immutable empty list instead of anything the base
	 * class holds.
	 */
	public static final FishFeedResponse EMPTY = new FishFeedResponse() {
		@Override
		public final List<Logbook> getItems() {
			return Collections.emptyList();
		}
	};
}
