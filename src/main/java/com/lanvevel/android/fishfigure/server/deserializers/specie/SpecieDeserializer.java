/*
 * Fills a species record from server JSON with its name, its Latin name, its species type linked
 * through JsonUtils.deserializeIfChanged, and a formula with two constants. Bad constant data does
 * not stop the record: the error is logged and the three formula fields are reset.
 */
package com.lanvevel.android.fishfigure.server.deserializers.specie;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.specie.SpecieType;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;
import com.lanvevel.android.fishfigure.server.gson.base.JsonUtils;
import com.lanvevel.android.fishfigure.server.gson.base.Listener;

import java.util.Locale;

public final class SpecieDeserializer extends BaseDeserializer {
    private static final String TAG = SpecieDeserializer.class.getSimpleName();

    @Override
    public final void populate(final JsonObject json, final BaseNonSyncableModel item,
            final JsonDeserializationContext context) {
        final Specie specie = (Specie) item;
        specie.setName(json.get("name").getAsString());
        specie.setLatinName(json.get("latin").getAsString());

        // The listener assigns whatever species type deserializeIfChanged hands back.
        JsonUtils.deserializeIfChanged(SpecieType.class, specie.getType(), context,
                json.get("species_type_id"), json.get("species_type"), new Listener() {
            @Override
            public final void onResult(final BaseModel model) {
                specie.setType((SpecieType) model);
            }
        });

        // Try to parse the formula/constants
        try {
            // If either getFloat call throws NumberFormatException, all three fields fall back
            // together: A and B to 0 and formula to null, even when A parsed before B failed.
            specie.setConstantA(JsonUtils.getFloat(json, "a_constant"));
            specie.setConstantB(JsonUtils.getFloat(json, "b_constant"));

            JsonElement formulaEl = json.get("formula");
            // formula must be present; a JSON null stores null.
            specie.setFormula(!formulaEl.isJsonNull() ? formulaEl.getAsString() : null);
        } catch (NumberFormatException e) {
            // Fall back to defaults and carry on
            ErrorLogger.logError(e, TAG, String.format(Locale.ENGLISH,
                    "Specie %d has invalid formula/constants field data", specie.getRemoteId()));
            // The message names the species by remote id so the bad record can be found in the
            // logs.
            specie.setConstantA(0f);
            specie.setConstantB(0f);
            specie.setFormula(null);
        }
    }

    public SpecieDeserializer() {
        super(Specie.class);
    }
}
