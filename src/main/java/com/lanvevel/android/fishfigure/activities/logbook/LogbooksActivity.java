/*
 * Shows the logged-in user's logbooks in tabs over a pager inside a pull-to-refresh layout, and
 * hosts a photo-capture flow. onCreate loads the list, wires tabs, pager and refresh, then asks
 * the refresh handler for a first refresh; onResume and each LogbooksChangedEvent reload the list
 * from the user, and getLogbooks hands the current list to callers. Photo choice callbacks, saved
 * state and activity results all go to a PhotoCapturePresenter created in onCreate, so none of
 * them may run before it.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.photo.PhotoCapturePresenter;
import com.lanvevel.android.fishfigure.adapters.SectionsPagerAdapter;
import com.lanvevel.android.fishfigure.adapters.items.LogbooksType;
import com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption;
import com.lanvevel.android.fishfigure.holders.logbook.LogbooksChangedEvent;
import com.lanvevel.android.fishfigure.fragments.LogbookFragmentHost;
import com.lanvevel.android.fishfigure.fragments.logbooks.LogbookProvider;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.views.design.TargetableSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.EnumSet;
import java.util.List;

public class LogbooksActivity extends BaseServiceActivity implements LogbookFragmentHost, LogbookProvider {
	@Bind(R.id.ff_logbooks_tabs)
	protected TabLayout viewTabs;
	@Bind(R.id.ff_logbooks_pager)
	protected ViewPager viewPager;
	@Bind(R.id.ff_logbooks_refresh)
	protected TargetableSwipeRefreshLayout viewRefresh;

	private User loggedInUser;

	/**
	 * Replaced wholesale by loadLogbooks, so a caller still holding a list from getLogbooks keeps
	 * the older one after a reload.
	 */
	List<Logbook> logbooks;

	/**
	 * Built with this during construction, so both listeners exist before onCreate attaches them.
	 */
	final RefreshHandler refreshListener = new RefreshHandler(this);
	final LogbookTabPageListener pageChangeListener = new LogbookTabPageListener(this);
	private PhotoCapturePresenter delegate;
	final EventBus eventBus = EventBus.getDefault();

	// Adds logbooks that are not in the list yet; ones already present are saved instead.
	static void mergeLogbooks(LogbooksActivity activity, List list) {
		// Example: existing ids 1 and 2, incoming 2 and 3: id 2 matches, so the incoming copy is
		// saved and not added, and 3 is appended, giving 1, 2, 3. save runs once per matching
		// entry, and each existing logbook's id must be non-null. A logbook appended earlier in
		// the loop is already in the list, so a repeated id in the input is saved instead of being
		// added twice.
		for(Logbook logbook : (List<Logbook>) list) {
			boolean isNew = true;
			for(Logbook existing : activity.logbooks) {
				if(existing.getId().equals(logbook.getId())) {
					isNew = false;
					logbook.save();
				}
			}
			if(isNew) {
				activity.logbooks.add(logbook);
			}
		}
	}

	@Override
	public final void onCancel() {
		delegate.onCancel();
	}

	@Override
	public final void onUploadChosen() {
		delegate.onUploadChosen();
	}

	@Override
	public final void onNoImageChosen() {
		delegate.onNoImageChosen();
	}

	@Override
	public final void onCameraChosen() {
		delegate.onCameraChosen();
	}

	@Override
	public final void onGalleryChosen() {
		delegate.onGalleryChosen();
	}

	@Override
	public final void onSkipChosen() {
		delegate.onSkipChosen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ff_activity_logbooks);
		// getLogbooks is called on the result at once, so a user must be logged in when this
		// screen is created.
		this.loggedInUser = User.getLoggedInUser(this);
		this.logbooks = this.loggedInUser.getLogbooks();
		this.delegate = new PhotoCapturePresenter(this, R.id.ff_logbooks_root);
		// Attached before the tabs are added, so it is in place when addTab selects the default
		// type.
		this.viewTabs.setOnTabSelectedListener(new TabSelectionListener(this));
		LogbooksType[] types = LogbooksType.values();
		int count = types.length;
		int index = 0;
		while(index < count) {
			LogbooksType type = types[index];
			// The second argument selects only the tab whose type equals
			// LogbooksType.getDefault().
			this.viewTabs.addTab(this.viewTabs.newTab().setText(type.titleRes), type == LogbooksType.getDefault());
			index++;
		}

		this.viewPager.setAdapter(new SectionsPagerAdapter(this.getSupportFragmentManager()));
		this.viewPager.addOnPageChangeListener(this.pageChangeListener);
		this.viewPager.setOnHierarchyChangeListener(new FirstChildAddedListener(this));
		this.viewRefresh.setOnRefreshListener(this.refreshListener);
		// Starts a refresh without waiting for a pull gesture.
		this.refreshListener.requestRefresh();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on the handler, so a queued
		// refresh cannot run after the activity is destroyed.
		this.refreshListener.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with unregister in onStop, so events are delivered only while the activity is
		// started.
		this.eventBus.register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.loadLogbooks();
	}

	@Override
	protected void onStop() {
		this.eventBus.unregister(this);
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.delegate.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.delegate.restoreState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result the presenter does not claim throws IllegalStateException, and super runs
		// only for claimed results.
		if(!this.delegate.handleActivityResult(requestCode, resultCode, data)) {
			throw new IllegalStateException("Request code not handled: " + requestCode);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.logbooks, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch(item.getItemId()) {
			case R.id.ff_menu_add: {
				// The add action opens the upload choice offering only the FISHFIGURE and
				// MANUAL_INPUT options.
				this.delegate.showUploadFragment(EnumSet.of(UploadPhotoOption.FISHFIGURE, UploadPhotoOption.MANUAL_INPUT));
				handled = true;
				break;
			}
			default: {
				handled = super.onOptionsItemSelected(item);
				break;
			}
		}

		return handled;
	}

	@Override
	public final List<Logbook> getLogbooks() {
		return this.logbooks;
	}

	/**
	 * A LogbooksChangedEvent reloads the list from the logged-in user.
	 */
	public void onEvent(LogbooksChangedEvent event) {
		this.loadLogbooks();
	}

	/**
	 * Only the field is reassigned; nothing here tells the pager or its fragments about the new
	 * list.
	 */
	private void loadLogbooks() {
		this.logbooks = this.loggedInUser.getLogbooks();
	}
}
