/*
 * Section indicator whose sections are strings; setSection shows each one unchanged as the
 * indicator's title.
 */
package com.lanvevel.android.fishfigure.views.lib.recyclerviewfastscroller;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public final class StringSectionIndicator extends SectionTitleIndicator<String> {

  public StringSectionIndicator(final Context context) {
    super(context);
  }

  public StringSectionIndicator(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);
  }

  public StringSectionIndicator(
      final Context context,
      final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void setSection(final String section) {
    // The section string goes straight to the title with no formatting, so a null or empty section
    // is passed on as is.
    setTitleText(section);
  }

}
