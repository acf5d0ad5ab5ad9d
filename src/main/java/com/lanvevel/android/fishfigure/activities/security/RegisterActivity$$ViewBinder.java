/*
 * Connects RegisterActivity's annotated fields to the views of its layout. bind looks up each view
 * by id in the given source, casts it to the field's type and stores it, then wires the register
 * button's click to onRegisterButtonTapped. unbind clears each of the eight fields set in bind, so
 * bind must run before the fields are used and unbind ends their use.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, and the quoted description names the field and method so
    // ButterKnife's error says which binding had no view.
    view = finder.findRequiredView(source, R.id.ff_register_text_email, "field 'emailTextView'");
    target.emailTextView = finder.castView(view, R.id.ff_register_text_email, "field 'emailTextView'");
    view = finder.findRequiredView(source, R.id.ff_register_text_password, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.ff_register_text_password, "field 'passwordTextView'");
    view = finder.findRequiredView(source, R.id.ff_register_text_confirm, "field 'confirmPasswordTextView'");
    target.confirmPasswordTextView = finder.castView(view, R.id.ff_register_text_confirm, "field 'confirmPasswordTextView'");
    view = finder.findRequiredView(source, R.id.ff_register_checkbox, "field 'termsCheckbox'");
    target.termsCheckbox = finder.castView(view, R.id.ff_register_checkbox, "field 'termsCheckbox'");
    view = finder.findRequiredView(source, R.id.ff_register_terms, "field 'termsText'");
    target.termsText = finder.castView(view, R.id.ff_register_terms, "field 'termsText'");
    view = finder.findRequiredView(source, R.id.ff_register_text_error, "field 'errorTextView'");
    target.errorTextView = finder.castView(view, R.id.ff_register_text_error, "field 'errorTextView'");
    view = finder.findRequiredView(source, R.id.ff_register_container, "field 'contentView'");
    // contentView is declared as a plain View, so it is stored without a cast.
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.ff_register_button, "field 'registerButton' and method 'onRegisterButtonTapped'");
    target.registerButton = finder.castView(view, R.id.ff_register_button, "field 'registerButton'");
    // The debouncing listener drops clicks that arrive in quick succession, and castParam passes
    // the clicked view to the handler as a Button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterButtonTapped(finder.<Button>castParam(p0, "doClick", 0, "onRegisterButtonTapped", 0));
      }
    });
  }

  @Override public void unbind(T target) {
    target.emailTextView = null;
    target.passwordTextView = null;
    target.confirmPasswordTextView = null;
    target.termsCheckbox = null;
    target.termsText = null;
    target.errorTextView = null;
    target.contentView = null;
    target.registerButton = null;
  }
}
