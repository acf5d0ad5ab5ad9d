/*
 * Binds the pager and the progress container of TutorialActivity to its fields by their ids, and
 * unbind sets both to null.
 */
package com.lanvevel.android.fishfigure.activities.tutorials;

import butterknife.ButterKnife;

   public class TutorialActivity$$ViewBinder<T extends TutorialActivity> implements ButterKnife.ViewBinder<T> {
     @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
       android.view.View view;
       // If either id is missing from the source, findRequiredView fails and names the quoted
       // field. castView gives the view as the field's type.
       view = finder.findRequiredView(source, com.lanvevel.android.fishfigure.R.id.ff_tutorial_pager, "field 'viewPager'");
       target.viewPager = finder.castView(view, com.lanvevel.android.fishfigure.R.id.ff_tutorial_pager, "field 'viewPager'");
       view = finder.findRequiredView(source, com.lanvevel.android.fishfigure.R.id.ff_tutorial_progress_container, "field 'viewProgressContainer'");
       target.viewProgressContainer = finder.castView(view, com.lanvevel.android.fishfigure.R.id.ff_tutorial_progress_container, "field 'viewProgressContainer'");
     }

     @Override public void unbind(final T target) {
       target.viewPager = null;
       target.viewProgressContainer = null;
     }
   }
