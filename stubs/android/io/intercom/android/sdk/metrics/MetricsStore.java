// Stand-in for the Intercom SDK's metrics store (io.intercom.android.sdk.metrics, not served): counts
// each metric in memory; nothing is sent.
package io.intercom.android.sdk.metrics;

import java.util.EnumMap;
import java.util.Map;

public class MetricsStore {

    private final Map<MetricType, Integer> counts = new EnumMap<>(MetricType.class);

    public synchronized void increment(final MetricType metric) {
        counts.put(metric, getCount(metric) + 1);
    }

    public synchronized int getCount(final MetricType metric) {
        final Integer count = counts.get(metric);
        return count == null ? 0 : count;
    }
}
