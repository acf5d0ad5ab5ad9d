/*
 * Handles the server's reply to a login. On success it stores the returned token on the returned
 * user, saves the user, and then passes it to the subclass through handleUser. A 401 reply goes
 * straight to onFailure with no server error body, and every other error goes to the base
 * callback's handling. Retry cannot be overridden and always throws.
 */
package com.lanvevel.android.fishfigure.server.callbacks.account;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.responses.user.LoginResponse;

import java.net.HttpURLConnection;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class LoginSync<A extends BaseServiceActivity>
    extends BaseCallback<LoginResponse, A> {

  public LoginSync(ServerRequestHandle requestHandle, FishFigureApi api) {
    super(requestHandle, api);
  }

  @Override
  protected void onSuccess(LoginResponse response, Response rawResponse) {
    final User user = response.getUser();
    // The token is set and saved before handleUser runs, so the subclass already sees a stored
    // user that carries the token.
    user.setToken(response.getToken()).save();

    handleUser(user);
  }

  @Override
  public final void retry(FishFigureApi api) {
    throw new UnsupportedOperationException();
  }

  @Override
  protected final boolean handleError(RetrofitError error) {
    final Response response = error.getResponse();
    // A null response means no HTTP reply came back, as with a network failure, so that case falls
    // through to the base handling.
    if (response != null && response.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
      onFailure(error, null);
      return true;
    }

    return super.handleError(error);
  }

  public abstract void handleUser(User user);

}
