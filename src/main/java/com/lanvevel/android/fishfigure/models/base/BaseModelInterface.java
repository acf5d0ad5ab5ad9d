/*
 * Contract for models with created, updated and deleted timestamps, a remote ID and a locality
 * flag; BaseModel supplies only the timestamp accessors.
 */
package com.lanvevel.android.fishfigure.models.base;

import java.util.Date;

/**
 * The interface shared by all common base models.
 */
public interface BaseModelInterface {

    void setDateCreated(final Date dateCreated);

    Date getDateCreated();

    void setDateUpdated(final Date dateUpdated);

    Date getDateUpdated();

    void setDateDeleted(final Date dateDeleted);

    Date getDateDeleted();

    long getRemoteId();

    boolean isLocal();

}
