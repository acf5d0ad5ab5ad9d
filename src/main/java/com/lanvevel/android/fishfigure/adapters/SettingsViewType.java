/*
 * Row layouts for SettingsAdapter; their ordinals serve as list view type ids.
 */
package com.lanvevel.android.fishfigure.adapters;

enum SettingsViewType {
    REGULAR,
    SHADOW,
    SEPARATOR,
    HEADING,
    UPLOADING,
    TEXT_SIZE
}
