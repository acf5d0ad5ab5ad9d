/*
 * Stores an account as an ActiveAndroid row with email, token, a required profile link and two
 * boolean flags, plus query helpers built on it. getLoggedInUser finds the row whose token equals
 * the token kept in PreferenceStore. Favourite fisheries live in UserFishery pivot rows: adding
 * saves a new row, and removing marks the existing row with SyncAction.DELETE instead of deleting
 * it. The favourite and logbook reads skip rows marked DELETE, so a removal shows at once while
 * the row stays stored.
 */
package com.lanvevel.android.fishfigure.models.user;

import android.content.Context;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.lanvevel.android.common.lib.annotations.ApiCallback;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;

import java.util.List;

@Table(name = "Users", id = "_id")
@ApiCallback(1)
public final class User extends BaseNonSyncableModel {

    @Column(name = User.Columns.EMAIL, notNull = true)
    private String email;

    @Column(name = User.Columns.TOKEN)
    private String token;

    @Column(name = User.Columns.USER_PROFILE, notNull = true,
            onDelete = Column.ForeignKeyAction.CASCADE,
            onUpdate = Column.ForeignKeyAction.CASCADE)
    private UserProfile userProfile;

    @Column(name = User.Columns.TERMS, notNull = true)
    private boolean terms;

    @Column(name = User.Columns.LEADERBOARD, notNull = true)
    private boolean leaderboard;

    private Credentials localCredentials;

    public User() {
        // ActiveAndroid
    }

    public User(long id) {
        super(id);
    }

    public static User getLoggedInUser(final Context context) {
        final PreferenceStore preferenceStore = new PreferenceStore(context);
        String userToken = preferenceStore.getUserToken();

        // Matches on the stored token; executeSingle gives null when no row has that token.
        return new Select().from(User.class).where(User.Columns.TOKEN + " = ?", userToken).executeSingle();
    }

    @Override
    public final void requestEntities(FishFigureApi api, NonSyncableListCallback listCallback) {
        // Users are not fetched as a list through this path; every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getItemName() {
        // The email doubles as this user's display name.
        return getEmail();
    }

    public final String getEmail() {
        return email;
    }

    public final User setEmail(String email) {
        this.email = email;

        return this;
    }

    public final String getToken() {
        return token;
    }

    public final User setToken(String token) {
        this.token = token;

        return this;
    }

    public final boolean isTerms() {
        return terms;
    }

    public final User setTerms(boolean terms) {
        this.terms = terms;

        return this;
    }

    public final boolean isLeaderboard() {
        return leaderboard;
    }

    public final User setLeaderboard(boolean leaderboard) {
        this.leaderboard = leaderboard;

        return this;
    }

    public final UserProfile getUserProfile() {
        return userProfile;
    }

    public final User setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;

        return this;
    }

    public final Credentials getLocalCredentials() {
        return localCredentials;
    }

    public final User setLocalCredentials(Credentials localCredentials) {
        this.localCredentials = localCredentials;

        return this;
    }

    // Convenience

    public final List<Logbook> getLogbooks() {
        // Skips logbooks marked for deletion that are still stored locally.
        return new Select().from(Logbook.class)
                .where("User = ? AND SyncAction IS NOT ?", getId(), SyncAction.DELETE)
                .execute();
    }

    public final UserFishery addFavourite(Fishery fishery) {
        // No lookup for an existing pair is made, so each call saves another pivot row.
        UserFishery userFishery = new UserFishery().setUser(this).setFishery(fishery);
        userFishery.save();

        return userFishery;
    }

    public final UserFishery removeFavourite(Fishery fishery) {
        // Finds the pair whatever its sync state. A pair row must exist, since the result is used
        // unchecked below.
        UserFishery userFishery = new Select().from(UserFishery.class)
                .where("User = ?", getId())
                .and("Fishery = ?", fishery.getId())
                .executeSingle();

        // Marked rather than deleted; the row remains, and isFavourited and getFavourites skip it.
        userFishery.setSync(SyncAction.DELETE);
        userFishery.save();

        return userFishery;
    }

    public final boolean isFavourited(Fishery fishery) {
        return new Select().from(UserFishery.class)
                .where("User = ?", getId())
                .and("Fishery = ?", fishery.getId())
                .and("SyncAction IS NOT ?", SyncAction.DELETE)
                .exists();
    }

    public final List<Fishery> getFavourites() {
        // Join condition built from the two @Table names, in the form "<Fishery
        // table>._id=<UserFishery table>.Fishery", so it follows any rename of either table.
        String tablesOn = Fishery.class.getAnnotation(Table.class).name() + "._id=" + UserFishery.class.getAnnotation(Table.class).name() + ".Fishery";
        // Ordering comes from Fishery's @QueryAllOrder value; the User filter matches the pivot's
        // User column joined above.
        return new Select().from(Fishery.class)
                .join(UserFishery.class).on(tablesOn)
                .where("User = ?", getId())
                .and("SyncAction IS NOT ?", SyncAction.DELETE)
                .orderBy(Fishery.class.getAnnotation(QueryAllOrder.class).value())
                .execute();
    }

    // Static Columns

    public static final class Columns extends BaseModel.Columns {

        private Columns() {
            // Static
        }

        public static final String EMAIL = "Email";
        public static final String TOKEN = "Token";
        public static final String USER_PROFILE = "UserProfile";
        public static final String TERMS = "Terms";
        public static final String LEADERBOARD = "Leaderboard";

    }

}
