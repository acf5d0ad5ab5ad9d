/*
 * Defines the settings rows: action rows with an icon and a title, plus shadow, separator and
 * heading rows used as decoration. A row is clickable unless its name marks it as decorative or it
 * overrides isClickable, as UPLOADING and TEXT_SIZE do.
 */
package com.lanvevel.android.fishfigure.adapters.items;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.lanvevel.android.fishfigure.R;

public enum SettingsItem {
    ACCOUNT(R.drawable.ff_ic_settings_account, R.string.ff_settings_account),
    SPECIES(R.drawable.ff_ic_settings_species, R.string.ff_settings_species),
    TUTORIAL(R.drawable.ff_ic_settings_tutorial, R.string.ff_settings_tutorial),
    CATCH_AND_RELEASE(R.drawable.ff_ic_settings_catch_and_release, R.string.ff_settings_catch_and_release),
    WEATHER(R.drawable.ff_ic_settings_weather, R.string.ff_weather),
    PRIVACY(R.drawable.ff_ic_settings_privacy, R.string.ff_settings_privacy),
    /**
     * Zero stands for no icon and no title, so decorative rows carry no resources and headings
     * carry only a title.
     */
    SHADOW1(0, 0),
    SEPARATOR1(0, 0),
    HEADING1(0, R.string.ff_settings_application),
    UPLOADING {
        @Override
        public final boolean isClickable() {
            return false;
        }
    },
    TEXT_SIZE {
        @Override
        public final boolean isClickable() {
            return false;
        }
    },
    SHADOW2(0, 0),
    SEPARATOR2(0, 0),
    HEADING2(0, R.string.ff_app_name),
    ABOUT(0, R.string.ff_settings_about),
    FEEDBACK(0, R.string.ff_settings_feedback),
    TCS(0, R.string.ff_settings_tcs),
    SHADOW3(0, 0),
    SEPARATOR3(0, 0);

    public final int titleRes;
    @DrawableRes
    public final int iconRes;

    /**
     * Used by UPLOADING and TEXT_SIZE, which get zero for both icon and title.
     */
    SettingsItem() {
        this(0, 0);
    }

    SettingsItem(@DrawableRes final int iconRes, @StringRes final int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /**
     * For example, SHADOW2 and HEADING1 return false here while ABOUT returns true. A new constant
     * named with one of the three prefixes becomes non-clickable with no further code.
     */
    public boolean isClickable() {
        return !(isShadow() || isSeparator() || isHeading());
    }

    // Decorative rows are recognised by the prefix of their constant name.
    public final boolean isShadow() {
        return name().startsWith("SHADOW");
    }

    public final boolean isSeparator() {
        return name().startsWith("SEPARATOR");
    }

    public final boolean isHeading() {
        return name().startsWith("HEADING");
    }
}
