/*
 * Stores a named species category in the SpecieTypes table, loaded in name order. Specie rows
 * refer to it through a cascading foreign key. Unlike Specie, it cannot request its own list from
 * the server.
 */
package com.lanvevel.android.fishfigure.models.specie;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;

@Table(name = "SpecieTypes", id = "_id")
@QueryAllOrder("Name ASC")
public final class SpecieType extends BaseNonSyncableModel
{
	public SpecieType()
	{
		// empty for ActiveAndroid
	}

	public SpecieType(final long remoteId)
	{
		super(remoteId);
	}


	@Column(name = Columns.NAME, notNull = true)
	private String name;

	public final String getName()
	{
		return name;
	}

	public final SpecieType setName(final String name)
	{
		this.name = name;
		return this;
	}


	@Override
	public final String getItemName()
	{
		return getName();
	}

	/**
	 * Always throws UnsupportedOperationException, so callers must not use it to load types.
	 */
	@Override
	public final void requestEntities(final FishFigureApi ffApi, final NonSyncableListCallback listCallback)
	{
		throw new UnsupportedOperationException();
	}


	/**
	 * Holds only the name column, plus whatever BaseModel.Columns defines.
	 */
	static final class Columns extends BaseModel.Columns
	{
		// columns
		public static final String NAME = "Name";
	}
}
