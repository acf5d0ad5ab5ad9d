/*
 * Base for every stored model: it adds created, updated and deleted timestamp columns with plain
 * accessors, and two table-wide static queries. The remote ID and isLocal parts of
 * BaseModelInterface are left to subclasses. The setters only assign fields, so nothing reaches
 * the database until the model is saved.
 */
package com.lanvevel.android.fishfigure.models.base;

import android.provider.BaseColumns;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;

import java.util.Date;
import java.util.List;

/**
 * A generic base model to add generic helper queries and features to all models.
 */
public abstract class BaseModel extends Model implements BaseModelInterface {

    @Column(name = Columns.DATE_CREATED)
    private Date dateCreated;

    @Column(name = Columns.DATE_UPDATED)
    private Date dateUpdated;

    @Column(name = Columns.DATE_DELETED)
    private Date dateDeleted;

    public static <T extends BaseModel> int countAll(final Class<T> table) {
        // Counts every row in the table with no filter, so rows with a deleted date are counted
        // too.
        return new Select().from(table).count();
    }

    /* Date Created */

    @Override
    public void setDateCreated(final Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Queries all rows of the table, ordered by its {@link QueryAllOrder} annotation if present.
     */
    public static <T extends BaseModel> List<T> queryAll(final Class<T> table) {
        From q = new Select().from(table);
        if (table.isAnnotationPresent(QueryAllOrder.class)) {
            final QueryAllOrder annotation = table.getAnnotation(QueryAllOrder.class);
            // The annotation's value is passed to orderBy as the ORDER BY text. Without the
            // annotation, no ORDER BY is added and rows come back in the database's own order.
            q = q.orderBy(annotation.value());
        }
        return q.execute();
    }

    @Override
    public Date getDateCreated() {
        return dateCreated;
    }

    /* Date Modified */

    @Override
    public void setDateUpdated(final Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    @Override
    public Date getDateUpdated() {
        return dateUpdated;
    }

    /* Date Deleted */

    @Override
    public void setDateDeleted(final Date dateDeleted) {
        this.dateDeleted = dateDeleted;
    }

    @Override
    public Date getDateDeleted() {
        return dateDeleted;
    }

    /* Constants */

    /**
     * Access to common database columns for convenience.
     */
    public static class Columns implements BaseColumns {
        /**
         * REMOTE_ID is declared here but not stored by BaseModel; subclasses add that column.
         * Implementing BaseColumns also exposes _ID and _COUNT.
         */
        public static final String REMOTE_ID = "RemoteId", DATE_CREATED = "DateCreated",
                DATE_UPDATED = "DateUpdated", DATE_DELETED = "DateDeleted";
    }

}
