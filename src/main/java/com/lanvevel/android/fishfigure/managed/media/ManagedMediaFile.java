/*
 * Database row recording one media file location the app manages and when it was recorded, ordered
 * by that creation time for the cleanup pass in ManagedMediaService.
 */
package com.lanvevel.android.fishfigure.managed.media;

import android.net.Uri;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.common.base.MoreObjects;

import java.util.Date;
import java.util.List;

/**
 * Rows use "_id" as their id column; Location is unique, so each location has at most one row.
 */
@Table(name = "ManagedMediaFiles",id="_id")
public class ManagedMediaFile extends Model implements Comparable {
    // Model interface.

    @Column(name = "Location", unique = true)
    @SuppressWarnings("NullableProblems")
    Uri location;
    @Column(name = "Created")
    @SuppressWarnings("NullableProblems")
    private Date created;

    /**
     * No-argument constructor ActiveAndroid uses to build rows read from the database; both fields
     * stay unset until loaded.
     */
    public ManagedMediaFile() {
        super();
    }

    ManagedMediaFile(final Uri location) {
        this();
        created = new Date();
        this.location = location;
    }

    /**
     * Oldest first, by the Created column.
     */
    static List<ManagedMediaFile> queryAllOrderedByCreated() {
        return
            new Select()
                .from(ManagedMediaFile.class)
                .orderBy("Created ASC")
                .execute();
    }

    // Object interface.

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("id", getId())
            .add("created", created)
            .add("location", location).toString();
    }

    // Comparable interface.

    @Override
    public int compareTo(final Object another) {
        // Orders by creation date; any other type makes the cast throw ClassCastException.
        final ManagedMediaFile rhs = (ManagedMediaFile) another;
        return created.compareTo(rhs.created);
    }
}
