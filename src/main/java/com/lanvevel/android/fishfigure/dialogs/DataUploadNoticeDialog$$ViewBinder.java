package com.lanvevel.android.fishfigure.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

/**
 * Binds the upload option of the dialog's layout. It is required, so bind fails without it.
 */
public class DataUploadNoticeDialog$$ViewBinder<T extends DataUploadNoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_data_upload_notice_option, "field 'viewOption'");
    target.viewOption = finder.castView(view, R.id.ff_data_upload_notice_option, "field 'viewOption'");
  }

  /**
   * Drops the view reference so the dialog holds no view after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewOption = null;
  }
}
