/*
 * Adds no methods; it only marks single-model responses as POST responses.
 */
package com.lanvevel.android.fishfigure.server.responses.base;

import com.lanvevel.android.fishfigure.models.base.BaseModel;

public interface GettablePostResponse<T extends BaseModel> extends GettableResponse<T> {
}
