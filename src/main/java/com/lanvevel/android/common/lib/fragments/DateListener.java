/*
 * Single-method callback that is handed the Date that was selected.
 */
package com.lanvevel.android.common.lib.fragments;

import java.util.Date;

public interface DateListener {
    void onDateSelected(Date date);
}
