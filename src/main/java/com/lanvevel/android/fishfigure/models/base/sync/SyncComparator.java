package com.lanvevel.android.fishfigure.models.base.sync;

import java.util.Comparator;

/**
 * Compares the time when two {@link SyncableModel} items were added to be synced in the database.
 */
public final class SyncComparator<T extends SyncableModel> implements Comparator<T> {

    /**
     * @see #INSTANCE
     */
    private SyncComparator() {
    }

    /**
     * The shared comparator instance.
     */
    public static final SyncComparator INSTANCE = new SyncComparator();

    /**
     * Compares two {@link SyncableModel} by their synchronisation priority date.
     * <p>
     * A model with no {@link SyncableModel#getSyncAdded()} date is ordered after one with a date;
     * two models without dates are equal.
     *
     * @param model1 .. entity to compare against model2
     * @param model2 .. entity to compare with model1
     * @return a negative integer if model1 was added for sync earlier than model2
     */
    @Override
    public final int compare(final SyncableModel model1, final SyncableModel model2) {
        // A missing date sorts last, in either argument order.
        if (model1.getSyncAdded() == null || model2.getSyncAdded() == null) {
            return Boolean.compare(model1.getSyncAdded() == null, model2.getSyncAdded() == null);
        }
        // Otherwise the earlier syncAdded date sorts first, the same order queryLocal uses.
        return model1.getSyncAdded().compareTo(model2.getSyncAdded());
    }

}
