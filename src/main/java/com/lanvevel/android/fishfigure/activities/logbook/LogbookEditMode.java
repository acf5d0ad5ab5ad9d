/*
 * Pairs each logbook edit mode with its title string and layout; the constructor takes the title
 * first and the layout second.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import com.lanvevel.android.fishfigure.R;

enum LogbookEditMode {

    CREATING (
            R.string.ff_app_name,
            R.layout.ff_activity_logbook_edit_creating
    ),

    EDITING (
            R.string.ff_title_logbook,
            R.layout.ff_activity_logbook_edit_editing
    );

    final int layoutRes;
    final int titleRes;

    LogbookEditMode(int titleRes, int layoutRes) {
        this.titleRes = titleRes;
        this.layoutRes = layoutRes;
    }

}
