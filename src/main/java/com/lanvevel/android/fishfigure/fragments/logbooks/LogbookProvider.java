package com.lanvevel.android.fishfigure.fragments.logbooks;

import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.util.List;

/**
 * <p>
 * Provides a contract that when implemented will provide
 * a list of the user's logbooks.
 * </p>
 *
 */
public interface LogbookProvider {

	/**
	 * Returns a list of user's logbooks.
	 *
	 * @return List of logbooks.
	 */
	List<Logbook> getLogbooks();

}
