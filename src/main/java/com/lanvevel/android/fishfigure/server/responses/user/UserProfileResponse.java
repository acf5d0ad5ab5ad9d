/*
 * Gson fills this response from the UserProfile under the JSON key "profile", and get() returns
 * it.
 */
package com.lanvevel.android.fishfigure.server.responses.user;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.user.UserProfile;

public class UserProfileResponse {
	/**
	 * Protected, so subclasses can read it directly.
	 */
	@SerializedName("profile")
	protected UserProfile profile;

	public UserProfile get() {
		return profile;
	}
}
