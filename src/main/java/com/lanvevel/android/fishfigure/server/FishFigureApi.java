/*
 * Declares the Retrofit REST calls the app makes. Every method is asynchronous, returns void and
 * delivers its outcome to the callback given as its last parameter. Each annotation path is
 * appended to the endpoint's base URL: @Path fills a {name} segment, @Query adds a query
 * parameter, and @Body or @Part supplies the request content, serialized by the converter the
 * RestAdapter is built with. Most callbacks are app types built on BaseCallback, which hold the
 * API and a ServerRequestHandle so that a call can be retried, while a few take a plain Retrofit
 * Callback.
 */
package com.lanvevel.android.fishfigure.server;

import com.lanvevel.android.common.lib.http.ByteArrayBody;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishery.FisheryNotListedServerResponse;
import com.lanvevel.android.fishfigure.models.fishery.NotListedFishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.callbacks.DeleteCallback;
import com.lanvevel.android.fishfigure.server.callbacks.ModelPostCallback;
import com.lanvevel.android.fishfigure.server.callbacks.ModelUpdateCallback;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.callbacks.ResponseCallback;
import com.lanvevel.android.fishfigure.server.callbacks.SyncableListCallback;
import com.lanvevel.android.fishfigure.server.callbacks.account.LoginSync;
import com.lanvevel.android.fishfigure.server.callbacks.favourites.UserFisherySync;
import com.lanvevel.android.fishfigure.server.callbacks.regions.RegionsSync;
import com.lanvevel.android.fishfigure.server.responses.fishery.FisheriesResponse;
import com.lanvevel.android.fishfigure.server.responses.fishing.FishFeedResponse;
import com.lanvevel.android.fishfigure.server.responses.fishing.MethodsResponse;
import com.lanvevel.android.fishfigure.server.responses.location.BasinsResponse;
import com.lanvevel.android.fishfigure.server.responses.location.CountiesResponse;
import com.lanvevel.android.fishfigure.server.responses.location.CountriesResponse;
import com.lanvevel.android.fishfigure.server.responses.location.RegionsResponse;
import com.lanvevel.android.fishfigure.server.responses.specie.SpeciesResponse;
import com.lanvevel.android.fishfigure.server.responses.user.LogbookResponse;
import com.lanvevel.android.fishfigure.server.responses.user.LogbooksResponse;
import com.lanvevel.android.fishfigure.server.responses.user.MediumResponse;
import com.lanvevel.android.fishfigure.server.responses.user.UserProfileResponse;
import com.lanvevel.android.fishfigure.server.responses.user.ValidUserResponse;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FishFigureApi {

    @GET("/countries")
    void getCountries(final NonSyncableListCallback<CountriesResponse, Country, ?> callback);

    @GET("/regions")
    void getRegions(final NonSyncableListCallback<RegionsResponse, Region, ?> callback);

    /**
     * This overload fetches only the regions of one country and sends them to a RegionsSync
     * callback, whereas the other overload fetches every region.
     */
    @GET("/countries/{id}/regions")
    void getRegions(@Path("id") final long countryId, final RegionsSync<?> callback);

    @GET("/counties")
    void getCounties(final NonSyncableListCallback<CountiesResponse, County, ?> callback);

    @GET("/basins")
    void getBasins(final NonSyncableListCallback<BasinsResponse, Basin, ?> callback);

    @GET("/fisheries/all")
    void getFisheries(final NonSyncableListCallback<FisheriesResponse, Fishery, ?> callback);

    @GET("/species")
    void getSpecies(final NonSyncableListCallback<SpeciesResponse, Specie, ?> callback);

    @GET("/methods")
    void getMethods(final NonSyncableListCallback<MethodsResponse, Method, ?> callback);

    @POST("/users")
    void postUser(@Body final User user, final LoginSync<?> callback);

    @POST("/users/email")
    void validateUserForRegistration(@Body final User user, final BaseCallback<ValidUserResponse, ?> callback);

    @GET("/users/{id}/fisheries")
    void getFavouriteFisheries(@Path("id") final long userId, final UserFisherySync<?> callback);

    /**
     * Adding a favourite sends the fishery id as a query parameter, while deleteFavouriteFishery
     * puts it in the path.
     */
    @POST("/users/{user_id}/fisheries")
    void addFavouriteFishery(@Path("user_id") final long userId, @Query("fishery_id") final long fisheryId, final ResponseCallback<?> callback);

    @DELETE("/users/{user_id}/fisheries/{fishery_id}")
    void deleteFavouriteFishery(@Path("user_id") final long userId, @Path("fishery_id") final long fisheryId, final DeleteCallback<UserFishery, ?> callback);

    @GET("/users/{id}/logbooks")
    void getUserLogbooks(@Path("id") final long userId, final SyncableListCallback<LogbooksResponse, Logbook, ?> callback);

    /**
     * The result goes to a plain Retrofit Callback rather than a BaseCallback.
     */
    @POST("/users/{id}/fisheries/unlisted")
    void sendNotListedFishery(@Path("id") final long userId, @Body final NotListedFishery fishery, final Callback<FisheryNotListedServerResponse> fisheryNotListedServerResponseCallback);

    @POST("/logbooks")
    void postLogbook(@Body final Logbook body, final ModelUpdateCallback<LogbookResponse, Logbook, ?> callback);

    /**
     * Updates address an existing logbook by its id in the path, while postLogbook creates one
     * with no id in the URL.
     */
    @PUT("/logbooks/{id}")
    void putLogbook(@Path("id") final long logbookId, @Body final Logbook body, final BaseCallback<LogbookResponse, ?> callback);

    @DELETE("/logbooks/{id}")
    void deleteLogbook(@Path("id") final long logbookId, final DeleteCallback<Logbook, ?> callback);

    @DELETE("/media/{id}")
    void deleteMedia(@Path("id") final long mediaId, final DeleteCallback<Media, ?> callback);

    /**
     * The response type is Void because only success or failure matters.
     */
    @POST("/logout")
    void logout(final BaseCallback<Void, ?> callback);

    /**
     * The email is sent in the query string and there is no request body.
     */
    @POST("/recover")
    void postPasswordReset(@Query("email") final String email, final BaseCallback<Void, ?> callback);

    /**
     * This is a multipart upload: the "medium" part carries the Media metadata, the "media" part
     * carries the raw bytes, and main_picture is sent as a query flag.
     */
    @Multipart
    @POST("/media")
    void postMediaForLogbook(@Query("logbook_id") final long logbookId, @Query("main_picture") final boolean mainPicture, @Part("medium") Media media, @Part("media") ByteArrayBody bytesBody,  final ModelUpdateCallback<MediumResponse, Media, ?> callback);

    /**
     * This is the same /media upload as postMediaForLogbook, but the owner is named by profile_id
     * instead of logbook_id.
     */
    @Multipart
    @POST("/media")
    void postMediaForProfile(@Query("profile_id") final long profileId, @Query("main_picture") final boolean mainPicture, @Part("medium") Media media, @Part("media") ByteArrayBody bytesBody,  final ModelUpdateCallback<MediumResponse, Media, ?> callback);

    /**
     * Both UserProfile.sync and UserProfileSyncPutCallback.retry call this, and both pass the
     * profile's remote id.
     */
    @PUT("/profiles/{id}")
    void putUserProfile(@Path("id") final long profileId, @Body final UserProfile body, final BaseCallback<UserProfileResponse, ?> callback);

    @PUT("/media/{id}")
    void putMedia(@Path("id") final long mediaId, @Body final Media body, final BaseCallback<MediumResponse, ?> callback);

    /**
     * max_id is a primitive long, so a value is always sent.
     */
    @GET("/fishfeed")
    void getFishFeedTo(@Query("max_id") final long maxId,  final BaseCallback<FishFeedResponse, ?> callback);

    @GET("/fishfeed")
    void getFishFeedSince(@Query("since_id") final Long sinceId, final BaseCallback<FishFeedResponse, ?> callback);

    /**
     * The request has no body, so the media id in the path is all that is sent.
     */
    @POST("/media/{id}/share")
    void shareMedia(@Path("id") final long mediaId, final ModelPostCallback<MediumResponse, Media, ?> callback);

    /**
     * The username and password go as query parameters of the POST, and the result is handled by
     * LoginSync.
     */
    @POST("/login")
    void login(@Query("username") final String username, @Query("password") final String password, final LoginSync<?> callback);

    /**
     * The path ends with a slash, and the token is sent as auth_token in the query. The response
     * is delivered as a JSONObject.
     */
    @GET("/portal/profile/{id}/")
    void checkFishFeedAnswer(@Query("auth_token") final String authToken, @Path("id") final long id, final Callback<JSONObject> callback);
}
