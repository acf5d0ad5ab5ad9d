package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes recover-button clicks to the activity. The debouncing base drops repeated taps that
 * arrive before the current one is handled.
 */
final class ForgottenDetailsActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final ForgottenDetailsActivity target;
    final ButterKnife.Finder finder;

    ForgottenDetailsActivity$$ViewBinder$1(ForgottenDetailsActivity$$ViewBinder binder, ForgottenDetailsActivity target, ButterKnife.Finder finder) {
        this.target = target;
        this.finder = finder;
    }

    @Override
    public final void doClick(View view) {
        // castParam casts the clicked view to Button. On a mismatch it reports the method and
        // parameter that expected it.
        this.target.onRecoverButtonTapped((Button) this.finder.castParam(view, "doClick", 0, "onRecoverButtonTapped", 0));
    }
}
