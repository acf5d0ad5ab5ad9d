/*
 * Options for a selection list. The context and list type are fixed at construction, while the
 * public selectedId and titleRes can be changed afterwards.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Context;

/**
 * titleRes starts from the type's title and selectedId from -1.
 */
public final class SelectionConfig
{
    public final Context context;
    public final SelectionType type;
    public long selectedId = -1L;
    public int titleRes;

    public SelectionConfig(final Context activity, final SelectionType listType)
    {
        context = activity;
        type = listType;
        titleRes = listType.titleRes;
    }
}
