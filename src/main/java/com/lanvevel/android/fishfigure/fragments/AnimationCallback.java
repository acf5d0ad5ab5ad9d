/*
 * Callback run once an exit animation has finished.
 */
package com.lanvevel.android.fishfigure.fragments;

interface AnimationCallback {

    void onAnimationDone();
}
