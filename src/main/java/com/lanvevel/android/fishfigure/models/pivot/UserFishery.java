/*
 * Records a user's favourite fishery as a local pivot row and keeps the server in step. setSync
 * stamps a pending action with the current time and saves, which moves the row into
 * queryNonSynced, where rows come oldest first. sync sends a POST or DELETE using the user's and
 * fishery's remote ids, and the inner callbacks report the outcome to a SyncListener. markSynced
 * then clears the stamp and either keeps the row (POST) or deletes it (DELETE), while
 * markSyncFailed counts failures and leaves the row pending.
 */
package com.lanvevel.android.fishfigure.models.pivot;

import android.provider.BaseColumns;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.common.base.MoreObjects;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncListener;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.DeleteCallback;
import com.lanvevel.android.fishfigure.server.callbacks.ResponseCallback;
import com.lanvevel.android.fishfigure.server.errors.ErrorResult;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.services.FishFigureService;

import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Uses BaseColumns._ID as the primary key rather than a custom id column.
 */
@Table(name = "UserFisheries", id = BaseColumns._ID)
public final class UserFishery extends BaseSyncableModel {

// ----------------------------------------------------------- Constants --

  private static final String PIVOT = "pivot";

// ------------------------------------------------------ Instance variables --

  @Column(name = Columns.USER,
    notNull = true,
    uniqueGroups = PIVOT,
    onUniqueConflicts = Column.ConflictAction.REPLACE,
    onDelete = Column.ForeignKeyAction.CASCADE,
    onUpdate = Column.ForeignKeyAction.CASCADE)
  User user;

  /**
   * User and fishery share the unique group PIVOT, so each pair can appear only once. With
   * REPLACE, saving a second row for the same pair replaces the existing one. Both references
   * cascade when their target rows are deleted or re-keyed.
   */
  @Column(name = Columns.FISHERY,
    notNull = true,
    uniqueGroups = PIVOT,
    onUniqueConflicts = Column.ConflictAction.REPLACE,
    onDelete = Column.ForeignKeyAction.CASCADE,
    onUpdate = Column.ForeignKeyAction.CASCADE)
  Fishery fishery;

  /**
   * Null once a change has been confirmed, and set again by setSync.
   */
  @Column(name = Columns.SYNC_ACTION)
  private SyncAction syncAction;

  /**
   * Non-null while a change awaits the server. The two static queries use it as the
   * synced/unsynced flag.
   */
  @Column(name = Columns.SYNC_ADDED)
  private Date syncAdded;

  /**
   * Incremented by markSyncFailed and reset to 0 only by markSynced.
   */
  @Column(name = Columns.SYNC_FAILURES)
  private int syncFailures;

// --------------------------------------------------------- Static queries --

  /**
   * Get all synced {@link com.lanvevel.android.fishfigure.models.pivot.UserFishery}
   * instances in the database.
   *
   * @return All synced {@link com.lanvevel.android.fishfigure.models.pivot.UserFishery}
   *   instances in the database.
   */
  public static List<UserFishery> querySynced() {
    // Rows with no pending stamp, in no particular order.
    return new Select()
      .from(UserFishery.class)
      .where(Columns.SYNC_ADDED + " IS NULL")
      .execute();
  }

  /**
   * Get all unsynced {@link com.lanvevel.android.fishfigure.models.pivot.UserFishery}
   * instances in the database.
   *
   * @return All unsynced {@link com.lanvevel.android.fishfigure.models.pivot.UserFishery}
   *   instances in the database.
   */
  public static List<UserFishery> queryNonSynced() {
    // Pending rows sorted by stamp, so the oldest change is sent first.
    return new Select()
      .from(UserFishery.class)
      .where(Columns.SYNC_ADDED + " IS NOT NULL")
      .orderBy(Columns.SYNC_ADDED + " ASC")
      .execute();
  }

// ----------------------------------------------------------- Properties --

  public User getUser() {
    return user;
  }

  public UserFishery setUser(final User user) {
    this.user = user;
    return this;
  }

  public Fishery getFishery() {
    return fishery;
  }

  public UserFishery setFishery(final Fishery fishery) {
    this.fishery = fishery;
    return this;
  }

// ------------------------------------------------------ BaseSyncableModel --

  @Override
  public void setSync(final SyncAction syncAction) {
    // Calling this again overwrites the action and restamps the row, moving it to the end of the
    // queue. The failure count is not reset here.
    this.syncAction = syncAction;
    this.syncAdded = new Date();
    this.save();
  }

  @Override
  public void markSynced() {
    // The stamp and counter are cleared before the switch, so the row no longer counts as pending
    // when it is saved.
    syncAdded = null;
    syncFailures = 0;

    // syncAction must be non-null, which setSync guarantees; switching on null throws
    // NullPointerException.
    switch (syncAction) {
      case POST:
        syncAction = null;
        save();
        break;

      // Once the server confirms a DELETE, the local row is removed as well.
      case DELETE:
        syncAction = null;
        delete();
        break;

      default:
        throw new RuntimeException("Not handled " + syncAction);
    }
  }

  @Override
  public void markSyncFailed() {
    // SyncAdded is kept, so the row stays in queryNonSynced for another attempt.
    syncFailures++;
    this.save();
  }

  @Override
  public SyncAction getSyncAction() { return syncAction; }

  @Override
  public Date getSyncAdded() { return syncAdded; }

  @Override
  public int getSyncFailures() { return syncFailures; }

  /**
   * Intentionally empty: this model does not change the client timeout.
   */
  @Override
  public void setApiClientTimeout(final FishFigureService service) {}

  @Override
  public void sync(final FishFigureApi api,
                   final SyncAction syncAction,
                   final ServerRequestHandle requestHandle,
                   final SyncListener listener) {
    // Switches on the parameter, not the field. user and fishery must be loaded and non-null,
    // because their remote ids form the request.
    switch (syncAction) {
      case POST:
        // The callback carries the listener, so the POST outcome is reported through it.
        api.addFavouriteFishery(user.getRemoteId(), fishery.getRemoteId(),
          new SyncPostCallback(requestHandle, api, listener));
        break;

      case DELETE:
        api.deleteFavouriteFishery(user.getRemoteId(), fishery.getRemoteId(),
          new SyncDeleteCallback(requestHandle,
            api,
            listener));
        break;

      default:
        throw new RuntimeException("Not handled " + syncAction);
    }
  }

// ------------------------------------------------------------ Object --

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
      .add("id", getId())
      .add("syncAction", syncAction)
      .add("syncAdded", syncAdded)
      .add("syncFailures", syncFailures)
      .toString();
  }

// ----------------------------------------------------------- Columns --

  /**
   * {@link com.lanvevel.android.fishfigure.models.pivot.UserFishery} table
   * columns.
   */
  public static final class Columns implements BaseColumns {

    /**
     * USER, FISHERY and SYNC_ACTION are public. SYNC_ADDED and SYNC_FAILURES are private, yet
     * still usable here because they are nested in the outer class.
     */
    public static final String USER = "User";
    public static final String FISHERY = "Fishery";
    public static final String SYNC_ACTION = "SyncAction";
    private static final String SYNC_ADDED = "SyncAdded";
    private static final String SYNC_FAILURES = "SyncFailures";

    /**
     * Default private constructor. Not for use.
     */
    private Columns() {}
  }

// ---------------------------------------------------- Sync post callback --

  final class SyncPostCallback
    extends ResponseCallback<BaseServiceActivity> {

    /**
     * Receives success or failure. It does not call markSynced itself.
     */
    private final SyncListener listener;

    /**
     * An inner, non-static class, so retry can reach the outer row's user and fishery.
     */
    public SyncPostCallback(final ServerRequestHandle requestHandle,
                            final FishFigureApi api,
                            final SyncListener listener) {
      super(requestHandle, api);
      this.listener = listener;
    }

    @Override
    public void onSuccess(final Response response) { listener.success(); }

    @Override
    public void onFailure(final RetrofitError re,
                             final ServerErrorResponse cause) {
      // Converts the Retrofit error and server error body into one ErrorResult for the listener.
      listener.failure(ErrorResult.fromError(re, cause));
    }

    @Override
    public void retry(final FishFigureApi api) {
      // Re-issues the same request with this callback, so the retried result still reaches the
      // same listener.
      api.addFavouriteFishery(UserFishery.this.user.getRemoteId(),
        UserFishery.this.fishery.getRemoteId(), this);
    }
  }

// -------------------------------------------------- Sync delete callback --

  final class SyncDeleteCallback
    extends DeleteCallback<UserFishery, BaseServiceActivity> {

    /**
     * Receives the outcome of the delete request.
     */
    private final SyncListener listener;

    public SyncDeleteCallback(final ServerRequestHandle requestHandle,
                              final FishFigureApi api,
                              final SyncListener listener) {
      // Passes the outer row to DeleteCallback as its entity.
      super(requestHandle, api, UserFishery.this);
      this.listener = listener;
    }

    @Override
    public void onSuccess() { listener.success(); }

    @Override
    public void onFailure(final RetrofitError re,
                             final ServerErrorResponse cause) {
      listener.failure(ErrorResult.fromError(re, cause));
    }

    @Override
    public void retry(final FishFigureApi api) {
      // Repeats the delete for the same user and fishery pair, reusing this callback.
      api.deleteFavouriteFishery(UserFishery.this.user.getRemoteId(),
        UserFishery.this.fishery.getRemoteId(), this);
    }
  }
}
