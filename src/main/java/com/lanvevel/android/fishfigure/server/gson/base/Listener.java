/*
 * Receives a nested model built by JsonUtils.deserializeIfChanged so the caller can attach it.
 */
package com.lanvevel.android.fishfigure.server.gson.base;

import com.lanvevel.android.fishfigure.models.base.BaseModel;

public interface Listener<T extends BaseModel> {

  void onResult(T result);

}
