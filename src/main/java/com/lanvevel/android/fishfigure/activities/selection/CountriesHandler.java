/*
 * Drives the country list of LocationSelectionActivity with two messages. Message 1 waits for the
 * service to be bound and then starts a server request. Message 2 carries the resulting country
 * list back, stops the refresh spinner and merges the list into the adapter. The loading flag is
 * shared by onRefresh and message 1, so a new request cannot start until the previous one's
 * message 2 has been handled. CountriesRequest calls postCountries on both its success path and
 * its failure path.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.adapters.recycler.LocationSelectionAdapter;
import com.lanvevel.android.fishfigure.adapters.recycler.SelectionItem;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import java.util.Collections;
import java.util.List;

final class CountriesHandler extends Handler implements SwipeRefreshLayout.OnRefreshListener
{
    final LocationSelectionActivity activity;
    /**
     * Set by message 1 and cleared only by message 2, even when message 2 carries no list.
     */
    private boolean loading;

    CountriesHandler(final LocationSelectionActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (!loading)
                {
                    // The loading flag stays set until message 2 arrives, which blocks duplicate
                    // requests from message 1 and from onRefresh().
                    activity.viewRefresh.setRefreshing(loading = true);

                    // runWhenBound defers the request until the service is available. The callback
                    // then hands a new CountriesRequest, tied to the activity, to getCountries.
                    activity.runWhenBound(new ServiceCallbackAdapter(activity)
                    {
                        @Override
                        public final void onServerReady(final FishFigureApi api, final ServerRequestHandle handle)
                        {
                            api.getCountries(new CountriesRequest(handle, api, activity));
                        }
                    });
                }
                break;
            case 2:
                activity.viewRefresh.setRefreshing(loading = false);

                // A null list still clears the spinner but leaves the adapter untouched.
                if (msg.obj != null)
                {
                    final LocationSelectionAdapter adapter = activity.adapter;
                    // postCountries sends message 2 with a List<Country>, which is what this
                    // unchecked cast expects.
                    final List<Country> countries = (List<Country>) msg.obj;
                    // Collections.sort reorders the posted list in place by Country's natural
                    // ordering, so the caller's list is changed too.
                    Collections.sort(countries);

                    // Updates known items in place and inserts new ones among the items after the last update
                    int start = 0;
                    // start begins at 0 and moves to each in-place match. The slot search for a
                    // later new item therefore skips everything before the last matched item.
                    merge: for (final SelectionItem item : LocationSelectionAdapter.toItems(countries))
                    {
                        // indexOf finds an existing entry by equals. A result of -1 means the
                        // adapter does not hold the item yet.
                        final int index = adapter.items.indexOf(item);
                        if (index == -1)
                        {
                            // subList is a live view, so adding through remaining inserts into
                            // adapter.items itself. Positions inside it are offset by start.
                            final List<SelectionItem> remaining = adapter.items.subList(start, adapter.items.size());
                            for (int i = 0; i < remaining.size(); i++)
                            {
                                final SelectionItem other = remaining.get(i);
                                if (SelectionItem.isHeader(other) && item.compareName(other) < 0)
                                {
                                    // The item goes before the first country named after it. For
                                    // example, with start 3 and a match at i 2, it goes to sublist
                                    // slot 2, which is absolute position 5. An item that finds no
                                    // match is appended.
                                    remaining.add(i, item);
                                    adapter.notifyItemInserted(i + start);
                                    continue merge;
                                }
                            }
                            // No qualifying entry in the tail compares after the item, so it goes
                            // last. After the add, its position is size - 1.
                            remaining.add(item);
                            adapter.notifyItemInserted(adapter.items.size() - 1);
                            continue;
                        }

                        // Removing and re-adding at the same index keeps the row's position but
                        // puts the fresh object in it.
                        adapter.items.remove(index);
                        adapter.items.add(index, item);
                        adapter.notifyItemChanged(index);
                        // For example, if the item matched at index 7, the next new item is placed
                        // somewhere from index 7 onward.
                        start = index;
                    }
                    // Follows the per-item notifications, so every row is rebound once the merge
                    // finishes.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                // Any other what value throws rather than being ignored.
                throw new RuntimeException("Not handled " + msg.what);
        }
    }

    @Override
    public final void onRefresh()
    {
        // Same guard as message 1, so pulling to refresh during a load does nothing. Message 1
        // checks again because it can also be sent directly.
        if (!loading)
        {
            sendEmptyMessage(1);
        }
    }

    public final void postCountries(final List<Country> countries)
    {
        // obtainMessage sets what to 2 and obj to the list. The list is handled later on this
        // handler's looper, not during this call.
        sendMessage(obtainMessage(2, countries));
    }
}
