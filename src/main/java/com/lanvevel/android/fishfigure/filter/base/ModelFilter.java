/*
 * Base for filters over a model class T, holding the class token and a search query, and requiring
 * subclasses to supply a label function plus title and summary string resources.
 */
package com.lanvevel.android.fishfigure.filter.base;

import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

public abstract class ModelFilter<T extends BaseModel> implements ItemFilter<Fishery> {
    public final Class<T> modelClass;
    public String query;

    public ModelFilter(Class<T> modelClass) {
        this.modelClass = modelClass;
        this.query = "";
    }

    public abstract com.google.common.base.Function<T, String> getLabelFunction();
    public abstract int getTitleResId();
    public abstract int getSummaryResId();

    public final void setQuery(String query) {
        // The query is stored lowercased using the default locale; a null argument throws
        // NullPointerException.
        this.query = query.toLowerCase();
    }
}
