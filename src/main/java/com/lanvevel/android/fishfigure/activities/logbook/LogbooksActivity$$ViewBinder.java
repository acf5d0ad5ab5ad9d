/*
 * Assigns the tabs, pager and refresh layout of the logbooks screen to a LogbooksActivity's fields
 * by id, failing with the field description if an id is missing or of the wrong type.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public class LogbooksActivity$$ViewBinder<T extends LogbooksActivity> implements ButterKnife.ViewBinder<T> {
    public LogbooksActivity$$ViewBinder() {}

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.viewTabs = finder.castView(finder.findRequiredView(source, R.id.ff_logbooks_tabs, "field 'viewTabs'"), R.id.ff_logbooks_tabs, "field 'viewTabs'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.ff_logbooks_pager, "field 'viewPager'"), R.id.ff_logbooks_pager, "field 'viewPager'");
        target.viewRefresh = finder.castView(finder.findRequiredView(source, R.id.ff_logbooks_refresh, "field 'viewRefresh'"), R.id.ff_logbooks_refresh, "field 'viewRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.viewTabs = null;
        target.viewPager = null;
        target.viewRefresh = null;
    }
}
