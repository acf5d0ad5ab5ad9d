package com.lanvevel.android.fishfigure.models.base;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.google.common.base.MoreObjects;
import com.lanvevel.android.fishfigure.annotations.NonCopyableField;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncComparator;
import com.lanvevel.android.fishfigure.models.base.sync.SyncableModel;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

/**
 * Generic base class providing helpful methods and columns to all models by using the
 * ActiveAndroid libraries.
 * <P>
 * <strong>NOTE:</strong> all variables need {@link Column} annotations to be stored in the database.
 */
public abstract class BaseSyncableModel extends BaseModel implements SyncableModel<BaseSyncableModel> {

    /**
     * The ID used to uniquely identify this model entity on the server.
     * <P>
     * Not indexed; queries by local/remote models only
     * need check <i>syncAdded IS[ NOT] NULL respectively</i>.
     * </p>
     */
    @Column(name = Columns.REMOTE_ID)
    private long remoteId;

    /* --- SYNC MECHANISM ----------------------------------------------------------------------- */

    /**
     * Declares the last known attempted sync action to perform on the database entry.
     */
    @NonCopyableField @Column(name = Columns.SYNC_ACTION) private SyncAction syncAction;

    /**
     * A nullable field; if null, then can assume it belongs on the server.
     * <p>
     * Queries by local/remote models only need check <i>syncAdded IS[ NOT] NULL respectively</i>.
     * </p>
     */
    @NonCopyableField @Column(name = Columns.SYNC_ADDED) private Date syncAdded;

    /**
     * Counts the number of sequential failed sync attempts made for this model.
     * <p>
     * Increased on each failure and reset once the model is synced.
     * </p>
     */
    @NonCopyableField @Column(name = Columns.SYNC_FAILURES) private int syncFailures;

    /**
     * remoteId stays 0, so a new instance counts as local until a remote ID is set.
     */
    public BaseSyncableModel() {
    }

    /**
     * Sets the initial remote {@link #getRemoteId()} for the first sync.
     *
     * @param remoteId the initial sync ID
     */
    public BaseSyncableModel(long remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Creates a new model from a retrieved remote ID or returns the local version.
     *
     * @param remoteId the remote ID to match or assign if not-found.
     * @param table    the model to query or assign in.
     * @param <T>      the model inference
     * @return a model from the database with the ID supplied or a new model with the given ID.
     */
    public static <T extends BaseSyncableModel> T loadOrCreate(final Class<T> table,
                                                               final long remoteId) {
        // The remote ID is not indexed, so this lookup scans the table. A remote ID of 0 matches
        // one of the stored local models.
        T model = new Select().from(table)
                .where(Columns.REMOTE_ID + " = ?", remoteId).executeSingle();
        if (model == null) {
            try {
                // Subclasses must declare a constructor taking a single long. The new model is not
                // saved here.
                model = table.getDeclaredConstructor(long.class).newInstance(remoteId);
            } catch (final InstantiationException e) {
                throw new RuntimeException(e);
            } catch (final IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (final NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (final InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        return model;
    }

    /* Bulk Database Queries */

    public static <T extends BaseSyncableModel> List<T> queryRemote(final Class<T> table) {
        // A null syncAdded means no action is pending for the row.
        return new Select().from(table).where(Columns.SYNC_ADDED + " IS NULL").execute();
    }

    public static <T extends BaseSyncableModel> List<T> queryLocal(final Class<T> table) {
        // Pending rows come back oldest first, so queued actions replay in the order they were
        // set.
        return new Select().from(table).where(Columns.SYNC_ADDED + " IS NOT NULL")
                .orderBy(Columns.SYNC_ADDED + " ASC").execute();
    }

    @Override
    public long getRemoteId() {
        return remoteId;
    }

    /**
     * @see #BaseSyncableModel(long)
     */
    public void setRemoteId(final long remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * A model entry is deemed to be <i>local</i> if it has no <b>remote ID</b> assigned to it.
     */
    @Override
    public final boolean isLocal() {
        // 0 is the unset remote ID. A model created on the device stays local until a server ID is
        // assigned.
        return getRemoteId() == 0L;
    }

    @Override
    public void setSync(final SyncAction action) {
        // Each call overwrites any earlier pending action and restamps syncAdded, which moves the
        // model to the back of the queue.
        syncAction = action;
        syncAdded = new Date();
        setDateUpdated(new Date());
        // Saves immediately, so the pending action is persisted even if no sync request is ever
        // made.
        save();
    }

    @Override
    public void markSynced() {
        // Clearing syncAdded moves the row back into the queryRemote results.
        syncAdded = null;
        syncFailures = 0;

        // Remove this sync tag from the entity
        switch (syncAction) {

            // POST and PUT keep the row and persist the cleared sync state.
            case POST:
            case PUT:
                syncAction = null;
                save();
                break;

            // A confirmed DELETE removes the row locally instead of saving it.
            case DELETE:
                syncAction = null;
                delete();
                break;

            default:
                throw new IllegalStateException("Unknown action: " + syncAction.name());
        }
    }

    @Override
    public void markSyncFailed() {
        // Only the failure counter changes. syncAction and syncAdded stay, so the row remains
        // queued in its place.
        syncFailures++;
        save();
    }

    @Override
    public SyncAction getSyncAction() {
        return syncAction;
    }

    /**
     * @see #isLocal()
     * @see SyncAction
     */
    @Override
    public Date getSyncAdded() {
        return syncAdded;
    }

    /**
     * @see #syncFailures
     */
    @Override
    public int getSyncFailures() {
        return syncFailures;
    }

    /* Ordering */

    @Override
    public final int compareTo(final BaseSyncableModel entity) {
        // Orders by syncAdded through the shared SyncComparator. See its rule for null dates.
        return SyncComparator.INSTANCE.compare(this, entity);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("id", getId()).add("remoteId", String.valueOf(remoteId))
                .add("syncAction", syncAction).add("syncAdded", syncAdded)
                .add("syncFailures", syncFailures).toString();
    }

    /* Constants */

    /**
     * Access to common database columns for convenience.
     */
    public static class Columns extends BaseModel.Columns {
        public static final String SYNC_ACTION = "SyncAction",
                SYNC_ADDED = "SyncAdded", SYNC_FAILURES = "SyncFailures";
    }

}
