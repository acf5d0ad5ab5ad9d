/*
 * Callback handed to the region lookup in the profile deserializer; when a model arrives, it is
 * stored as the held profile's region. The result must be a Region, or the cast throws.
 */
package com.lanvevel.android.fishfigure.server.deserializers.logbook;

import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.gson.base.Listener;

final class RegionLoadListener implements Listener {
    final UserProfile profile;

    RegionLoadListener(final UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onResult(final BaseModel object) {
        profile.setRegion((Region) object);
    }
}
