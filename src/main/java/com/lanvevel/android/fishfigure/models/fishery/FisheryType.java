/*
 * ActiveAndroid model for a fishery type, stored in FisheryTypes with a single NOT NULL Name
 * column and read in name order. It extends the raw BaseNonSyncableModel type and, unlike Fishery,
 * cannot request its own list from the server.
 */
package com.lanvevel.android.fishfigure.models.fishery;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;

@Table(name = "FisheryTypes", id = "_id")
@QueryAllOrder(value = FisheryType.Columns.NAME + " ASC")
public final class FisheryType extends BaseNonSyncableModel {

    /**
     * Package-private, so only classes in this package see its column constants.
     */
    static final class Columns extends BaseModel.Columns {

        public static final String NAME = "Name";

        private Columns(){}
    }

    public FisheryType(){}

    public FisheryType(final long id){
        super(id);
    }

    @Column(name = Columns.NAME, notNull = true)
    private String name;

    public final String getName() {
        return name;
    }

    public final FisheryType setName(final String name) {
        this.name = name;
        return this;
    }

    @Override
    public final String getItemName() {
        return getName();
    }

    @Override
    public final void requestEntities(final FishFigureApi api, final NonSyncableListCallback callback) {
        // No server request is made for types; every call ends in UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
