/*
 * A single action to run on an activity of type A.
 */
package com.lanvevel.android.fishfigure.server.ui;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;

public interface ActivityCallback<A extends BaseServiceActivity> {

    void accept(A activity);

}
