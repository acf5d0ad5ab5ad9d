/*
 * Receives the Media whose picture was tapped in a selector pager.
 */
package com.lanvevel.android.fishfigure.adapters.media;

import com.lanvevel.android.fishfigure.models.user.Media;

public interface MediaSelectionListener {
    void onMediaSelected(Media media);
}
