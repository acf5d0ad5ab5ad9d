package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the forgotten-details text to the activity. The view is cast to TextView, not
 * Button.
 */
final class LoginActivity$$ViewBinder$3 extends DebouncingOnClickListener {
    final LoginActivity target;
    final ButterKnife.Finder finder;

    LoginActivity$$ViewBinder$3(LoginActivity$$ViewBinder binder, LoginActivity target, ButterKnife.Finder finder) {
        this.target = target;
        this.finder = finder;
    }

    @Override
    public final void doClick(View view) {
        this.target.onForgottenDetailsButtonTap((TextView) this.finder.castParam(view, "doClick", 0, "onForgottenDetailsButtonTap", 0));
    }
}
