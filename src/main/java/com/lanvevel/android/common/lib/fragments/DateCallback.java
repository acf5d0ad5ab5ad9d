/*
 * Single-method callback that receives a Date whenever it changes.
 */
package com.lanvevel.android.common.lib.fragments;

import java.util.Date;

public interface DateCallback {
    void onDateChanged(Date date);
}
