package com.lanvevel.android.fishfigure.filter.base;

import com.google.common.base.Predicate;

/**
 * A filter for applying to a given list of items belonging
 * to a particular type.
 *
 */
public interface ItemFilter<T> extends Predicate {}
