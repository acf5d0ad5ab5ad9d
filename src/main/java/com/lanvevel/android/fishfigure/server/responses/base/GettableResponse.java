/*
 * Implemented by responses that yield a single model through get.
 */
package com.lanvevel.android.fishfigure.server.responses.base;

import com.lanvevel.android.fishfigure.models.base.BaseModel;

public interface GettableResponse<T extends BaseModel> {
    T get();
}
