/*
 * Implemented by responses whose result is a list of models, read through get.
 */
package com.lanvevel.android.fishfigure.server.responses.base;

import com.lanvevel.android.fishfigure.models.base.BaseModel;

import java.util.List;

public interface GettableListResponse<T extends BaseModel> {
    List<T> get();
}
