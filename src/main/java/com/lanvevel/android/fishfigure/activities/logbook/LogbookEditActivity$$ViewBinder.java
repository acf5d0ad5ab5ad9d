/*
 * Binds the views of the logbook edit screen to the activity's fields and attaches click handlers
 * to seven of them, then clears the fields again on unbind. bind looks up each id in the given
 * source, casts the view to the field's type and stores it, and for clickable views installs a
 * listener that calls the matching activity method. Some ids are looked up as optional, so their
 * fields may be null, while the rest must exist. unbind nulls only the fields and leaves the
 * listeners on the views.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class LogbookEditActivity$$ViewBinder<T extends LogbookEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is resolved against source, so the layout must already be inflated when this runs;
   * target is captured by the listeners and receives every click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookups return null when the inflated layout lacks the id, and castView then stores
    // null, so the activity's code must tolerate these fields being null.
    view = finder.findOptionalView(source, R.id.ff_logbook_edit_photo, null);
    target.viewPhoto = finder.castView(view, R.id.ff_logbook_edit_photo, "field 'viewPhoto'");
    view = finder.findOptionalView(source, R.id.ff_logbook_edit_length, null);
    target.viewLength = finder.castView(view, R.id.ff_logbook_edit_length, "field 'viewLength'");
    view = finder.findOptionalView(source, R.id.ff_logbook_edit_weight, null);
    target.viewWeight = finder.castView(view, R.id.ff_logbook_edit_weight, "field 'viewWeight'");
    view = finder.findOptionalView(source, R.id.ff_logbook_edit_editing_length, null);
    target.viewEditLength = finder.castView(view, R.id.ff_logbook_edit_editing_length, "field 'viewEditLength'");
    view = finder.findOptionalView(source, R.id.ff_logbook_edit_editing_weight, null);
    target.viewEditWeight = finder.castView(view, R.id.ff_logbook_edit_editing_weight, "field 'viewEditWeight'");
    // A required lookup throws when the id is missing, and the description string names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_media, "field 'viewMedia'");
    target.viewMedia = finder.castView(view, R.id.ff_logbook_edit_media, "field 'viewMedia'");
    // The description mentions both the field and the click method because this view serves both.
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_species, "field 'viewSpecies' and method 'onViewSpeciesClick'");
    target.viewSpecies = finder.castView(view, R.id.ff_logbook_edit_species, "field 'viewSpecies'");
    // The debouncing listener ignores a repeated click that arrives before the earlier one has
    // been handled, so a double tap starts the selection screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewSpeciesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_date, "field 'viewDate'");
    target.viewDate = finder.castView(view, R.id.ff_logbook_edit_date, "field 'viewDate'");
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_time, "field 'viewTime'");
    target.viewTime = finder.castView(view, R.id.ff_logbook_edit_time, "field 'viewTime'");
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_caught_by, "field 'viewCaughtBy'");
    target.viewCaughtBy = finder.castView(view, R.id.ff_logbook_edit_caught_by, "field 'viewCaughtBy'");
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_fishery, "field 'viewFishery' and method 'onViewFisheryClick'");
    target.viewFishery = finder.castView(view, R.id.ff_logbook_edit_fishery, "field 'viewFishery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewFisheryClick();
      }
    });
    // The read-only and the editable fishery text views are both optional, and the activity
    // switches between them by mode.
    view = finder.findOptionalView(source, R.id.ff_logbook_edit_fishery_text, null);
    target.viewFisheryText = finder.castView(view, R.id.ff_logbook_edit_fishery_text, "field 'viewFisheryText'");
    view = finder.findOptionalView(source, R.id.ff_logbook_edit_fishery_text_editable, null);
    target.viewFisheryTextEditable = finder.castView(view, R.id.ff_logbook_edit_fishery_text_editable, "field 'viewFisheryTextEditable'");
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_location, "field 'viewLocation' and method 'onViewLocationClick'");
    target.viewLocation = finder.castView(view, R.id.ff_logbook_edit_location, "field 'viewLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_catch_and_release, "field 'viewCatchAndRelease' and method 'onViewCatchAndReleaseClick'");
    target.viewCatchAndRelease = finder.castView(view, R.id.ff_logbook_edit_catch_and_release, "field 'viewCatchAndRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewCatchAndReleaseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_method, "field 'viewMethod' and method 'onViewMethodClick'");
    target.viewMethod = finder.castView(view, R.id.ff_logbook_edit_method, "field 'viewMethod'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewMethodClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_method_type, "field 'viewMethodType'");
    target.viewMethodType = finder.castView(view, R.id.ff_logbook_edit_method_type, "field 'viewMethodType'");
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_comments, "field 'viewComments'");
    target.viewComments = finder.castView(view, R.id.ff_logbook_edit_comments, "field 'viewComments'");
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_privacy, "field 'viewPrivacy'");
    target.viewPrivacy = finder.castView(view, R.id.ff_logbook_edit_privacy, "field 'viewPrivacy'");
    // The add-media view and the bottom button are bound only for clicks; they have no field, and
    // unbind does not touch them.
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_media_add, "method 'onViewMediaAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewMediaAddClick();
      }
    });
    // What this click does depends on the activity's mode: save in CREATING, delete in EDITING.
    view = finder.findRequiredView(source, R.id.ff_logbook_edit_button, "method 'onViewButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewButtonClick();
      }
    });
  }

  /**
   * Nulls the same nineteen fields that bind assigned, releasing the view references; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.viewPhoto = null;
    target.viewLength = null;
    target.viewWeight = null;
    target.viewEditLength = null;
    target.viewEditWeight = null;
    target.viewMedia = null;
    target.viewSpecies = null;
    target.viewDate = null;
    target.viewTime = null;
    target.viewCaughtBy = null;
    target.viewFishery = null;
    target.viewFisheryText = null;
    target.viewFisheryTextEditable = null;
    target.viewLocation = null;
    target.viewCatchAndRelease = null;
    target.viewMethod = null;
    target.viewMethodType = null;
    target.viewComments = null;
    target.viewPrivacy = null;
  }
}
