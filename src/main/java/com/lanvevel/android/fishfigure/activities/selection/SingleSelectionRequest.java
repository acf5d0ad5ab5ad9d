/*
 * Generic list request for SingleSelectionActivity, for any model that is both a non-syncable
 * model and a list item. When items are stored, it gives the activity its own copy of them and
 * sends message 2 to the activity's refreshHandler. On failure it sends only message 2, so
 * setItems is called only on success. retry creates a throwaway model instance and lets it issue
 * the request again with this callback.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.adapters.items.ListItem;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import java.util.List;

import retrofit.RetrofitError;

final class SingleSelectionRequest<S extends GettableListResponse<T>, T extends BaseNonSyncableModel & ListItem>
        extends NonSyncableListCallback<S, T, SingleSelectionActivity>
{
    /**
     * Kept because the type argument T is erased at runtime, and retry needs the class to create
     * an instance.
     */
    private final Class<T> modelClass;

    public SingleSelectionRequest(final ServerRequestHandle handle, final FishFigureApi _api, final SingleSelectionActivity _activity,
                                  final Class<T> model)
    {
        super(handle, _api, model);
        attach(_activity);

        modelClass = model;
    }

    @Override
    public final void onItemsStored(final List<T> entities)
    {
        onUi(new ActivityCallback<BaseServiceActivity>()
        {
            @Override
            public final void accept(final BaseServiceActivity activity)
            {
                final SingleSelectionActivity instance = (SingleSelectionActivity) activity;
                // The activity receives a copy, so it never shares the list object passed to this
                // callback.
                instance.setItems(copyList(entities));
                instance.refreshHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public final void onFailure(final RetrofitError error, final ServerErrorResponse responseData)
    {
        onUi(new ActivityCallback<BaseServiceActivity>()
        {
            @Override
            public final void accept(final BaseServiceActivity activity)
            {
                final SingleSelectionActivity instance = (SingleSelectionActivity) activity;
                instance.refreshHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public final void retry(final FishFigureApi api)
    {
        final T instance;
        try
        {
            // newInstance needs an accessible no-argument constructor. Any reflection failure is
            // rethrown unchecked, and the retry does not happen.
            instance = modelClass.newInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        // The model instance only serves to choose the request; this callback receives the result.
        instance.requestEntities(api, this);
    }

    /**
     * Shallow copy into a new ArrayList: the elements are the same objects, but the list is new.
     * It uses raw types, so callers get no element type checking.
     */
    protected static List copyList(final List list)
    {
        return com.google.common.collect.Lists.newArrayList(list);
    }
}
