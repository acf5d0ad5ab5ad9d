/*
 * Gson fills this holder with the user object and token string from a JSON reply, and the two
 * getters read them.
 */
package com.lanvevel.android.fishfigure.server.responses.user;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.user.User;

public final class LoginResponse {
	@SerializedName("user")
	private User user;
	/**
	 * Stays null if the JSON has no "token" key.
	 */
	@SerializedName("token")
	private String token;

	public final User getUser() {
		return user;
	}

	public final String getToken() {
		return token;
	}
}
