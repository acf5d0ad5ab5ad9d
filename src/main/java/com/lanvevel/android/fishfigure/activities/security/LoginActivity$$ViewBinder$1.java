package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes login-button clicks to the activity. Debouncing drops repeated taps, which would
 * otherwise send a second login.
 */
final class LoginActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final LoginActivity target;
    final ButterKnife.Finder finder;

    LoginActivity$$ViewBinder$1(LoginActivity$$ViewBinder binder, LoginActivity target, ButterKnife.Finder finder) {
        this.target = target;
        this.finder = finder;
    }

    @Override
    public final void doClick(View view) {
        this.target.onLoginButtonTap((Button) this.finder.castParam(view, "doClick", 0, "onLoginButtonTap", 0));
    }
}
