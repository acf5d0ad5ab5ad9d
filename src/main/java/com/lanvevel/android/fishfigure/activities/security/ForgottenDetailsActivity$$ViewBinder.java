/*
 * Wires ForgottenDetailsActivity's four view fields to views found by id in source, and routes
 * taps on the recover button to onRecoverButtonTapped. bind looks up each id as a required view,
 * casts it to the field's type and stores it, while unbind nulls the same four fields. The recover
 * button's view is looked up once and used for both the field and its click listener.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class ForgottenDetailsActivity$$ViewBinder<T extends ForgottenDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a missing view shows up at bind time rather than as a later null field.
        target.emailTextView = finder.castView(finder.findRequiredView(source, R.id.ff_forgotten_details_text_email, "field 'emailTextView'"), R.id.ff_forgotten_details_text_email, "field 'emailTextView'");
        target.errorTextView = finder.castView(finder.findRequiredView(source, R.id.ff_forgotten_details_error_text, "field 'errorTextView'"), R.id.ff_forgotten_details_error_text, "field 'errorTextView'");
        View view = finder.findRequiredView(source, R.id.ff_forgotten_details_button_recover, "field 'recoverButton' and method \'onRecoverButtonTapped\'");
        target.recoverButton = finder.castView(view, R.id.ff_forgotten_details_button_recover, "field 'recoverButton'");
        view.setOnClickListener(new RecoverClickListener(this, target, finder));

        target.contentView = finder.castView(finder.findRequiredView(source, R.id.ff_forgotten_details_container, "field 'contentView'"), R.id.ff_forgotten_details_container, "field 'contentView'");
    }

    @Override
    public void unbind(T target) {
        target.emailTextView = null;
        target.errorTextView = null;
        target.recoverButton = null;
        target.contentView = null;
    }

    /**
     * Debounced so that a burst of taps on the recover button triggers one call; the clicked view
     * is cast to Button before it reaches the activity.
     */
    static final class RecoverClickListener extends DebouncingOnClickListener {
        final ForgottenDetailsActivity target;
        final ButterKnife.Finder finder;

        RecoverClickListener(ForgottenDetailsActivity$$ViewBinder binder, ForgottenDetailsActivity target, ButterKnife.Finder finder) {
            this.target = target;
            this.finder = finder;
        }

        @Override
        public final void doClick(View view) {
            this.target.onRecoverButtonTapped((Button) this.finder.castParam(view, "doClick", 0, "onRecoverButtonTapped", 0));
        }
    }
}
