package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes register-button clicks to the activity. Debouncing drops repeated taps, so the register
 * screen opens only once.
 */
final class LoginActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final LoginActivity target;
    final ButterKnife.Finder finder;

    LoginActivity$$ViewBinder$2(LoginActivity$$ViewBinder binder, LoginActivity target, ButterKnife.Finder finder) {
        this.target = target;
        this.finder = finder;
    }

    @Override
    public final void doClick(View view) {
        this.target.onRegisterButtonTap((Button) this.finder.castParam(view, "doClick", 0, "onRegisterButtonTap", 0));
    }
}
