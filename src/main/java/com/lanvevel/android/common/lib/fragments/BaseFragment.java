package com.lanvevel.android.common.lib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. Views annotated with ButterKnife's {@code @Bind} are bound to the
 * fragment's view once it is created and released again when it is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Subclasses call through here first, so the bound views are ready for the rest of their
     * setup.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
