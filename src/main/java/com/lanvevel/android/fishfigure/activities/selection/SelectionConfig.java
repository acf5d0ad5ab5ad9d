package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Context;

/**
 * index starts from listType.titleRes and selectedId from -1.
 */
public final class SelectionConfig
{
    public final Context context;
    public final SelectionType config;
    public long selectedId = -1L;
    public int index;

    public SelectionConfig(final Context activity, final SelectionType listType)
    {
        context = activity;
        config = listType;
        index = listType.titleRes;
    }
}
