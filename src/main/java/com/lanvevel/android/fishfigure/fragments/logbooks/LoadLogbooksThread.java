package com.lanvevel.android.fishfigure.fragments.logbooks;

import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.util.List;

final class LoadLogbooksThread extends Thread {

	final LogbooksBaseFragment  fragment;

	public LoadLogbooksThread(final LogbooksBaseFragment fragment) {
		super(LoadLogbooksThread.class.getSimpleName());
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Grouping and sorting run off the UI thread.
		final List<List<Logbook>> logbooks = fragment.prepareLogbooks(fragment.delegate.getLogbooks());
		// Clears every pending post on the shared handler, so an earlier queued result is not
		// applied after this one.
		fragment.handler.removeCallbacksAndMessages(null);

		// The result is applied on the UI thread, and only while the fragment is attached to an
		// activity that is not finishing.
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			fragment.handler.post(new Runnable() { @Override public final void run() {
				fragment.updateLogbooks(logbooks);
			}});
		}
	}

}
