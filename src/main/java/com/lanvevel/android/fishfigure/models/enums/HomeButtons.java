/*
 * Pairs each home screen entry with a drawable resource id and a string resource id, which the
 * getters hand back unchanged.
 */
package com.lanvevel.android.fishfigure.models.enums;

import com.lanvevel.android.fishfigure.R;

public enum HomeButtons {

    //Home Screen buttons
    AUTOMATIC(R.drawable.ff_home_photo, R.string.ff_home_photo),
    MANUAL(R.drawable.ff_home_photo_manual, R.string.ff_home_photo_manual),
    FISHFIGURES(R.drawable.ff_home_fishfeed, R.string.ff_home_fishfeed),
    LOGBOOK(R.drawable.ff_home_logbook, R.string.ff_home_logbook),
    FISHERIES(R.drawable.ff_home_fisheries, R.string.ff_home_fisheries),
    /**
     * SETTINGS takes the tutorials icon rather than an ff_home drawable, while its label is
     * ff_home_settings.
     */
    SETTINGS(R.drawable.ic_tutorials, R.string.ff_home_settings);

    /**
     * Both fields hold generated R resource ids, not loaded images or strings.
     */
    private int image;
    private int text;

    HomeButtons(int image, int text) {
        this.image = image;
        this.text = text;
    }

    public final int getImage() {
        return image;
    }

    public final int getText() {
        return text;
    }
}
