package com.lanvevel.android.fishfigure.models.base;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.lanvevel.android.fishfigure.adapters.items.ListItem;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;

/**
 * Base model used by all models that are <strong>not</strong> a {@link SyncableModel}.
 *
 * @param <S> response this can be requested by as a {@link GettableListResponse}
 * @param <T> class implementing this response (same class as this body)
 */
public abstract class BaseNonSyncableModel<S extends GettableListResponse<T>, T extends BaseNonSyncableModel>
        extends BaseModel implements ListItem, BaseNonSyncableModelRequester<S, T> {

    /**
     * The column is unique with REPLACE on conflict, so saving a row with an existing remote ID
     * replaces the stored row instead of failing.
     */
    @Column(name = Columns.REMOTE_ID, unique = true,
            onUniqueConflict = Column.ConflictAction.REPLACE, notNull = true, index = true)
    private long remoteId;

    /**
     * @see BaseNonSyncableModel#BaseNonSyncableModel(long)
     */
    public BaseNonSyncableModel() {
        // The remote ID starts at 0 until setRemoteId is called. Because the column is unique, two
        // rows saved with 0 replace each other.
        this(0L);
    }

    /**
     * Initialise a new database entry.
     *
     * @param remoteId the {@link #getRemoteId()} to lock onto
     */
    public BaseNonSyncableModel(long remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Load a database instance by its remote ID.
     *
     * @param table    the model class
     * @param remoteId the model ID
     * @return the matching model, or null if none is stored
     */
    public static <T extends BaseNonSyncableModel> T loadRemote(final Class<T> table,
                                                                final long remoteId) {
        return new Select().from(table)
                .where(Columns.REMOTE_ID + " = ?", remoteId).executeSingle();
    }

    /**
     * Creates a new model from a retrieved remote ID or returns the local version.
     */
    public static <T extends BaseNonSyncableModel> T loadOrCreate(final Class<T> table,
                                                                  final long remoteId) {
        // A stored model is returned as it is. A newly built one is not saved here.
        T model = loadRemote(table, remoteId);
        if (model == null) {
            try {
                // Subclasses must declare a constructor taking a single long. Any reflection
                // failure is rethrown unchecked.
                model = table.getDeclaredConstructor(long.class).newInstance(remoteId);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return model;
    }

    @Override
    public long getRemoteId() {
        return remoteId;
    }

    /**
     * @see #BaseNonSyncableModel(long)
     */
    public void setRemoteId(final long remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public boolean isLocal() {
        // Always false, whatever the remote ID.
        return false;
    }

    @Override
    public long getItemId() {
        // getId() is null until the model is first saved, so unsaved items report 0.
        return getId() == null ? 0 : getId();
    }

}
