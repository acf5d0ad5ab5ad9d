/*
 * Connects LoginActivity's five view fields to the login layout and attaches click handlers to
 * three views: the login button, the register button and the forgotten-details text. Each handler
 * is a debounced listener that casts the clicked view and calls the matching activity method. The
 * register and forgotten-details views are looked up only for their listeners and are not kept as
 * fields. unbind nulls exactly the five fields set in bind.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.emailTextView = finder.castView(finder.findRequiredView(source, R.id.ff_login_text_email, "field 'emailTextView'"), R.id.ff_login_text_email, "field 'emailTextView'");
        target.passwordTextView = finder.castView(finder.findRequiredView(source, R.id.ff_login_text_password, "field 'passwordTextView'"), R.id.ff_login_text_password, "field 'passwordTextView'");
        target.errorTextView = finder.castView(finder.findRequiredView(source, R.id.ff_login_error_text, "field 'errorTextView'"), R.id.ff_login_error_text, "field 'errorTextView'");
        // The login button's view is found once and serves both the field and its listener, so
        // both descriptions appear in the failure message if the id is missing.
        View view = finder.findRequiredView(source, R.id.ff_login_button_login, "field 'loginButton' and method \'onLoginButtonTap\'");
        target.loginButton = finder.castView(view, R.id.ff_login_button_login, "field 'loginButton'");
        view.setOnClickListener(new LoginClickListener(this, target, finder));

        target.contentView = finder.castView(finder.findRequiredView(source, R.id.ff_login_container, "field 'contentView'"), R.id.ff_login_container, "field 'contentView'");
        ((View) finder.findRequiredView(source, R.id.ff_login_button_register, "method \'onRegisterButtonTap\'")).setOnClickListener(new RegisterClickListener(this, target, finder));

        ((View) finder.findRequiredView(source, R.id.ff_login_text_forgotten_details, "method \'onForgottenDetailsButtonTap\'")).setOnClickListener(new ForgottenDetailsClickListener(this, target, finder));
    }

    @Override
    public void unbind(T target) {
        target.emailTextView = null;
        target.passwordTextView = null;
        target.errorTextView = null;
        target.loginButton = null;
        target.contentView = null;
    }

    /**
     * Debounced so that several rapid taps produce one login attempt.
     */
    static final class LoginClickListener extends DebouncingOnClickListener {
        final LoginActivity target;
        final ButterKnife.Finder finder;

        LoginClickListener(LoginActivity$$ViewBinder binder, LoginActivity target, ButterKnife.Finder finder) {
            this.target = target;
            this.finder = finder;
        }

        @Override
        public final void doClick(View view) {
            // castParam's extra arguments name the listener method, the target method and their
            // parameter positions, and are used only to describe a failed cast.
            this.target.onLoginButtonTap((Button) this.finder.castParam(view, "doClick", 0, "onLoginButtonTap", 0));
        }
    }

    static final class RegisterClickListener extends DebouncingOnClickListener {
        final LoginActivity target;
        final ButterKnife.Finder finder;

        RegisterClickListener(LoginActivity$$ViewBinder binder, LoginActivity target, ButterKnife.Finder finder) {
            this.target = target;
            this.finder = finder;
        }

        @Override
        public final void doClick(View view) {
            this.target.onRegisterButtonTap((Button) this.finder.castParam(view, "doClick", 0, "onRegisterButtonTap", 0));
        }
    }

    /**
     * Casts to TextView rather than Button, matching onForgottenDetailsButtonTap's parameter, so
     * this control only needs to be a TextView.
     */
    static final class ForgottenDetailsClickListener extends DebouncingOnClickListener {
        final LoginActivity target;
        final ButterKnife.Finder finder;

        ForgottenDetailsClickListener(LoginActivity$$ViewBinder binder, LoginActivity target, ButterKnife.Finder finder) {
            this.target = target;
            this.finder = finder;
        }

        @Override
        public final void doClick(View view) {
            this.target.onForgottenDetailsButtonTap((TextView) this.finder.castParam(view, "doClick", 0, "onForgottenDetailsButtonTap", 0));
        }
    }
}
