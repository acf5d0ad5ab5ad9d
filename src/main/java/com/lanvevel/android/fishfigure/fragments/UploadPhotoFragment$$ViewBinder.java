package com.lanvevel.android.fishfigure.fragments;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

/**
 * Binds the shader and the option list, and the taps on the root and the list. Each view is
 * required, so a layout missing any of these ids makes bind fail.
 */
public class UploadPhotoFragment$$ViewBinder<T extends UploadPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_upload_photo_shader, "field 'viewShader'");
    target.viewShader = view;
    // Only the position is forwarded; the clicked view and row id are dropped.
    view = finder.findRequiredView(source, R.id.ff_upload_photo_list, "field 'viewList' and method 'onViewListSelection'");
    target.viewList = finder.castView(view, R.id.ff_upload_photo_list, "field 'viewList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onViewListSelection(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.ff_upload_photo_root, "method 'onViewRootClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewRootClick();
        }
      });
  }

  /**
   * Clears only the fields; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.viewShader = null;
    target.viewList = null;
  }
}
