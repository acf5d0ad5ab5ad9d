/*
 * A list response that can also hand back an empty counterpart with the same element type.
 */
package com.lanvevel.android.fishfigure.server.responses.base;

import com.lanvevel.android.fishfigure.models.base.BaseModel;

public interface EmptyGettableListResponse<T extends BaseModel> extends GettableListResponse<T> {
    GettableListResponse<T> empty();
}
