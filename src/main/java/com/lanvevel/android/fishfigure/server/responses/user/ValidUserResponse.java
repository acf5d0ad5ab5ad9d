/*
 * Holds a single boolean flag from a JSON reply.
 */
package com.lanvevel.android.fishfigure.server.responses.user;

public class ValidUserResponse {
	private boolean status;

	public boolean isInvalid() {
		return status;
	}
}
