/*
 * Computes summary figures for a user's logbooks in a single pass at construction: the number of
 * entries, the number of distinct species and the summed weight, all kept in final fields.
 */
package com.lanvevel.android.fishfigure.helpers;

import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LogbookStats {

    public final int   logbookCount;
    public final int   speciesCount;
    public final float totalWeight;

    public LogbookStats(User user) {
        List<Logbook> logbooks = user.getLogbooks();

        // The set drops repeated species using equals and hashCode, so two logbooks of the same
        // specie count once. An empty list gives 0, 0 and 0f.
        Set<Specie> species = new HashSet<>();
        float totalWeight = 0;

        for (Logbook logbook : logbooks) {
            totalWeight += logbook.getWeight();
            species.add(logbook.getSpecie());
        }

        this.logbookCount = logbooks.size();
        this.speciesCount = species.size();
        this.totalWeight = totalWeight;
    }
}
