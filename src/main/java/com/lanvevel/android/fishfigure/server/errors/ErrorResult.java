/*
 * Sorts a failed server call into one ErrorKind. A server error body of kind UNPROCESSABLE counts
 * as REMOVED, and it is checked before the transport kind. Otherwise a Retrofit network error
 * gives NETWORK and everything else gives OTHER.
 */
package com.lanvevel.android.fishfigure.server.errors;

import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import retrofit.RetrofitError;

public final class ErrorResult {

    public final ErrorKind kind;

    private ErrorResult(ErrorKind kind) {
        this.kind = kind;
    }

    public static ErrorResult fromError(RetrofitError error, ServerErrorResponse response) {
        if (response != null && response.getKind() == ServerErrorResponse.Kind.UNPROCESSABLE) {
            return new ErrorResult(ErrorKind.REMOVED);
        }

        // Only NETWORK has a case, so HTTP, conversion and unexpected kinds all end as OTHER.
        switch (error.getKind()) {
            case NETWORK:
                return new ErrorResult(ErrorKind.NETWORK);
        }
        return new ErrorResult(ErrorKind.OTHER);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + this.kind + ")";
    }
}
