/*
 * Keeps one user's favourite fisheries in step with a fishery list from the server. The list
 * callback base gets this user's stored favourites through loadItems, which keeps only the synced
 * UserFishery pivots that belong to the user and maps each one to its fishery. A favourite removed
 * on the server deletes only the pivot that links this user to that fishery.
 */
package com.lanvevel.android.fishfigure.server.callbacks.favourites;

import com.activeandroid.query.Delete;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.ListCallback;
import com.lanvevel.android.fishfigure.server.responses.fishery.FisheriesResponse;

import java.util.List;

public abstract class UserFisherySync<A extends BaseServiceActivity>
    extends ListCallback<FisheriesResponse, Fishery, A> {

  public final User user;

  public UserFisherySync(ServerRequestHandle requestHandle, FishFigureApi api, User user) {
    super(requestHandle, api);
    // The user is assigned before loadStoredItems runs, so anything that call reads already sees
    // this user.
    this.user = user;
    loadStoredItems();
  }

  /**
   * A favourite removed on the server: only this user's pivot goes. The fishery stays stored, as
   * other lists and logbooks refer to it.
   */
  @Override
  protected final void deleteItem(final Fishery fishery) {
    // Both conditions bind ids, so only the row linking this user to this fishery is removed. If
    // no row matches, nothing changes.
    new Delete().from(UserFishery.class)
        .where("User = ?", user.getId())
        .and("Fishery = ?", fishery.getId())
        .execute();
  }

  @Override
  protected final List<Fishery> loadItems() {
    // Synced pivots of this user, mapped to their fisheries
    return Lists.newArrayList(Iterables.transform(Iterables.filter(UserFishery.querySynced(),
        new Predicate<UserFishery>() {
          @Override
          public boolean apply(UserFishery userFishery) {
            // Pivots of other users are dropped here. The match relies on User's equals.
            return userFishery.getUser().equals(user);
          }
        }), new Function<UserFishery, Fishery>() {
      @Override
      public Fishery apply(UserFishery userFishery) {
        return userFishery.getFishery();
      }
    }));
  }

}
