package com.lanvevel.android.common.lib.activities;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's activities. Views annotated with ButterKnife's {@code @Bind} are bound as soon
 * as the content view is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Binds the annotated views right after the layout is inflated, so subclasses can use them on
     * the next line.
     */
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
