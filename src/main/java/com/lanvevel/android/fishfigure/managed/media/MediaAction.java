/*
 * Jobs ManagedMediaService performs; each name travels as an intent action.
 */
package com.lanvevel.android.fishfigure.managed.media;

enum MediaAction {
    // Actions.

    ADD_FILE,
    CLEANUP,
}
