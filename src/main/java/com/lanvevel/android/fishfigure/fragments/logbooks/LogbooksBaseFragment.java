package com.lanvevel.android.fishfigure.fragments.logbooks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanvevel.android.common.lib.adapters.observers.EmptyStateObserver;
import com.lanvevel.android.common.lib.fragments.BaseFragment;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.logbook.LogbookActivity;
import com.lanvevel.android.fishfigure.adapters.LogbookGrouping;
import com.lanvevel.android.fishfigure.adapters.LogbookSectionAdapter;
import com.lanvevel.android.fishfigure.holders.logbook.LogbooksChangedEvent;
import com.lanvevel.android.fishfigure.models.user.Logbook;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base for the logbook list tabs. Subclasses choose grouping through transformData and
 * getAdapterType, and the hosting context must implement LogbookProvider.
 */
public abstract class LogbooksBaseFragment extends BaseFragment {

	private static final String ARG_TAG = "tag";

	/**
	 * Default event bus.
	 */
	private final EventBus bus = EventBus.getDefault();

	/** Parent activity reference. */
	LogbookProvider delegate;

	/**
	 * Adapter for the logbooks' list.
	 */
	private LogbookSectionAdapter adapter;

	/**
	 * UI thread handler, allowing for work to be posted there from
	 * other locations (e.g. thread for loading big loads of data).
	 */
	final Handler handler = new Handler();

	/** A working set of all logbook data. */
	private final List<List<Logbook>> logbooks = new ArrayList<List<Logbook>>();

	/**
	 * Setups up the fragment's state.
	 *
	 * @param fragment The fragment to fill.
	 * @param tag The tag to use for the fragment.
	 */
	public static <T extends LogbooksBaseFragment> T fill(T fragment, final String tag) {
		// Sized for the single tag argument, which onCreateView reads back and sets on the root
		// view.
		final Bundle args = new Bundle(1);
		args.putString(ARG_TAG, tag);
		fragment.setArguments(args);
		return fragment;
	}

	/** Easy bind of views. */
	@Bind(R.id.ff_logbooks_empty)
	protected TextView viewEmpty;
	@Bind(R.id.ff_logbooks_list)
	protected ListView viewList;

	/** Logbook click -> details */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		// List item views carry their Logbook under R.string.ff_tag_item, and its images are
		// sorted before the details activity opens.
		@Override public final void onClick(final View v) {
			final Logbook logbook = (Logbook)v.getTag(R.string.ff_tag_item);

			// sort images for later presentation
			logbook.sortImages();

			// start logbook details activity
			startActivity(LogbookActivity.newIntent(getActivity(), logbook));
		}
	};

	@Override public void onAttach(final Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host does not implement LogbookProvider.
		delegate = (LogbookProvider)context;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.ff_fragment_logbooks_generic, container, false);
		// getArguments() is null unless the fragment was built through fill, so this line would
		// throw.
		v.setTag(getArguments().getString(ARG_TAG));
		return v;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// setup an adapter
		adapter = new LogbookSectionAdapter(
			getActivity(), logbooks, getAdapterType(), clickListener
		);
		// The adapter holds this same logbooks list instance, which is why updateLogbooks clears
		// and refills it instead of replacing it.
		adapter.registerDataSetObserver(EmptyStateObserver.create(viewEmpty, adapter));
		viewEmpty.setText(R.string.ff_logbooks_empty);
		viewList.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		bus.register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Groups are rebuilt synchronously on the UI thread on every resume.
		updateLogbooks(prepareLogbooks(delegate.getLogbooks()));
	}

	@Override
	public void onStop() {
		// Unregistering before super.onStop means no event handler runs once the fragment has
		// stopped.
		bus.unregister(this);
		super.onStop();
	}

	/**
	 * Each such event starts a new background load, and the result comes back through
	 * handler.
	 */
	public final void onEvent(final LogbooksChangedEvent event) {
		new LoadLogbooksThread(this).start();
	}

	/**
	 * Must run on the UI thread because the adapter is notified here. An empty input leaves the
	 * list empty.
	 */
	final void updateLogbooks(final List<List<Logbook>> newLogbooks) {
		logbooks.clear();
		logbooks.addAll(newLogbooks);
		adapter.notifyDataSetChanged();
	}

	final List<List<Logbook>> prepareLogbooks(final List<Logbook> logbooks) {
		// Group order is kept as transformData returns it, and only the entries inside each group
		// are sorted by date.
		final List<List<Logbook>> transformed = new ArrayList<List<Logbook>>(transformData(logbooks));
		for (final List<Logbook> entry : transformed) {
			// sort each group by date
			Collections.sort(entry, Logbook.CMP_DATE);
		}
		return transformed;
	}

	/**
	 * Groups the user's logbook data by selected criteria.
	 *
	 * @param logbooks Logbooks to group.
	 * @return Logbooks grouped by selected criteria.
	 */
	protected abstract Collection<List<Logbook>> transformData(List<Logbook> logbooks);

	/**
	 * Returns fragment specific logbook grouping type.
	 */
	protected abstract LogbookGrouping getAdapterType();

}
