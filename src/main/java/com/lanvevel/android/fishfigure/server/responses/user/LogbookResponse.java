/*
 * Gson fills this response from the single Logbook under the JSON key "logbook", and get() returns
 * it.
 */
package com.lanvevel.android.fishfigure.server.responses.user;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.server.responses.base.GettablePostResponse;

public class LogbookResponse implements GettablePostResponse<Logbook> {
	/**
	 * Protected, so subclasses can read or set it directly; stays null if the key is missing.
	 */
	@SerializedName("logbook")
	protected Logbook logbook;

	@Override
	public Logbook get() {
		return logbook;
	}
}
