/*
 * Gson-bound page of models: data fills items, and min, max and count are read alongside it. Keys
 * absent from the JSON leave the numbers at 0 and items null.
 */
package com.lanvevel.android.fishfigure.server.responses.base;

import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.base.BaseModel;

import java.util.List;

public class StreamResponse<T extends BaseModel> {
    @SerializedName("max")
    private long max;
    @SerializedName("min")
    private long min;
    @SerializedName("count")
    private int count;
    @SerializedName("data")
    private List<T> items;

    public final long getMin() {
        return min;
    }

    public final long getMax() {
        return max;
    }

    public final int getCount() {
        return count;
    }

    public List<T> getItems() {
        return items;
    }
}
