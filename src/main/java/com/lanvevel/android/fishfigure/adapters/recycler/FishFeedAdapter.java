/*
 * Feeds a RecyclerView with a list of logbook catches and can append one placeholder row while a
 * refresh runs. Each real row shows the catcher's profile picture, a title with name, date and
 * time, the location, length and weight in the logged-in user's unit, and a paged picture viewer
 * with previous and next buttons plus a preview strip. getItemViewType tells the placeholder apart
 * from real rows by identity, and onCreateViewHolder maps that type to a FeedViewType, which
 * creates the holder. setRefreshing adds or removes the placeholder and tells the RecyclerView
 * about the change.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.common.lib.ui.adapter.SectionedAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.media.FishfeedPicturesAdapter;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.views.decoration.PreviewItemDecoration;

import java.text.DateFormat;
import java.util.List;

public final class FishFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionedAdapter {

    private final Context context;

    /**
     * The caller's list is used directly and setRefreshing changes it, so the caller sees the
     * placeholder while a refresh runs.
     */
    private final List<Logbook> logbooks;
    // Stands in the list for the row shown while refreshing
    private static final Logbook placeholder = new Logbook();

    private final Unit unit;
    private final DateFormat dateFormat, timeFormat;


    public FishFeedAdapter(Context context, List<Logbook> logbooks) {
        this.context = context;
        this.logbooks = logbooks;

        dateFormat = android.text.format.DateFormat.getDateFormat(context);
        timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        // The unit is read once here, so a later profile change only takes effect in a new
        // adapter.
        unit = User.getLoggedInUser(context).getUserProfile().getUnit();

        // Stable ids require getItemId to return the same id for the same logbook across changes
        // to the list.
        setHasStableIds(true);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on getItemViewType() returning FeedViewType ordinals, so the enum order and the view types must
        // stay in step.
        FeedViewType type = FeedViewType.values()[viewType];
        return type.createHolder(LayoutInflater.from(parent.getContext()).inflate(type.layoutId, parent, false));
    }

    /**
     * Only RegularHolder rows are filled in, so the refreshing placeholder row gets no binding.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RegularHolder) {
            RegularHolder regularHolder = (RegularHolder) holder;
            Logbook log = logbooks.get(position);

            Media profilePicture = log.getUser().getUserProfile().getMedia();
            if(profilePicture != null) {
                // fit() waits until the icon has been measured, then scales the image to its size.
                Picasso.with(context).load(profilePicture.getAbsoluteUrl()).fit().centerCrop().into(regularHolder.icon, null);
            }

            // The name, date and time all fill one format string; the date and time both come from
            // the same caught timestamp.
            regularHolder.title.setText(context.getString(R.string.ff_fishfeed_title, log.getUser().getUserProfile().getName(), dateFormat.format(log.getDateCaught()), timeFormat.format(log.getDateCaught())));

            // A meta region shows only the country name; any other region shows region and country
            // together through a format string.
            if(log.getRegion().isMeta()) {
                regularHolder.location.setText(log.getRegion().getCountry().getName());
            } else {
                regularHolder.location.setText(context.getString(R.string.ff_fishfeed_location_format, log.getRegion().getName(), log.getRegion().getCountry().getName()));
            }

            regularHolder.length.setText(unit.getFormattedLength(context, log.getLength(), false, true));
            regularHolder.weight.setText(unit.getFormattedWeight(context, log.getWeight(), false, true));

            List<Media> pictures = log.getPictures();
            // A new pager adapter is set on every bind, so a recycled holder shows only this
            // logbook's pictures.
            regularHolder.picturesMain.setAdapter(new FishfeedPicturesAdapter(context, pictures));



            // With zero or one picture, both arrows stay hidden; with two or more, only the next
            // arrow shows, matching a pager on its first page.
            if(pictures.size() <= 1) {
                regularHolder.picturePrevious.setAlpha(0f);
                regularHolder.pictureNext.setAlpha(0f);
            } else {
                regularHolder.picturePrevious.setAlpha(0f);
                regularHolder.pictureNext.setAlpha(1f);
            }

            // The preview strip gets a listener that knows the main pager and the picture list, so
            // choosing a preview can change the main pager's page.
            regularHolder.picturesPreview.setAdapter(new PreviewAdapter(pictures, new PreviewSyncListener(regularHolder.picturesMain, pictures)));
        }
    }

    @Override
    public final int getItemCount() {
        return logbooks.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The test is identity (==), so only the shared placeholder instance counts as the
        // refreshing row, even if another Logbook is equal to it.
        return logbooks.get(position) == placeholder ? FeedViewType.REFRESHING.ordinal() : FeedViewType.REGULAR.ordinal();
    }

    @Override
    public final long getItemId(int position) {
        // Real rows use a hashCode widened from int to long, which can never reach Long.MIN_VALUE,
        // so the placeholder's id cannot clash with theirs.
        return logbooks.get(position) == placeholder ? Long.MIN_VALUE : logbooks.get(position).hashCode();
    }

    @Override
    public final boolean isContentEmpty() {
        // While refreshing, the placeholder makes the list non-empty even when it has no logbooks.
        return logbooks.isEmpty();
    }

    /**
     * A call with false must follow a call with true, so the placeholder is in the list. With 10
     * logbooks, true appends it at index 10 and reports an insert there, and false finds index 10,
     * removes it and reports that removal.
     */
    public final void setRefreshing(boolean refreshing) {
        if(!refreshing) {
            int index = logbooks.indexOf(placeholder);
            logbooks.remove(index);
            notifyItemRemoved(index);
        } else {
            logbooks.add(placeholder);
            notifyItemInserted(logbooks.size() - 1);
        }
    }

    public static final class RegularHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ff_item_fishfeed_regular_icon)
        protected ImageView icon;
        @Bind(R.id.ff_item_fishfeed_regular_title)
        protected TextView title;
        @Bind(R.id.ff_item_fishfeed_regular_location)
        protected TextView location;
        @Bind(R.id.ff_item_fishfeed_regular_length)
        protected TextView length;
        @Bind(R.id.ff_item_fishfeed_regular_weight)
        protected TextView weight;

        @Bind(R.id.ff_item_fishfeed_regular_pictures_main)
        protected ViewPager picturesMain;
        @Bind(R.id.ff_item_fishfeed_regular_picture_previous)
        protected ImageButton picturePrevious;
        @Bind(R.id.ff_item_fishfeed_regular_picture_next)
        protected ImageButton pictureNext;

        @Bind(R.id.ff_item_fishfeed_regular_pictures_preview)
        protected RecyclerView picturesPreview;


        /**
         * ViewPager clamps the requested page, so on page 0 asking for -1 stays on page 0.
         */
        @OnClick(R.id.ff_item_fishfeed_regular_picture_previous)
        protected final void onPicturePrevious() {
            picturesMain.setCurrentItem(picturesMain.getCurrentItem() - 1);
        }

        /**
         * On the last page, the request for one page past the end is clamped back to the last
         * page.
         */
        @OnClick(R.id.ff_item_fishfeed_regular_picture_next)
        protected final void onPictureNext() {
            picturesMain.setCurrentItem(picturesMain.getCurrentItem() + 1);
        }


        public RegularHolder(View itemView) {
            super(itemView);

            // Binding has to come first, because the views used below are null until it runs.
            ButterKnife.bind(this, itemView);

            picturesMain.addOnPageChangeListener(new PicturePageListener(this));

            // Layout manager, decoration and fixed size are set once for each holder, not on every
            // bind.
            picturesPreview.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            picturesPreview.addItemDecoration(new PreviewItemDecoration(itemView.getResources()));
            picturesPreview.setHasFixedSize(true);
        }
    }
}
