/*
 * Presents an overlay menu of photo-source options: the list slides up over a fading shade, and it
 * slides away before a choice is reported. The options come as an EnumSet stored in the arguments
 * by create and feed a list adapter in onViewCreated. Tapping the root cancels, and tapping a row
 * maps its option to one host method. Both paths run animateOut first and call the host only from
 * its end callback, so the host acts after the panel has left. The host activity must implement
 * LogbookFragmentHost.
 */
package com.lanvevel.android.fishfigure.fragments;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lanvevel.android.common.lib.fragments.BaseFragment;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.arrays.PhotoUploadAdapter;
import com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption;

import java.util.EnumSet;

public final class UploadPhotoFragment extends BaseFragment {

    private static final String ARG_ITEMS = "items";

    public static final String TAG = UploadPhotoFragment.class.getSimpleName();

    @Bind(R.id.ff_upload_photo_shader)
    protected View viewShader;

    @Bind(R.id.ff_upload_photo_list)
    protected ListView viewList;

    LogbookFragmentHost delegate;

    PhotoUploadAdapter adapter;

    /**
     * The EnumSet is stored as a Serializable fragment argument, so it is kept when the fragment
     * is re-created, and onViewCreated reads it back under the same key.
     */
    public static UploadPhotoFragment create(EnumSet<UploadPhotoOption> items) {
        Bundle args = new Bundle(1);
        args.putSerializable(ARG_ITEMS, items);

        UploadPhotoFragment fragment = new UploadPhotoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting activity does not implement
        // LogbookFragmentHost. That delegate receives every outcome of this fragment.
        delegate = (LogbookFragmentHost) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ff_fragment_upload_photo, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the adapter
        adapter = new PhotoUploadAdapter(getActivity(), (EnumSet<UploadPhotoOption>) getArguments().getSerializable(ARG_ITEMS));
        // onViewListSelection turns a tapped position back into an option through this same
        // adapter.
        viewList.setAdapter(adapter);

        // Prepare the intro animation
        animateIn();
    }

    @OnClick(R.id.ff_upload_photo_root)
    protected final void onViewRootClick() {
        // The host hears of the cancel only after the exit animation ends.
        animateOut(new AnimationCallback() {
            @Override public void onAnimationDone() {
                delegate.onCancel();
            }
        });
    }

    @OnItemClick(R.id.ff_upload_photo_list)
    protected final void onViewListSelection(final int position) {
        animateOut(new AnimationCallback() {
            @Override
            public void onAnimationDone() {
                // The option is looked up when the animation ends, using the position captured
                // when the row was tapped.
                UploadPhotoOption selectedOption = adapter.getItem(position);

                switch (selectedOption) {
                    case FISHFIGURE:
                        delegate.onUploadChosen();
                        break;

                    case MANUAL_INPUT:
                        delegate.onNoImageChosen();
                        break;

                    case CAMERA:
                        delegate.onCameraChosen();
                        break;

                    case UPLOAD:
                        delegate.onGalleryChosen();
                        break;

                    case NO_IMAGE:
                        delegate.onSkipChosen();
                        break;

                    // An option with no case here throws, so each new UploadPhotoOption constant
                    // needs its own branch.
                    default:
                        throw new RuntimeException("Case not handled");
                }
            }
        });
    }

    private void animateIn() {
        // The work runs in the pre-draw pass because getHeight() returns 0 before layout, and the
        // list would then not start shifted down. The listener removes itself, so the intro plays
        // only once.
        viewList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewList.getViewTreeObserver().removeOnPreDrawListener(this);

                viewShader.setAlpha(0f);
                viewList.setTranslationY(viewList.getHeight());

                viewShader.animate().alpha(1f);
                viewList.animate().translationY(0f);

                // Returning true lets this frame draw with the start positions already applied.
                return true;
            }
        });
    }

    private void animateOut(final AnimationCallback callback) {
        // Prepare the outro animation
        viewList.animate().translationY(viewList.getHeight());
        // The list slides down by its own height while the shade fades. Only the shade's animation
        // carries the listener, so its end alone triggers the callback.
        viewShader.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                // Prevent interference during the animation
                getView().setClickable(false);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                callback.onAnimationDone();
            }

            // A cancelled fade never calls the callback, so the host is not notified in that case.
            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
