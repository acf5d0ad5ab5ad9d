/*
 * Gson fills this response from the single Media object under the JSON key "medium", and get()
 * returns it.
 */
package com.lanvevel.android.fishfigure.server.responses.user;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.server.responses.base.GettablePostResponse;

public class MediumResponse implements GettablePostResponse<Media> {
	/**
	 * The JSON key is "medium" while the type is Media; either stays null if the key is missing.
	 */
	@SerializedName("medium")
	protected Media medium;

	@Override
	public Media get() {
		return medium;
	}
}
