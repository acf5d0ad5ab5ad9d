package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevel.android.common.lib.fragments.BaseFragment;

/**
 * Base of the fishery selection tabs. Each tab names its layout in getLayout; the view is
 * inflated from it here and bound by BaseFragment.
 */
public abstract class FisherySelectionBaseFragment extends BaseFragment {

    /**
     * The class needs a public no-argument constructor. Any reflection failure is rethrown
     * unchecked.
     */
    public static <T extends FisherySelectionBaseFragment> T create(final Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (final Exception e) { throw new RuntimeException(e); }
    }

    /**
     * @return the layout of this tab
     */
    protected abstract int getLayout();

    /**
     * Go back one step inside the tab when its tab is selected again. Tabs without steps do
     * nothing.
     */
    public void popBackstack() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }
}
