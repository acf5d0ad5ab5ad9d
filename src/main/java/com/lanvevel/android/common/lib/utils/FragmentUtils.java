package com.lanvevel.android.common.lib.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Helpers for nested fragment back stacks.
 */
public final class FragmentUtils {

    /**
     * Pops the back stack for any nested {@link FragmentManager}s that have entries.
     * <p/>
     * Starting at outer most child {@link FragmentManager}s.
     *
     * @return True if a nested {@link FragmentManager} stack was popped.
     */
    public static boolean popNestedBackStack(FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments != null && !fragments.isEmpty()) {

            for (Fragment fragment : fragments) {

                // Skip null slots in the fragment list.
                if (fragment == null) continue;

                final FragmentManager childFragmentManager = fragment.getChildFragmentManager();

                // Depth first: a child's own nested stack is tried before the child manager's
                // stack. At most one entry is popped per call, and the first fragment that pops
                // ends the search.
                if (!popNestedBackStack(childFragmentManager) && childFragmentManager.getBackStackEntryCount() > 0) {
                    childFragmentManager.popBackStack();
                    return true;
                }
            }
        }

        return false;
    }
}
