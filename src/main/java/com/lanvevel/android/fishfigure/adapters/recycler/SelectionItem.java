/*
 * Wraps a HeaderItem as a fixed row value, either a header or a selectable entry, identified by id
 * and name. Sorting uses the name alone, while equality and hashing use header flag, id and name
 * together, so two items sharing a name compare as 0 yet are unequal.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import com.google.common.base.Objects;
import com.lanvevel.android.fishfigure.adapters.items.HeaderItem;

import java.util.Arrays;

/**
 * A holder for a header or a value to display in a recycler
 * view.
 *
 */
public final class SelectionItem implements Comparable<SelectionItem> {

  public static boolean isHeader(SelectionItem item) {
    return item.header;
  }

  final long itemId;
  final String itemName;

  /**
   * The three values are read once here and kept.
   */
  SelectionItem(HeaderItem header) {
    this(header.isHeader(), header.getItemId(), header.getItemName());
  }

  private SelectionItem(boolean header, long itemId, String itemName) {
    this.header = header;
    this.itemId = itemId;
    this.itemName = itemName;
  }

  private final boolean header;
  private int cachedHash;

  @Override
  public int compareTo(SelectionItem rhs) {
    return compareName(rhs);
  }

  public int compareName(SelectionItem rhs) {
    return itemName.compareTo(rhs.itemName);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SelectionItem)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    SelectionItem rhs = (SelectionItem) obj;
    return header == rhs.header
        && itemId == rhs.itemId
        && Objects.equal(itemName, rhs.itemName);
  }

  @Override
  public int hashCode() {
    if (cachedHash == 0) {
      // The hash is computed on first use and stored; a computed value of 0 is not kept and is
      // recomputed on each call.
      cachedHash = Arrays.hashCode(new Object[]{header, itemId, itemName});
    }
    return cachedHash;
  }
}
