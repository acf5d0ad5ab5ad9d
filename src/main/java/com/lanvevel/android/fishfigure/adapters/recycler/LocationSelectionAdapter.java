package com.lanvevel.android.fishfigure.adapters.recycler;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvevel.android.fishfigure.adapters.items.HeaderItem;
import com.lanvevel.android.fishfigure.filter.RegionFilter;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists countries, each followed by its regions once it is expanded, and, when filtering, a first
 * row standing for every region. Countries are the sections of the fast scroller.
 *
 */
public final class LocationSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements SectionIndexer {

  /**
   * Wraps each model in a selection item, keeping the order.
   */
  public static List<SelectionItem> toItems(final List<? extends HeaderItem> models) {
    final List<SelectionItem> result = new ArrayList<>(models.size());
    for (final HeaderItem model : models) {
      result.add(new SelectionItem(model));
    }
    return result;
  }

  /**
   * The rows in display order. CountriesHandler merges countries into it and then notifies.
   */
  public final List<SelectionItem> items = new ArrayList<>();
  final LocationSelectionCallback callback;
  /**
   * The row standing for every region, null when not filtering.
   */
  private final SelectionItem filterItem;
  private Region selectedRegion;

  public LocationSelectionAdapter(final Resources res, final boolean filtering,
                                  final LocationSelectionCallback callback) {
    this.callback = callback;
    filterItem = filtering ? new SelectionItem(RegionFilter.createDefault(res)) : null;
    if (filterItem != null) {
      items.add(filterItem);
    }
  }

  /**
   * Marks the region shown as chosen; null marks none.
   */
  public void setSelectedRegion(final Region region) {
    selectedRegion = region;
    notifyDataSetChanged();
  }

  void selectRegion(final Region region) {
    setSelectedRegion(region);
  }

  /**
   * Inserts the country's regions after it, or removes them when they are shown.
   */
  void toggleCountry(final SelectionItem country) {
    final int index = items.indexOf(country);
    if (isExpanded(index)) {
      while (isExpanded(index)) {
        items.remove(index + 1);
        notifyItemRemoved(index + 1);
      }
      return;
    }
    callback.selectCountry(Country.load(Country.class, country.itemId), new RegionsCallback() {
      @Override
      public void onRegionsLoaded(final List<Region> regions) {
        // The country may have moved, or been expanded by another tap, while the regions loaded.
        final int at = items.indexOf(country);
        if (at != -1 && !isExpanded(at)) {
          items.addAll(at + 1, toItems(regions));
          notifyItemRangeInserted(at + 1, regions.size());
        }
      }

      @Override
      public void onEmpty() {
      }
    });
  }

  /**
   * True when a region row follows the country row at index.
   */
  private boolean isExpanded(final int index) {
    return index + 1 < items.size() && !SelectionItem.isHeader(items.get(index + 1));
  }

  private LocationSelectionType typeOf(final SelectionItem item) {
    return item.equals(filterItem) ? LocationSelectionType.FILTER
        : SelectionItem.isHeader(item) ? LocationSelectionType.COUNTRY : LocationSelectionType.REGION;
  }

  // RecyclerView.Adapter.
  //===============================================================================================

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(final int position) {
    return typeOf(items.get(position)).ordinal();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    final LocationSelectionType type = LocationSelectionType.values()[viewType];
    return type.createHolder(LayoutInflater.from(parent.getContext()).inflate(type.layoutRes, parent, false));
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final SelectionItem item = items.get(position);
    ((TextView) holder.itemView).setText(item.itemName);

    // A new handler on every bind, so a recycled row acts on the item it now shows.
    switch (typeOf(item)) {
      case FILTER:
        holder.itemView.setSelected(selectedRegion == Region.FILTER_GLOBAL);
        holder.itemView.setOnClickListener(new SelectionClickHandler(this, item) {
          @Override
          public void onClick(final View view) {
            adapter.selectRegion(Region.FILTER_GLOBAL);
            adapter.callback.selectRegion(Region.FILTER_GLOBAL);
          }
        });
        break;
      case COUNTRY:
        holder.itemView.setOnClickListener(new SelectionClickHandler(this, item) {
          @Override
          public void onClick(final View view) {
            adapter.toggleCountry(item);
          }
        });
        break;
      default:
        holder.itemView.setSelected(selectedRegion != null && selectedRegion.getItemId() == item.itemId);
        holder.itemView.setOnClickListener(new RegionClickHandler(this, item));
        break;
    }
  }

  // SectionIndexer: one section per country.
  //===============================================================================================

  @Override
  public Object[] getSections() {
    final List<String> sections = new ArrayList<>();
    for (final SelectionItem item : items) {
      if (SelectionItem.isHeader(item)) {
        sections.add(item.itemName);
      }
    }
    return sections.toArray(new String[sections.size()]);
  }

  @Override
  public int getPositionForSection(final int section) {
    int count = -1;
    for (int i = 0; i < items.size(); i++) {
      if (SelectionItem.isHeader(items.get(i)) && ++count == section) {
        return i;
      }
    }
    return 0;
  }

  /**
   * The country of the row, or of the country above it; the first country for rows above all.
   */
  @Override
  public int getSectionForPosition(final int position) {
    int section = -1;
    for (int i = 0; i <= position && i < items.size(); i++) {
      if (SelectionItem.isHeader(items.get(i))) {
        section++;
      }
    }
    return Math.max(0, section);
  }

  // Holders.
  //===============================================================================================

  static final class FilterHolder extends RecyclerView.ViewHolder {
    FilterHolder(final View itemView) {
      super(itemView);
    }
  }

  static final class CountryHolder extends RecyclerView.ViewHolder {
    CountryHolder(final View itemView) {
      super(itemView);
    }
  }

  static final class RegionHolder extends RecyclerView.ViewHolder {
    RegionHolder(final View itemView) {
      super(itemView);
    }
  }
}
