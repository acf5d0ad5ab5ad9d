/*
 * Contract shared by the logbook filters: a type, a display name, and a round trip through a
 * selection screen via createIntent and fromIntent. Serializable, which lets a whole filter travel
 * inside an intent extra.
 */
package com.lanvevel.android.fishfigure.filter.type;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.lanvevel.android.fishfigure.filter.base.ItemFilter;
import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.io.Serializable;

public interface FilterOption extends ItemFilter<Logbook>, Serializable {
    FilterType getType();
    String getName();

    Intent createIntent(Context context);
    FilterOption fromIntent(Intent intent, Resources res);
}
