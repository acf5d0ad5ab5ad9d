package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

/**
 * Binds the login layout. Every view is required, so a missing id or a wrong view type makes
 * binding fail.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.emailTextView = finder.castView(finder.findRequiredView(source, R.id.ff_login_text_email, "field 'emailTextView'"), R.id.ff_login_text_email, "field 'emailTextView'");
        target.passwordTextView = finder.castView(finder.findRequiredView(source, R.id.ff_login_text_password, "field 'passwordTextView'"), R.id.ff_login_text_password, "field 'passwordTextView'");
        target.errorTextView = finder.castView(finder.findRequiredView(source, R.id.ff_login_error_text, "field 'errorTextView'"), R.id.ff_login_error_text, "field 'errorTextView'");
        // The login button is looked up once and used both as the field and as the click target.
        View view = finder.findRequiredView(source, R.id.ff_login_button_login, "field 'loginButton' and method \'onLoginButtonTap\'");
        target.loginButton = finder.castView(view, R.id.ff_login_button_login, "field 'loginButton'");
        view.setOnClickListener(new LoginActivity$$ViewBinder$1(this, target, finder));

        // The register button and the forgotten-details text are bound only for clicks. They have
        // no fields on the activity.
        target.contentView = finder.castView(finder.findRequiredView(source, R.id.ff_login_container, "field 'contentView'"), R.id.ff_login_container, "field 'contentView'");
        ((View) finder.findRequiredView(source, R.id.ff_login_button_register, "method \'onRegisterButtonTap\'")).setOnClickListener(new LoginActivity$$ViewBinder$2(this, target, finder));

        ((View) finder.findRequiredView(source, R.id.ff_login_text_forgotten_details, "method \'onForgottenDetailsButtonTap\'")).setOnClickListener(new LoginActivity$$ViewBinder$3(this, target, finder));
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field. Views must not be touched after unbind.
        target.emailTextView = null;
        target.passwordTextView = null;
        target.errorTextView = null;
        target.loginButton = null;
        target.contentView = null;
    }
}
