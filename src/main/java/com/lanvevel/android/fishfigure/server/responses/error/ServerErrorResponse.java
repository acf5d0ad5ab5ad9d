/*
 * Gson-bound error body holding a message and a status code; getKind maps that code onto a small
 * set of known kinds.
 */
package com.lanvevel.android.fishfigure.server.responses.error;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

public class ServerErrorResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("status_code")
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Kind getKind() {
        return Kind.from(getStatusCode());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("message", message)
                .add("statusCode", statusCode)
                .toString();
    }

    public enum Kind {
        EMPTY(-1), UNPROCESSABLE(422);

        final int code;

        Kind(int code) {
            this.code = code;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals status.
         * 422 gives UNPROCESSABLE, while any unmatched code, such as 500 or the 0 left when
         * status_code is missing, falls back to EMPTY.
         */
        static Kind from(int status) {
            for (Kind kind : values()) {
                if (kind.code == status) {
                    return kind;
                }
            }
            return EMPTY;
        }
    }
}
